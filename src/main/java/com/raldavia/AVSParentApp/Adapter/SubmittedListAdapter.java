/*
 * Shows a student's submitted attachments by title, with a view icon only when a submit path
 * exists. A tap on the icon chooses a viewer from the path's extension: .pdf paths open
 * PdfViewActivity with flag 11, and every other path opens OnlineWebviewActivity with flag 0.
 * Errors during binding or tapping are logged, not thrown.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.OnlineWebviewActivity;
import com.raldavia.AVSParentApp.Activity.PdfViewActivity;
import com.raldavia.AVSParentApp.Model.StudentAttachmentList;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;
import java.util.List;

/** Adapter for display listing
 *
 */
public class SubmittedListAdapter extends RecyclerView.Adapter<SubmittedListAdapter.MyViewHolder> {
    private List<StudentAttachmentList> attechmentArrayList=new ArrayList<>();
    private Context context;
    private static final String TAG = "Orbit";

    public SubmittedListAdapter (Context context, List<StudentAttachmentList> attechmentArrayList) {
        this.attechmentArrayList = attechmentArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_submitted, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // An exception while binding a row, for example from a null path, is logged and the rest
        // of that row's binding is skipped.
        try {

            final StudentAttachmentList attachment = attechmentArrayList.get(position);

            holder.filename.setText(attechmentArrayList.get(position).getAttachmentTitle());
            final String path = attechmentArrayList.get(position).getSubmitPath();
            // Visibility is set in both branches so a recycled row does not keep the icon state of
            // its last entry.
            if (path.equals("")){
                holder.imgview.setVisibility(View.GONE);
            }else {
                holder.imgview.setVisibility(View.VISIBLE);
            }
            holder.imgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                            // Extension is taken from the last dot, e.g. "files/essay.pdf" gives
                            // ".pdf". The match is case-sensitive, so ".PDF" goes to the web view.
                            // A path with no dot makes substring(-1) throw, which is caught below,
                            // and nothing opens.
                            String ext = path.substring(path.lastIndexOf("."));

                            if (ext.equals(".pdf")) {

                                Intent intent = new Intent(context, PdfViewActivity.class);
                                intent.putExtra("flag", 11);
                                intent.putExtra("path", path);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, OnlineWebviewActivity.class);
                                intent.putExtra("url", path);
                                intent.putExtra("flag", 0);
                                context.startActivity(intent);

                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        // Logs the count on every call, which RecyclerView makes often.
        Log.d("Nimbus", "getItemCount: " + attechmentArrayList.size());
        return attechmentArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgview;
        TextView  filename;

        public MyViewHolder(View view) {
            super(view);
            filename =  view.findViewById(R.id.txtfilename);
            imgview =  view.findViewById(R.id.imgview);

        }
    }



}
