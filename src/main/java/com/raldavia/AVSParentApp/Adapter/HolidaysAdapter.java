/*
 * Lists holidays as cards showing a date and remarks. Rows alternate between two background
 * colours by position, and each newly created row view plays a fall-down animation.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.holidays;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.MyViewHolder> {

    private static final String BASE_URL = "http://media.school.example";
    private static final String TAG = "Lena";
    private Context context;
    private int color;
    private String url = "";
    private ArrayList<holidays> holidayArrayList = new ArrayList<>();
    private ProgressDialog mProgressDialog;

    public HolidaysAdapter(Context context, ArrayList<holidays> holidayArrayList) {
        this.context = context;
        this.holidayArrayList = holidayArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_holidays, parent, false);
        // The animation starts only when a view is created, so rows that RecyclerView reuses on
        // scroll do not replay it.
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_animation_fall_down);
        view.startAnimation(animation);

        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final holidays obj = holidayArrayList.get(position);

        holder.txtdate.setText(obj.getDate());
        holder.txtremarks.setText(obj.getRemarks());

        // Even positions get light grey and odd positions get white; position 0 is grey and
        // position 1 is white.
        if (position % 2 == 1) {
            holder.llchatlist.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.llchatlist.setBackgroundColor(Color.parseColor("#FFEDEDED"));
        }

    }

    @Override
    public int getItemCount() {
        return holidayArrayList.size();
    }


    /**
     * Holds the two text fields and the card whose background is striped.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtdate, txtremarks;
        CardView llchatlist;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtdate = itemView.findViewById(R.id.txtdate);
            txtremarks = itemView.findViewById(R.id.txtremarks);
            llchatlist = itemView.findViewById(R.id.llchatlist);

        }
    }

}
