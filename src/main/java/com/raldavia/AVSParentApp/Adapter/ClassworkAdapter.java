/*
 * Shows classwork entries in RecyclerView rows, each with the entry's subject name and detail
 * text. Rows come from list_classwork and play a fall-down animation when a holder is created. The
 * constructor takes the caller's list and a date string; binding reads only the list. Any
 * exception while binding one row is caught and printed, so the app does not crash and the row
 * keeps whatever text it showed before.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.AttachmentList;
import com.raldavia.AVSParentApp.Model.Datum;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;
import java.util.List;

public class ClassworkAdapter extends RecyclerView.Adapter<ClassworkAdapter.MyViewHolder> {

    private static final String TAG = "Tarun";
    private List<Datum> homeworkArrayList = new ArrayList<>();
    private Activity context;
    String date;
    private List<AttachmentList> attachmentLists;

    public ClassworkAdapter(Activity context, List<Datum> homeworkArrayList, String date) {
        this.homeworkArrayList = homeworkArrayList;
        this.context = context;
        this.date = date;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView;
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_classwork, viewGroup, false);

        final Animation animation = AnimationUtils.loadAnimation(viewGroup.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {

        // Catching every Exception here means an index or null problem for one entry is only
        // logged. A recycled holder may then keep the previous entry's text.
        try {
            Datum homework = homeworkArrayList.get(i);

            myViewHolder.tvconclusion.setText(homeworkArrayList.get(i).getHomeworkDetail());
            myViewHolder.tvsubjectname.setText(homeworkArrayList.get(i).getSubjectIDName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the size is logged many times during scrolling and
        // layout.
        Log.d(TAG, "getItemCount: " + homeworkArrayList.size());
        return homeworkArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvconclusion, tvsubjectname;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both views are looked up once per holder, and binding sets only their text.
            tvsubjectname = (TextView) itemView.findViewById(R.id.tvsubjectname);
            tvconclusion = (TextView) itemView.findViewById(R.id.tvconclusion);

        }
    }
}
