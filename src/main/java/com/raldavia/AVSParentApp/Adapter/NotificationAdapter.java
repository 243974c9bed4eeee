package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;

import com.raldavia.AVSParentApp.Model.Notification;

import java.util.ArrayList;

/**
 * The notices of one month, shown as the day's notices are, each row tinted by the month's colour
 * (colour 0 leaves the rows as they are).
 */
public class NotificationAdapter extends TodayNoticeAdapter {

    private int colour;

    public NotificationAdapter(Activity context, ArrayList<Notification> notificationList, int colour) {
        super(context, notificationList, "");
        this.colour = colour;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The colour is fixed for the whole adapter, so every row gets the same tint and a
        // recycled row never carries another month's colour.
        if (colour != 0) {
            holder.itemView.setBackgroundColor(colour);
        }
    }
}
