/*
 * Shows exam results as a striped RecyclerView list, one row per ViewResultObject, with subject,
 * grade obtained, total marks, result and date. Each bind turns the stored date from day, English
 * month abbreviation and four-digit year into a hyphenated day-month-two-digit-year form, and
 * colours the row by its position.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.ViewResultObject;
import com.raldavia.AVSParentApp.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViewResultAdapter extends RecyclerView.Adapter<ViewResultAdapter.MyViewHolder> {
    private static String TAG = "AppLog";
    private ArrayList<ViewResultObject> viewResultObjectArrayList = new ArrayList<>();
    private Context context;
    /**
     * Holds the date text of the most recently bound row.
     */
    String inputDateStr;

    /**
     * Keeps the caller's list itself, so later changes show only after a RecyclerView notify call.
     */
    public ViewResultAdapter(Context context, ArrayList<ViewResultObject> viewResultObjectArrayList) {
        this.context = context;
        this.viewResultObjectArrayList = viewResultObjectArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_result_list, parent, false);
        // The animation plays when a row view is created, not on rebinding.
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Any exception during the bind is printed, and the steps after it for that row are
        // skipped.
        try {
            ViewResultObject viewResultObject = viewResultObjectArrayList.get(position);
            holder.tvSubName.setText(viewResultObject.getSubjectName());

             holder.tvObtainMarks.setText(viewResultObject.getObtainedGrade());
             // Total marks are an int, turned into text so that setText receives a string rather
             // than an int resource id.
             holder.tvTotalMarks.setText(Integer.toString(viewResultObject.getTotalMarks()));
            holder.tvResult.setText(viewResultObject.getResult());
            inputDateStr = viewResultObject.getDate();
            // The English locale lets month abbreviations parse the same way whatever the device
            // language is.
            DateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", new Locale("en"));
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yy", new Locale("en"));
            Date date = null;
            try {
                date = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A date that does not parse, or none, is shown as given.
            String str = date == null ? inputDateStr : outputFormat.format(date);
            holder.tvDate.setText(str);

            Log.d(TAG, "onBindViewHolder: " + position);
            // Odd positions are white and even ones light grey, starting with grey at position 0,
            // so neighbouring rows alternate.
            if (position % 2 == 1) {
                holder.llTitle.setBackgroundColor(Color.parseColor("#FFFFFF")); // your color for odd rows
            } else {
                holder.llTitle.setBackgroundColor(Color.parseColor("#FFEDEDED")); // your color for even rows

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: ");
        // The row count is the current size of the shared list; each call is logged.
        return viewResultObjectArrayList.size();
    }

    /**
     * Finds the row's views once, when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubName, tvObtainMarks, tvTotalMarks, tvResult, tvDate;
        private LinearLayout llTitle;

        public MyViewHolder(View view) {
            super(view);
            tvSubName = view.findViewById(R.id.tvSubname);
            tvObtainMarks = view.findViewById(R.id.tvObtainMarks);
            tvTotalMarks = view.findViewById(R.id.tvTotalmarks);
            tvResult = view.findViewById(R.id.tvResult);
            tvDate = view.findViewById(R.id.tvDate);
            llTitle = view.findViewById(R.id.llTitle);
        }
    }
}
