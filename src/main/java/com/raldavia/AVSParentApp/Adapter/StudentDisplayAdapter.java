/*
 * Shows a list of students as rows with a photo and a name, built from three parallel lists that
 * are read by the same position. Only the ID list sets the row count, so the path and name lists
 * must be at least as long. Each bind loads the photo asynchronously with Picasso, showing a
 * placeholder until it arrives. Tapping a row passes that row's student ID to the listener
 * supplied by the caller.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentDisplayAdapter extends RecyclerView.Adapter<StudentDisplayAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> imagePath = new ArrayList<>();
    private ArrayList<String> studName = new ArrayList<>();
    private ArrayList<String> studentID = new ArrayList<>();

    private OnItemClickListener onItemClickListener;


    /**
     * Keeps references to the caller's three lists, not copies. Index i in each list must describe
     * the same student.
     */
    public StudentDisplayAdapter(Context context, ArrayList<String> imagePath, ArrayList<String> studName, ArrayList<String> studentID,OnItemClickListener onItemClickListener)
    {
        this.context = context;
        this.imagePath = imagePath;
        this.studentID = studentID;
        this.studName= studName;
        this.onItemClickListener=onItemClickListener;


    }

    /**
     * Reports a tapped row's view together with the student ID bound to it.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String sID);
    }

    @Override
    public StudentDisplayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_student_display, parent, false);
        v.startAnimation(AnimationUtils.loadAnimation(parent.getContext(),R.anim.item_animation_fall_down));
        StudentDisplayAdapter.MyViewHolder vh = new StudentDisplayAdapter.MyViewHolder(v); // pass the view to View Holder
        return vh;
    }
    @Override
    public void onBindViewHolder(StudentDisplayAdapter.MyViewHolder holder, int position)
    {
        String stdId = studentID.get(position);
        Log.d("Nila", "onBindViewHolder: "+position+" "+studentID.get(position));
        // Binding the listener to the ID of this position means a recycled row reports the student
        // it currently shows.
        holder.bind(stdId, onItemClickListener);
         // The stored image path is appended after a slash to the base address, and the result is
         // passed through ApiClient.serverUrl.
         String photoPath =ApiClient.serverUrl("http://attachments.example/"+ imagePath.get(position));
        String sName= studName.get(position);
        RequestOptions options = new RequestOptions();
// Never Cache the File
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
// Skip Caching in RAM
        options.skipMemoryCache(true);
        Log.d("Nila", "onBindViewHolder: "+photoPath);
        // Picasso loads the image in the background and cancels any earlier request for this
        // ImageView, so a recycled row does not show an older student's photo.
        Picasso.get().load(photoPath).placeholder(R.mipmap.profileicon).into(holder.imgStud);
        holder.txtStudname.setText(sName);
        Log.d("Nila", "onBindViewHolder: image loaded");

    }

    @Override
    public int getItemCount()
    {
        Log.d("Nila", "getItemCount: "+studentID.size());
        // The row count comes from the ID list alone. A shorter image or name list makes get()
        // throw during bind.
        return studentID.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtStudname;
        private CircleImageView imgStud;

        public MyViewHolder(final View itemView)
        {
            super(itemView);
            imgStud = (CircleImageView) itemView.findViewById(R.id.imgStud);
            txtStudname = (TextView) itemView.findViewById(R.id.txtStudname);
        }

        /**
         * Replaces the item view's click listener on each bind, so only the most recent ID is
         * reported.
         */
        public void bind(final String sID, final OnItemClickListener onItemClickListener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, sID);
                }
            });
        }
    }

}
