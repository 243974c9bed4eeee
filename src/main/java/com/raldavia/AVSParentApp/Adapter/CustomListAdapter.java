/*
 * Supplies chat summary rows to a ListView, and each row shows a chat's subject, date and details.
 * getView gets the inflater from the activity the first time it is needed. It inflates list_chat
 * only when the ListView offers no view to reuse, then fills the three text views from the Chat at
 * that position. getItemId returns the position, so ids change when the list changes.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavia.AVSParentApp.Model.Chat;
import com.raldavia.AVSParentApp.R;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Chat> chatItems;

    public CustomListAdapter(Activity activity, List<Chat> chatItems) {
        this.activity = activity;
        this.chatItems = chatItems;
    }

    @Override
    public int getCount() {
        return chatItems.size();
    }

    @Override
    public Object getItem(int location) {
        return chatItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView call and kept for all later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_chat, null);

        // The three views are looked up on every call, including when a recycled row is reused,
        // since no holder is cached on the view.
        TextView tvsub = (TextView) convertView.findViewById(R.id.tvchatSubject);
        TextView tvdate = (TextView) convertView.findViewById(R.id.tvdate);
        TextView tvdetail = (TextView) convertView.findViewById(R.id.tvchatDetails);

        // getting chat data for the row
        Chat m = chatItems.get(position);

        tvsub.setText(m.getCommsubject());
        tvdate.setText(m.getDate());
        tvdetail.setText(m.getCommdetails());


        return convertView;
    }
}
