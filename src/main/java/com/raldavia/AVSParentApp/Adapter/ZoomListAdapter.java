/*
 * Lists online meetings by topic in a RecyclerView, each row with a join button. The button hands
 * the meeting's join URL to whatever app handles a view intent for it.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Model.ZoomListData;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;
import java.util.List;

public class ZoomListAdapter extends RecyclerView.Adapter<ZoomListAdapter.MyViewHolder> {


    private Context context;
    List<ZoomListData> zoomListDataList = new ArrayList<>();


    /**
     * Keeps the caller's list itself, so later changes show only after a RecyclerView notify call.
     */
    public ZoomListAdapter(Context context, List<ZoomListData> zoomListDataList) {
        this.context = context;
        this.zoomListDataList = zoomListDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zoom_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            ZoomListData zoomListData= zoomListDataList.get(position);
            holder.tvname.setText(zoomListData.getTopic());

            holder.btnjoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up again at click time, using the position captured at bind
                    // time.
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(zoomListDataList.get(position).getJoinUrl()));
                    // resolveActivity returns null when no installed app can open the link; the
                    // tap then does nothing, instead of startActivity throwing
                    // ActivityNotFoundException.
                    if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(browserIntent);
                    }
                }
            });







        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught around the bind; it is printed and the
            // row keeps whatever was set before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // The row count is the current size of the shared list.
        return zoomListDataList.size();
    }

    /**
     * Finds the topic text and join button once, when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvname;
        Button btnjoin;



        MyViewHolder(View view) {
            super(view);
           tvname = view.findViewById(R.id.meetingname);
           btnjoin = view.findViewById(R.id.btnjoin);

        }
    }
}
