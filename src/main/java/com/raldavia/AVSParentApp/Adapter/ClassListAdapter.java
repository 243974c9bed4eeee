/*
 * Lists online class meetings, and each row shows the meeting name and the teacher's name. When a
 * row's card is tapped, OnlineWebviewActivity opens with that meeting's attendee URL and an int
 * flag of 1. Rows are inflated without animation. Binding catches only
 * Resources.NotFoundException, so other failures in a bind, such as a null meeting name, still
 * propagate.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.OnlineWebviewActivity;
import com.raldavia.AVSParentApp.Model.ClassListData;
import com.raldavia.AVSParentApp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.MyViewHolder> {
    List<ClassListData> classListDataarray = new ArrayList<>();

    private Context context;

    public ClassListAdapter(Context context, List<ClassListData> classListDataarray) {
        this.context = context;
        // The list is kept by reference, and the click handler reads it again at tap time.
        this.classListDataarray = classListDataarray;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView;
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        try {
            final ClassListData classListData = classListDataarray.get(i);

            // replaceAll treats its first argument as a regex, but "%20" has no special
            // characters, so every literal "%20" becomes a space. For example, "Math%20Class%201"
            // becomes "Math Class 1". Other percent escapes are left as they are.
            myViewHolder.titleTv.setText(classListData.getMeetingName().replaceAll("%20"," "));
            myViewHolder.tvname.setText(classListData.getTeachername());
            // A new listener is set on every bind, replacing the one a recycled card had for its
            // earlier position.
            myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OnlineWebviewActivity.class);
                    // The URL is looked up at tap time using the position captured at bind time,
                    // so it is whatever element sits at index i when the tap happens.
                    intent.putExtra("url", classListDataarray.get(i).getAttendeesUrl());
                    // The flag is put as an int, so the receiving activity must read it with
                    // getIntExtra.
                    intent.putExtra("flag", 1);
                    context.startActivity(intent);
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return classListDataarray.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, tvdesc, tvname;
        CircleImageView ivsubj;
        CardView cardView;

        MyViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tvsubjname);
            tvdesc = itemView.findViewById(R.id.tvdesc);
            ivsubj=itemView.findViewById(R.id.ivsubj);
            cardView=itemView.findViewById(R.id.cardview);
            tvname=itemView.findViewById(R.id.tvname);

        }
    }
}
