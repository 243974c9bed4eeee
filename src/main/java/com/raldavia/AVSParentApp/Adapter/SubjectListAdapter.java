/*
 * Lists subjects as cards showing name and description. A tap opens ChapterListActivity, carrying
 * the four ids given to the constructor plus the tapped subject's id, and then closes the current
 * screen. The ids are fixed per adapter, so only subjectid changes from row to row.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.ChapterListActivity;
import com.raldavia.AVSParentApp.Model.SubjectListData;
import com.raldavia.AVSParentApp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/** Adapter for display subject listing
 *
 */
public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.MyViewHolder> {


    private Context context;
    /**
     * Set once in the constructor and forwarded unchanged in every chapter intent.
     */
    int studentid, typeid, flag, stdid;
    List<SubjectListData> subjectListData = new ArrayList<>();

    public SubjectListAdapter(Context context, List<SubjectListData> subjectList, int studentid, int typeid, int flag, int stdid) {
        this.context = context;
        this.subjectListData = subjectList;
        this.studentid = studentid;
        this.typeid = typeid;
        this.flag = flag;
        this.stdid = stdid;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, tvdesc;
        CircleImageView ivsubj;
        CardView cardView;


        MyViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.tvsubjname);
            tvdesc = view.findViewById(R.id.tvdesc);
            ivsubj = view.findViewById(R.id.ivsubj);
            cardView = (CardView) view.findViewById(R.id.cardview);


        }
    }


    @Override
    public SubjectListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_list, parent, false);

        return new SubjectListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubjectListAdapter.MyViewHolder holder, final int position) {
        // Only Resources.NotFoundException is caught here; any other error while binding
        // propagates.
        try {
            final SubjectListData subject = subjectListData.get(position);
            holder.titleTv.setText(subject.getSubjectIDName());
            holder.tvdesc.setText(subject.getDescription());

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChapterListActivity.class);
                    intent.putExtra("studentid", studentid);
                    intent.putExtra("typeid", typeid);
                    intent.putExtra("flag", flag);
                    intent.putExtra("stdid", stdid);
                    // The subject is read from the list at tap time using the position captured at
                    // bind, not from the subject object above.
                    intent.putExtra("subjectid", subjectListData.get(position).getSubjectID());
                    // The context is then cast to Activity and finished, so it must be an Activity
                    // or the cast throws ClassCastException. Finishing removes the subject list
                    // from the back stack, so Back from chapters does not return here.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return subjectListData.size();

    }
}
