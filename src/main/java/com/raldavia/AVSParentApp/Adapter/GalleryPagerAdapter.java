/*
 * Pages through full-size gallery images, one page per path entry, each shown in a
 * ZoomableImageView loaded by Glide. Every page has a download button that runs a background
 * thread: it fetches the image twice, once decoded into a Bitmap for
 * Common.saveImageToExternalStorage and once as raw bytes written into an app folder under
 * Common.storage_basepath. Progress is shown in a spinner dialog, and results are reported by
 * toasts posted through the hosting Dashboard's runOnUiThread.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.raldavia.AVSParentApp.Activity.Dashboard;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.ZoomableImageView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    ProgressDialog progressDoalog;
    private ArrayList<String> galleryImagesList;
    private static final String BASE_URL = ApiClient.serverUrl("http://media.school.example");

    public GalleryPagerAdapter(Context context, ArrayList<String> galleryImagesList) {
        this.context = context;
        this.galleryImagesList = galleryImagesList;
        // Called before any page exists, ahead of the download handler that reads
        // Common.storage_basepath.
        Common.getStoragebasepath();
    }

    @Override
    public int getCount() {
        return galleryImagesList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent and then added to the container at index 0. destroyItem removes
        // that same view.
        View view = layoutInflater.inflate(R.layout.list_gallery_pager, null);

        ZoomableImageView ivGalleryPager = view.findViewById(R.id.ivGalleryPager);
        String url = BASE_URL + galleryImagesList.get(position);
        Glide.with(context).load(url).into(ivGalleryPager);
        ((ViewPager) container).addView(view, 0);

        // Everything in this handler runs on the UI thread except the network and file work in the
        // thread started at the end.
        view.findViewById(R.id.ivdownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progressDoalog = new ProgressDialog(context);
                progressDoalog.setMax(100);
                progressDoalog.setMessage("Downloading....");
                progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progressDoalog.show();
                final String imageurl = BASE_URL + galleryImagesList.get(position);

                // Takes the text after the last '/'. For "albums/2/pic.jpg", lastIndexOf gives 8,
                // so index is 9 and the filename is "pic.jpg". A path with no '/' gives -1 + 1 = 0
                // and keeps the whole string.
                int index = galleryImagesList.get(position).lastIndexOf("/") + 1;
                final String filename = galleryImagesList.get(position).substring(index, galleryImagesList.get(position).length());
                // Rejects names that would make the target the folder itself or its parent instead
                // of a file inside it.
                if (filename.isEmpty() || filename.equals(".") || filename.equals("..")) {
                    Common.normalToast(context, "Something Went Wrong");
                    progressDoalog.dismiss();
                    return;
                }

                File appDirectory = new File(Common.storage_basepath + "/" + context.getString(R.string.app_name));
                if (!appDirectory.exists()) {
                    appDirectory.mkdirs();
                }
                final File appFile = new File(appDirectory.getPath() + File.separator + filename);


                // The file in the public Pictures folder decides whether any download starts. The
                // app-folder file is checked only after the bytes arrive.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File directory = new File(path + "/" + context.getString(R.string.app_name));
                directory.mkdirs();
                File picturesFile = new File(directory, filename);
                if (picturesFile.exists()) {
                    Common.normalToast(context, "File Already Exist at:" + picturesFile.getPath());
                    progressDoalog.dismiss();
                } else {


                    // saves the image to the pictures folder, then writes the raw bytes into the app folder
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // First fetch: the response is decoded into a Bitmap and handed to
                                // Common.saveImageToExternalStorage.
                                URL urlImage = new URL(imageurl);
                                HttpURLConnection conn = (HttpURLConnection) urlImage.openConnection();
                                conn.setDoInput(true);
                                conn.connect();
                                InputStream is = conn.getInputStream();

                                Bitmap myBitmap = BitmapFactory.decodeStream(is);
                                is.close();
                                conn.disconnect();
                                Common.saveImageToExternalStorage(context, myBitmap, filename);

                                // Second fetch of the same URL through openStream. The bytes are
                                // copied in 8192-byte chunks until read returns -1.
                                DataInputStream dis = new DataInputStream(urlImage.openStream());
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                byte[] chunk = new byte[8192];
                                int read;
                                while ((read = dis.read(chunk)) != -1) {
                                    bos.write(chunk, 0, read);
                                }
                                dis.close();

                                byte[] buffer = bos.toByteArray();

                                // If the app-folder file already exists, the downloaded bytes are
                                // dropped and only the "Already Exist" toast is shown.
                                if (!appFile.exists()) {
                                    DataOutputStream fos = new DataOutputStream(new FileOutputStream(appFile));
                                    fos.write(buffer);
                                    fos.flush();
                                    fos.close();

                                    ((Dashboard) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Common.normalToast(context, "Successfully Downloaded at:" + appFile.getPath());
                                            progressDoalog.dismiss();
                                        }
                                    });

                                } else {
                                    ((Dashboard) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Common.normalToast(context, "Already Exist at: " + appFile.getPath());
                                            progressDoalog.dismiss();

                                        }
                                    });

                                }


                            } catch (Exception e) {
                                ((Dashboard) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Common.normalToast(context, "Something Went Wrong");
                                        progressDoalog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    // url is the page URL built in instantiateItem from the same prefix and entry
                    // as imageurl.
                    if (url != null && !url.isEmpty()) {
                        thread.start();
                    } else {
                        Common.normalToast(context, "Something Went Wrong");
                    }
                }
            }
        });
        return view;
    }

    /**
     * Removes the page view that instantiateItem added.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
