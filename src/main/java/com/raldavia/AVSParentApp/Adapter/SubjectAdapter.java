/*
 * Feeds a list of strings to a spinner or list, inflating custom_spinner_items for each row and
 * putting the string at that index into txtSubName.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;

/** Adapter for display subject name */
public class SubjectAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> itemNames = new ArrayList<>();
    LayoutInflater inflter;

    public SubjectAdapter(Context applicationContext, ArrayList<String> itemNames) {
        this.context = applicationContext;
        this.itemNames = itemNames;
        // If the inflater cannot be created, the failure is reported as a "No Data Found" toast
        // rather than thrown.
        try {
            inflter = (LayoutInflater.from(applicationContext));
        } catch (NullPointerException e) {
            Common.normalToast(context.getApplicationContext(), "No Data Found");
        }
    }

    @Override
    public int getCount() {
        return itemNames.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or id is given out, so callers have to index itemNames themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view passed in is ignored.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        TextView names = (TextView) view.findViewById(R.id.txtSubName);
        names.setText(itemNames.get(i));
        return view;
    }
}
