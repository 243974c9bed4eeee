/*
 * Shows gallery albums as list rows, each with the album name and previews of up to three of its
 * photos loaded by Glide from the media server. onBindViewHolder picks a preview layout from the
 * album's photo count and toggles the views of the recycled row to match. bind attaches a click
 * handler that passes the album's whole photo list to the OnItemClickListener supplied to the
 * constructor.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raldavia.AVSParentApp.Model.Gallery;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    /**
     * Each photo entry is appended to this prefix exactly as stored, with no separator inserted
     * between them.
     */
    private static final String BASE_URL = ApiClient.serverUrl("http://media.school.example");
    private static final String TAG = "Tomas";
    private Context context;
    /**
     * The constructor replaces this list with the caller's list, so later changes to that list
     * show up only after the adapter is notified.
     */
    private ArrayList<Gallery> galleryArrayList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GalleryAdapter(Context context, final ArrayList<Gallery> galleryArrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.galleryArrayList = galleryArrayList;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Holds the three preview image views, the two layout groups that are shown or hidden by photo
     * count, and the album name label.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage1, ivImage2, ivImage3;
        private LinearLayout llImages, lllistimage;
        private TextView txtAlbumName;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImage1 = itemView.findViewById(R.id.ivImage1);
            ivImage2 = itemView.findViewById(R.id.ivImage2);
            ivImage3 = itemView.findViewById(R.id.ivImage3);
            llImages = itemView.findViewById(R.id.llImages);
            lllistimage = itemView.findViewById(R.id.listImage);
            txtAlbumName = itemView.findViewById(R.id.albumName);
        }

        /**
         * Runs on every bind, replacing any earlier listener, so a recycled row always reports the
         * photo list of the album it currently shows.
         */
        void bind(final ArrayList<String> photoFileList, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.OnItemClick(photoFileList);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void OnItemClick(ArrayList<String> photoFileList);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_gallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Branches on the photo count: 0 hides the preview strip, 1 fills ivImage1, 2 fills two
        // images, and 3 or more fills three. Each branch resets visibility because a recycled
        // holder keeps the state of its previous album.
        final Gallery gallery = galleryArrayList.get(position);
        final ArrayList<String> photoFileList = gallery.getPhotoFile();
        holder.bind(photoFileList, onItemClickListener);
        holder.txtAlbumName.setText(gallery.getAlbumName());

        String image1 = null;

        // Disabling the row keeps the click listener from firing, so an empty album cannot be
        // opened.
        if (photoFileList.size() == 0) {

            holder.lllistimage.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);


        }

        if (photoFileList.size() == 1) {
            holder.lllistimage.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            Log.d(TAG, "onBindViewHolder: 1 entered");

            image1 = BASE_URL + photoFileList.get(0);

            Log.d(TAG, "onBindViewHolder: " + photoFileList.size());
            Log.d(TAG, "onBindViewHolder: " + image1);


            // Shows the noimage placeholder while loading and caches with DiskCacheStrategy.ALL.
            // These options are applied as defaults on the request manager for the view's context.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.noimage);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);


            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(image1)
                    .into(holder.ivImage1);

            // A holder last bound to an album of two or more photos still has this group visible,
            // so it is hidden here.
            if (holder.llImages.getVisibility() == View.VISIBLE) {
                holder.llImages.setVisibility(View.GONE);
            }


        } else if (photoFileList.size() == 2) {
            holder.lllistimage.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            Log.d(TAG, "onBindViewHolder: 2 entered");

            // For example, a holder reused after a three-photo album still shows ivImage3, and the
            // next check hides it.
            if (holder.llImages.getVisibility() == View.GONE) {
                holder.llImages.setVisibility(View.VISIBLE);
            }
            if (holder.ivImage3.getVisibility() == View.VISIBLE) {
                holder.ivImage3.setVisibility(View.GONE);
            }

            image1 = BASE_URL + photoFileList.get(0);
            String image2 = BASE_URL + photoFileList.get(1);

            Log.d(TAG, "onBindViewHolder: " + photoFileList.size());
            Log.d(TAG, "onBindViewHolder: " + image1);
            Log.d(TAG, "onBindViewHolder: " + image2);


            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.noimage);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);


            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(image1)
                    .into(holder.ivImage1);
            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(image2)
                    .into(holder.ivImage2);

        }

        // Only the first three entries are loaded; an album of seven photos shows indices 0, 1 and
        // 2.
        if (photoFileList.size() >= 3) {
            holder.lllistimage.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            Log.d(TAG, "onBindViewHolder: 3 entered");


            if (holder.llImages.getVisibility() == View.GONE) {
                holder.llImages.setVisibility(View.VISIBLE);
            }
            if (holder.ivImage3.getVisibility() == View.GONE) {
                holder.ivImage3.setVisibility(View.VISIBLE);
            }

            image1 = BASE_URL + photoFileList.get(0);
            String image2 = BASE_URL + photoFileList.get(1);
            String image3 = BASE_URL + photoFileList.get(2);

            Log.d(TAG, "onBindViewHolder: " + photoFileList.size());
            Log.d(TAG, "onBindViewHolder: " + image1);
            Log.d(TAG, "onBindViewHolder: " + image2);
            Log.d(TAG, "onBindViewHolder: " + image3);


            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.noimage);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);


            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(image1)
                    .into(holder.ivImage1);
            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(image2)
                    .into(holder.ivImage2);
            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(image3)
                    .into(holder.ivImage3);

        }

    }

    /**
     * One row per album, so the count is the size of the constructor's list.
     */
    @Override
    public int getItemCount() {
        return galleryArrayList.size();
    }
}
