/*
 * Shows one card per homework entry with its subject name and detail text. When an entry has
 * attachments, they are listed in a nested RecyclerView driven by HomeworkListAdapter, which also
 * gets the date, subject name and detail. Every bind first makes sure the local SQLite database
 * "student_list" holds the "homework" table. A fall-down animation plays on each newly created row
 * view.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.AttachmentList;
import com.raldavia.AVSParentApp.Model.Datum;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter for display homework
 *
 */
public class TodayHomeworkAdapter extends RecyclerView.Adapter<TodayHomeworkAdapter.MyViewHolder> {
    private List<Datum> homeworkArrayList = new ArrayList<>();
    private List<AttachmentList> attachmentLists;
    private Activity context;
    private static final String TAG = "Nimbus";
    /**
     * The date is only passed on to each nested attachment adapter. db_name and tb_name name the
     * local database and table that createDB prepares.
     */
    String date,db_name="student_list",tb_name="homework";
    SQLiteDatabase db;
    /**
     * Scratch value overwritten on each bind and read in that same bind, so it carries no state
     * between rows.
     */
    String subjname,hwdetail;


    public TodayHomeworkAdapter(Activity context, List<Datum> homeworkArrayList, String date) {
        this.homeworkArrayList = homeworkArrayList;
        this.context = context;
        this.date = date;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_homework_today, parent, false);

        // The animation starts when a holder is created, not on rebind, so recycled rows scrolling
        // back in do not animate again.
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {

            // The database is opened, the table ensured and the database closed on every bind;
            // "if not exists" keeps repeat calls from failing or wiping data.
            createDB();

            final Datum homework = homeworkArrayList.get(position);
            holder.tvHomeworkDetail.setText(homeworkArrayList.get(position).getHomeworkDetail());
             subjname = homeworkArrayList.get(position).getSubjectIDName();

            holder.tvsubjname.setText(homeworkArrayList.get(position).getSubjectIDName());


            attachmentLists = homeworkArrayList.get(position).getAttachmentList();

            // Entries with no attachments hide the nested list. A null attachment list throws
            // here, and the catch below logs it.
            if (homeworkArrayList.get(position).getAttachmentList().size() == 0) {
                holder.rvhomework.setVisibility(View.GONE);
            } else {
                holder.rvhomework.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are attached on every bind, so a recycled row
                // never shows the previous entry's attachments.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);

                holder.rvhomework.setLayoutManager(layoutManager);
                HomeworkListAdapter adapter = new HomeworkListAdapter(context, attachmentLists, date, subjname,homeworkArrayList.get(position).getHomeworkDetail());
                holder.rvhomework.setAdapter(adapter);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens or creates the private database, turns write-ahead logging off, creates the table if
     * it is missing, and closes it again. db is only valid inside this call.
     */
    private void createDB() {
        db = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
        db.disableWriteAheadLogging();
        // url is the primary key, so the table rejects two rows with the same url; dw_id and
        // dw_name are plain text columns.
        db.execSQL("create table if not exists " + tb_name + "(dw_id text, dw_name text,  url text primary key)");
        db.close();

    }

    @Override
    public int getItemCount() {

        Log.d("Nimbus", "getItemCount: " + homeworkArrayList.size());
        return homeworkArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomeworkDetail, tvsubjname;
        RecyclerView rvhomework;
        View view;

        public MyViewHolder(View view) {
            super(view);
            tvHomeworkDetail = (TextView) view.findViewById(R.id.tvHomeworkDetail);
            rvhomework = (RecyclerView) view.findViewById(R.id.rvhomework);
            tvsubjname = view.findViewById(R.id.tvsubjname);
            this.view = view.findViewById(R.id.view);

        }
    }


}
