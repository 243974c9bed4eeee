/*
 * Lists yearly attendance in a RecyclerView, one row per YearlyAttObject, showing its month name,
 * dates and total days, with row backgrounds alternating by position.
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

import com.raldavia.AVSParentApp.Model.YearlyAttObject;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

public class YearlyAttAdapter extends RecyclerView.Adapter<YearlyAttAdapter.MyViewHolder> {
    private static String TAG = "DebugLog";
    private ArrayList<YearlyAttObject> yearlyAttObjectArrayList = new ArrayList<>();
    private Context context;
    /**
     * Keeps the caller's list itself, so later changes show only after a RecyclerView notify call.
     */
    public YearlyAttAdapter(Context context, ArrayList<YearlyAttObject> yearlyAttObjectArrayList) {
        this.context = context;
        this.yearlyAttObjectArrayList = yearlyAttObjectArrayList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yearly_attendance_list, parent, false);
        // The fall-down animation plays when a row view is created, not when a recycled view is
        // rebound.
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        YearlyAttObject yearlyAttObject = yearlyAttObjectArrayList.get(position);
        // Values go straight from the model into the row's text views with no formatting.
        holder.tvDays.setText(yearlyAttObject.getTotalDays());
        holder.tvMonth.setText(yearlyAttObject.getMonthNames());
        holder.tvDates.setText(yearlyAttObject.getDates());

        Log.d(TAG, "onBindViewHolder: " + position );
        // Odd positions are white and even ones light grey, so position 0 is grey and position 1
        // is white.
        if( position % 2 == 1) {
            holder.llTitle.setBackgroundColor(Color.parseColor("#FFFFFF")); // your color for odd rows
        }
        else {
            holder.llTitle.setBackgroundColor(Color.parseColor("#FFEDEDED")); // your color for even rows

        }
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: ");
        // The row count is the current list size; each call is logged under the DebugLog tag.
        return yearlyAttObjectArrayList.size();
    }
    /**
     * Finds the row's three text views and background layout once, when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDates,tvMonth,tvDays;
        private LinearLayout llTitle;

        public MyViewHolder(View view) {
            super(view);
            tvDates = view.findViewById(R.id.tvDates);
            tvMonth = view.findViewById(R.id.tvMonth);
            tvDays = view.findViewById(R.id.tvDays);
            llTitle = view.findViewById(R.id.llTitle);
        }
    }
}
