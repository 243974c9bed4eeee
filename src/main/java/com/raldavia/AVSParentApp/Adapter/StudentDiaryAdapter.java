/*
 * Shows a list of diary entries, each with its date, type, remarks and rating, and lets the user
 * download and open an optional attachment for each entry. Each bind works out a local path in the
 * gallery folder from the last segment of the attachment URL, and shows the view icon only when a
 * file already exists at that path. Tapping the download icon shows a spinner that cannot be
 * cancelled and starts a background thread. Unless the file is already on disk, the thread fetches
 * the attachment over HTTP and writes the same bytes twice: once under the URL's file name, which
 * binds check for, and once in a dated subfolder. The thread reaches the UI thread by casting the
 * context to Dashboard, so the adapter must be built with that activity. The fields url, stdiv and
 * mProgressDialog are shared by every row and are overwritten by later binds and taps.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.Dashboard;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.studentDiary;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.SharedMethods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StudentDiaryAdapter extends RecyclerView.Adapter<StudentDiaryAdapter.MyViewHolder>
{
    private static final String BASE_URL = "http://attachments.example";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private static final String TAG = "Mira" ;
    private Context context;
    private int color;
    String flag;
    String flag1;
    /**
     * Name of the private SharedPreferences file that holds the student's standard and division.
     */
    String MYPREF="myPref";
    private ArrayList<studentDiary> diaryArrayList = new ArrayList<>();
    /**
     * The student's standard and division as "STD(DIV)". It is rebuilt on every bind and read by
     * the download thread when it names the dated copy.
     */
    private String stdiv;
    private String url="";
    /**
     * A single dialog shared by all rows. Each tap on a download icon assigns a new dialog here,
     * and the thread's UI callbacks dismiss whatever dialog the field holds when they run.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in
     * getItemCount and binds. Common.getStoragebasepath() is called here, before any bind reads
     * Common.storage_basepath.
     */
    public StudentDiaryAdapter(Context context, ArrayList<studentDiary> diaryArrayList)
    {
        this.context = context;
        this.diaryArrayList = diaryArrayList;
        Common.getStoragebasepath();

    }

    /**
     * The fall-down animation starts only when a row view is first inflated. Recycled holders are
     * rebound without being animated again.
     */
    @Override
    public StudentDiaryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_studentdiary, parent, false);
        v.startAnimation(AnimationUtils.loadAnimation(parent.getContext(),R.anim.item_animation_fall_down));
        StudentDiaryAdapter.MyViewHolder vh = new StudentDiaryAdapter.MyViewHolder(v); // pass the view to View Holder
        return vh;
    }
    /**
     * Fills the row's text and rating, decides whether the view and download icons are visible,
     * and attaches the click handlers. All of this runs on every bind because RecyclerView reuses
     * holders for other positions.
     */
    @Override
    public void onBindViewHolder(final StudentDiaryAdapter.MyViewHolder holder, final int position) {
        // set the data in items
        sharedPreferences=context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // For example, STUD_STD "5" and STUD_DIV "B" give "5(B)". If both keys are missing the
        // result is "()".
        stdiv = sharedPreferences.getString("STUD_STD", "") + "(" + sharedPreferences.getString("STUD_DIV","") + ")";

        // get the model class object.
        studentDiary diary=diaryArrayList.get(position);

        holder.txtdiarydate.setText(diary.getDate());
        holder.txtdiarytype.setText(diary.getType());
        holder.txtdiaryremark.setText(diary.getRemarks());
        // getRate() must hold text that parses as a float, such as "3.5". A non-numeric value
        // makes Float.parseFloat throw while binding.
        holder.rate.setRating(Float.parseFloat(diary.getRate()));
        // url is a shared field that later binds overwrite. The download thread therefore builds
        // its own from its position instead of relying on this value.
        url = ApiClient.serverUrl("http://attachments.example" + diaryArrayList.get(position).getImage());
        // The download thread uses the same folder, so the local path checked here matches the
        // path it writes.
        File galleryDir = new File(Common.storage_basepath +"/CampusdeanGallery1");
        if (!galleryDir.exists())
           {
            galleryDir.mkdirs();
             }
        // Keeps the text after the last "/". For example, ".../uploads/r.pdf" gives "r.pdf", and a
        // URL with no slash is kept whole.
        String fileId = url.substring(url.lastIndexOf("/") + 1, url.length());
        final File attachmentFile = new File((galleryDir.getPath() + File.separator + fileId));
        // Both branches set visibility, so a recycled holder does not keep the state from its
        // previous item.
        if (attachmentFile.exists()) {
            holder.imgview.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgview.setVisibility(View.GONE);

        }
        // The listener captures this bind's attachmentFile, so it opens the file that belongs to
        // this position.
        holder.imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any IOException from opening the file is logged and shown as a generic toast
                    // instead of crashing the click.
                    SharedMethods.openFile (context, attachmentFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    Common.normalToast(context, "Something Went Wrong");
                }
            }
        });

        String img=diary.getImage();
        // An empty image path means the entry has no attachment, so the download icon is hidden.
        // getImage() must not return null, because equals is called on its result.
        if(diary.getImage().equals(""))
        {
            holder.imgdwnld.setVisibility(View.GONE);
        }
        else {
            // a recycled holder may have been hidden for an item without attachment
            holder.imgdwnld.setVisibility(View.VISIBLE);

            Log.d(TAG, "onBindViewHolder: "+img.split("/").length);
            Log.d(TAG, "onBindViewHolder: "+img);
            Log.d(TAG, "onBindViewHolder: "+url);

            // Each bind replaces the previous listener, so the click always downloads for the
            // position this holder currently shows.
            holder.imgdwnld.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: clicked");


                    // The dialog cannot be cancelled, so it stays up until the thread dismisses it
                    // on the UI thread.
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setMessage("Downloading Attachment");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // The network and file work runs off the main thread, because Android throws
                    // NetworkOnMainThreadException when a connection is made on the UI thread.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            flag="no";
                            flag1="false";
                            final String url = ApiClient.serverUrl("http://attachments.example" + diaryArrayList.get(position).getImage());

                            try {

                                File galleryDir = new File(Common.storage_basepath + "/CampusdeanGallery1");
                                if (!galleryDir.exists()) {
                                    galleryDir.mkdirs();
                                }


                                // This reproduces the bind-time fileId from the thread's own URL,
                                // so the existence check below looks at the same file the view
                                // icon checks.
                                String fileId = url.substring(url.lastIndexOf("/") + 1, url.length());

                                final File myFile = new File((galleryDir.getPath() + File.separator + fileId));
                                // An existing file skips the network request; a failed copy
                                // leaves no file behind.
                                if (myFile.exists()) {

                                    ((Dashboard) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.imgview.setVisibility(View.VISIBLE);
                                            Common.normalToast(context, "File Already Downloaded!");
                                        }
                                    });
                                } else {
                                 Log.d("Tarun", "onClick: in");
                                    URL myURL = new URL(url);
                                   HttpURLConnection httpConn = (HttpURLConnection) myURL.openConnection();
                                    // getResponseCode() sends the request and blocks until the
                                    // status line arrives. Connection failures surface here as
                                    // IOException.
                                    int responseCode = httpConn.getResponseCode();

                                    // always check HTTP response code first
                                    if (responseCode == HttpURLConnection.HTTP_OK) {
                                        String disposition = httpConn.getHeaderField("Content-Disposition");
                                        String contentType = httpConn.getContentType();
                                        // The content type and length are only printed and logged.
                                        // The copy loop reads until end of stream whatever the
                                        // declared length.
                                        int contentLength = httpConn.getContentLength();

                                        String fileName =fileId;
                                        if (disposition != null) {

                                            // extracts file name from header field
                                            int index = disposition.indexOf("filename=");

                                            // The name follows "filename=", up to a further
                                            // parameter and with its quotes dropped:
                                            // filename="r.pdf" and filename=r.pdf give r.pdf. An
                                            // index of 0 or no match leaves the URL's name.
                                            if (index > 0) {
                                                fileName = disposition.substring(index + 9).split(";")[0].replace("\"", "");

                                            }

                                        } else {
                                            // extracts file name from URL
                                            fileName = url.substring(url.lastIndexOf("/") + 1,
                                                    url.length());
                                        }
                                        // Keeps only the text after the last "/", so a header name
                                        // like "dir/r.pdf" becomes "r.pdf", and "." or ".." become
                                        // "".
                                        fileName = baseFileName(fileName);

                                        System.out.println("Content-Type = " + contentType);
                                        Log.d(TAG, "run: " + contentType);


                                        System.out.println("Content-Disposition = " + disposition);
                                        System.out.println("Content-Length = " + contentLength);
                                        System.out.println("fileName = " + fileName);
                                        Log.d(TAG, "run: filename is...." +fileName);
                                        // The extension is the last dot-separated part, so "r.pdf"
                                        // gives "pdf" and a name with no dot gives the whole name.
                                        // It is only logged.
                                        String nameParts[] =fileName.split("\\.");
                                        String ext=nameParts[(nameParts.length)-1];
                                        System.out.println(ext);
                                        Log.d(TAG, "run: extension" + ext);

                                        // opens input stream from the HTTP connection
                                        InputStream inputStream = httpConn.getInputStream();

                                        // opens an output stream to save into file
                                        String path=Common.storage_basepath +"/CampusdeanGallery1";
                                        // The dated subfolder sits inside the gallery folder and
                                        // receives the second copy.
                                        String pathdate=Common.storage_basepath +"/CampusdeanGallery1/CampusdeanGalleryDate";                                        String date = null;
                                        try
                                        {
                                            // Converts the entry date from dd-MMM-yyyy (a day, a
                                            // short month name and a year) to yyyy-MM-dd. If
                                            // parsing fails, date keeps the raw string and the
                                            // download continues.
                                            date=diaryArrayList.get(position).getDate();

                                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

                                            Date mDate = sdf.parse(date);

                                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                            date = sdf1.format(mDate);

                                        }
                                        catch (ParseException e)
                                        {
                                            e.printStackTrace();
                                        }

                                        // saved under the URL's name, which the list checks and opens
                                        String savePath =path + File.separator + fileId;
                                        // Produces names of the form
                                        // "--<yyyy-MM-dd>--5(B)--r.pdf", which combine the entry
                                        // date, the current stdiv and the server's file name.
                                        String datedSavePath =pathdate + File.separator +"--"+date +"--"+stdiv+"--"+fileName;
                                        Log.d(TAG, "run: savefile path " + savePath);
                                        File saveDir = new File(path);
                                        File savedFile = new File(savePath);
                                        File datedDir = new File(pathdate);
                                        File datedFile = new File(datedSavePath);
                                        // mkdirs() returns false when the folders already exist.
                                        // Either way, the folders exist before the streams open.
                                        saveDir.mkdirs();
                                        datedDir.mkdirs();
                                        try
                                        {
                                            // Failures here are only logged. Opening a
                                            // FileOutputStream below creates the file, or
                                            // truncates an existing one, anyway.
                                            savedFile.createNewFile();
                                            datedFile.createNewFile();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        Log.d(TAG, "run: outside");
                                        // Both streams are opened before any bytes are read, so a
                                        // failure to open either file skips the copy entirely.
                                        FileOutputStream outputStream = new FileOutputStream(savedFile);
                                        FileOutputStream datedStream = new FileOutputStream(datedFile);
                                        Log.d(TAG, "run: sdsa");
                                        int bytesRead ;
                                        byte[] buffer = new byte[8192];
                                        try {
                                            // Reads up to 8192 bytes at a time and writes exactly
                                            // the count read to both files, so the two copies stay
                                            // identical.
                                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                                outputStream.write(buffer, 0, bytesRead);
                                                datedStream.write(buffer, 0, bytesRead);
                                            }
                                        } catch (IOException e) {
                                            // a partial file would count as downloaded on the next tap
                                            savedFile.delete();
                                            datedFile.delete();
                                            // The rethrown exception leaves the copy and reaches
                                            // the outer IOException handler, which shows the
                                            // internet-error toast.
                                            throw e;
                                        } finally {
                                            // Runs on success and on failure, releasing both
                                            // files, the response stream and the connection.
                                            outputStream.close();
                                            datedStream.close();
                                            inputStream.close();
                                            httpConn.disconnect();
                                        }

                                        Log.d("Tarun", "run: success");
                                        ((Dashboard) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                holder.imgview.setVisibility(View.VISIBLE);
                                                Common.normalToast(context, "Succesfully Downloaded");
                                                mProgressDialog.dismiss();
                                            }
                                        });
                                        // Any status other than 200 is reported to the user with
                                        // its numeric code, and the view icon is hidden.
                                        flag1="true";

                                    } else {
                                        Log.d("Tarun", "run: else");
                                        System.out.println("No file to download. Server replied HTTP code: " + responseCode);
                                        mProgressDialog.dismiss();

                                        ((Dashboard) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                holder.imgview.setVisibility(View.GONE);
                                                Common.normalToast(context, "No file to download. Server replied HTTP code: " + responseCode);
                                                mProgressDialog.dismiss();
                                            }
                                        });
                                    }


                                }

                            } catch (FileNotFoundException e) {
                                // A FileNotFoundException is only logged, with no toast. The final
                                // dismiss below still runs.
                                Log.d(TAG, "run: file" + e.getMessage());
                                e.printStackTrace();
                            } catch (MalformedURLException e) {
                                Log.d(TAG, "run: Malform" + e.getMessage());
                                e.printStackTrace();
                            } catch (IOException e) {
                                // Covers connection and copy failures, including one rethrown from
                                // the copy loop, and tells the user through the internet-error
                                // string.
                                Log.d(TAG, "run: IO " + e.getMessage());
                                e.printStackTrace();
                                ((Dashboard) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Common.normalToast(context, context.getString(R.string.internet_error));
                                    }
                                });
                            }

                            // the dialog is not cancelable, so close it on every path
                            ((Dashboard) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                }
                            });

                            Log.d("Tarun", "onClick: out");

                        }
                    }).start();


                }
            });
     }

    }

    /**
     * Returns the final path segment of a name. For example, "a/b/c.pdf" gives "c.pdf", "c.pdf"
     * stays "c.pdf", and "." or ".." give an empty string.
     */
    private static String baseFileName(String name) {
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

    /**
     * The count follows the list given to the constructor, so rows change only after the caller
     * updates that list and notifies the adapter.
     */
    @Override
    public int getItemCount()
    {

        return diaryArrayList.size();




    }


    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder, so binds only set values and do not call
         * findViewById again.
         */
        TextView txtdiarydate, txtdiarytype,txtdiaryremark;
        ImageView imgdwnld,imgview;
        RatingBar rate;

        /**
         * Finds every row view once by id. The layout must contain each id, or the matching field
         * stays null and binding fails.
         */
        public MyViewHolder(View itemView)
        {
            super(itemView);
            txtdiarydate = (TextView) itemView.findViewById(R.id.date_tv);
            txtdiaryremark = (TextView) itemView.findViewById(R.id.remark_tv);
            txtdiarytype = (TextView) itemView.findViewById(R.id.type_tv);
            imgdwnld = (ImageView) itemView.findViewById(R.id.download_iv);
            imgview = (ImageView) itemView.findViewById(R.id.imgView);
            rate = itemView.findViewById(R.id.ratingbar);




        }
    }

}
