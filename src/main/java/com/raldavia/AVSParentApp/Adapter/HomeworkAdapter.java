/*
 * Lists homework entries, each with its detail text and, when it has attachments, a nested list
 * driven by HomeworkListAdapter. Every bind first makes sure the "homework" table exists in the
 * private "student_list" SQLite database. The date, subject name and homework detail are passed
 * down to the nested adapter.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.AttachmentList;
import com.raldavia.AVSParentApp.Model.Datum;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.MyViewHolder> {

    private static final String TAG = "Tomas";
    private List<Datum> homeworkArrayList = new ArrayList<>();
    private Activity context;
    private List<AttachmentList> attachmentLists;
    /**
     * Passed unchanged into each nested HomeworkListAdapter.
     */
    String date, subjname;
    SQLiteDatabase db;
    /**
     * Database and table opened by createDB; the table's columns are defined there.
     */
    String db_name = "student_list";
    String tb_name = "homework";


    public HomeworkAdapter(Activity context, List<Datum> homeworkArrayList, String date, String subjname) {
        this.homeworkArrayList = homeworkArrayList;
        this.context = context;
        this.date = date;
        this.subjname = subjname;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_homework, parent, false);
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_animation_fall_down);
        view.startAnimation(animation);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // Runs on every bind: opens the database, creates the table if it is missing, and
            // closes it again.
            createDB();
            Datum obj = homeworkArrayList.get(position);
            holder.tvHomeworkDetail.setText(homeworkArrayList.get(position).getHomeworkDetail());

            // Overwritten on each bind, so it always holds the attachments of the row being bound.
            attachmentLists = homeworkArrayList.get(position).getAttachmentList();

            // With no attachments the nested list is hidden. Otherwise a new layout manager and
            // adapter are built for the row on every bind.
            if (homeworkArrayList.get(position).getAttachmentList().size() == 0) {

                holder.rvhomework.setVisibility(View.GONE);
            } else {
                holder.rvhomework.setVisibility(View.VISIBLE);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.rvhomework.setLayoutManager(layoutManager);
                HomeworkListAdapter adapter = new HomeworkListAdapter(context, attachmentLists, date, subjname, homeworkArrayList.get(position).getHomeworkDetail());
                holder.rvhomework.setAdapter(adapter);

            }
        } catch (Exception e) {
            // Any failure is only printed, so the row keeps whatever it showed before the failing
            // step.
            e.printStackTrace();
        }
    }

    /**
     * Creates the table with url as primary key, so it holds at most one row per URL. Write-ahead
     * logging is turned off before the statement runs.
     */
    private void createDB() {
        db = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
        db.disableWriteAheadLogging();
        db.execSQL("create table if not exists " + tb_name + "(dw_id text, dw_name text,  url text primary key)");
        db.close();
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.d(TAG, "getItemCount: " + homeworkArrayList.size());
        return homeworkArrayList.size();
    }


    /**
     * Holds the detail text and the nested attachment list view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomeworkDetail;
        RecyclerView rvhomework;

        public MyViewHolder(View v) {
            super(v);
            tvHomeworkDetail = v.findViewById(R.id.tvHomeworkDetail);
            rvhomework = v.findViewById(R.id.rvhomework);
        }
    }
}
