/*
 * Recycler adapter for the parent's student list, with a check box on each row. Selection is kept
 * in a Boolean list parallel to data and filled with true in the constructor, so every student
 * starts checked. A row tap flips that entry, updates the box and passes the student to the
 * listener. The listener receives only the student, not its new checked state.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.StudentObject;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

/**
 * The parent's students to choose from. Every student starts selected; a tap toggles the row and
 * tells the listener which student it was.
 */
public class AdapterStudent extends RecyclerView.Adapter<AdapterStudent.MyViewHolder> {

    private ArrayList<StudentObject> data;
    /**
     * Same order as data: index i holds the checked state of row i.
     */
    private ArrayList<Boolean> selected = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(StudentObject item);
    }

    public AdapterStudent(ArrayList<StudentObject> data, OnItemClickListener listener) {
        this.data = data;
        this.listener = listener;
        for (int i = 0; i < data.size(); i++) {
            selected.add(true);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_student, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        StudentObject student = data.get(position);
        holder.txtname.setText(student.getStudentName());
        holder.txtschool.setText(student.getSchoolName() + ", " + student.getSchoolStandardName() + " " + student.getStandardDivisionName());
        // The box is set from selected on every bind, since a recycled view would otherwise keep
        // the box of the row it showed before.
        holder.chkselect.setChecked(selected.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because the
                // bound position can be stale after rows move.
                int pos = holder.getAdapterPosition();
                selected.set(pos, !selected.get(pos));
                holder.chkselect.setChecked(selected.get(pos));
                listener.onItemClick(data.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtname, txtschool;
        CheckBox chkselect;

        public MyViewHolder(View view) {
            super(view);
            txtname = (TextView) view.findViewById(R.id.txtname);
            txtschool = (TextView) view.findViewById(R.id.txtschool);
            chkselect = (CheckBox) view.findViewById(R.id.chkselect);
        }
    }
}
