/*
 * Lists a homework's attachment files by name. On tap it opens the local copy in the
 * RaldaviaHomework folder under the storage base path, or downloads the file first. Downloads run
 * on a plain thread over HttpURLConnection: they write the file, record it in the homework table
 * of the student_list database keyed by date, then open it back on the UI thread. Toasts and
 * opening go through runOnUiThread because the worker thread cannot touch views. The constructor
 * calls Common.getStoragebasepath before any row reads Common.storage_basepath.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.AttachmentList;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.SharedMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The attachments of one homework. A tap opens the file, downloading it first when it is not
 * there yet; each download is recorded in the homework table the callers create.
 */
public class HomeworkListAdapter extends RecyclerView.Adapter<HomeworkListAdapter.MyViewHolder> {

    private static final String BASE_URL = ApiClient.serverUrl("http://files.school.example");
    private Activity context;
    private List<AttachmentList> attachmentLists;
    /**
     * date becomes the dw_id of every download record; db_name and tb_name name the database and
     * the table written after a download.
     */
    String date, db_name = "student_list", tb_name = "homework";

    public HomeworkListAdapter(Activity context, List<AttachmentList> attachmentLists, String date, String subjname, String homeworkDetail) {
        this.context = context;
        this.attachmentLists = attachmentLists;
        this.date = date;
        Common.getStoragebasepath();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_submitted, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String path = attachmentLists.get(position).getAttachmentFile();
        // Example: the path "uploads/hw/my notes.pdf" gives fileName "my notes.pdf"; with no
        // slash, lastIndexOf is -1 and the whole path is kept.
        final String fileName = path.substring(path.lastIndexOf("/") + 1);
        // Only spaces are escaped, so "my notes.pdf" becomes "my%20notes.pdf" in the URL while the
        // local file keeps the space.
        final String url = BASE_URL + path.replace(" ", "%20");
        final File file = new File(Common.storage_basepath + "/RaldaviaHomework", fileName);
        holder.txtfilename.setText(fileName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the file exists alone decides between opening and downloading; the
                // database record plays no part here.
                if (file.exists()) {
                    openFile(file);
                } else {
                    download(url, file);
                }
            }
        });
    }

    private void download(final String url, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    final int responseCode = conn.getResponseCode();
                    // Any code other than 200 stops here, with the code shown in a toast; nothing
                    // is written to disk.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        toast("No file to download. Server replied HTTP code: " + responseCode);
                        return;
                    }
                    // Creates the RaldaviaHomework folder on first use; FileOutputStream fails
                    // when the folder is missing.
                    file.getParentFile().mkdirs();
                    InputStream inputStream = conn.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    int bytesRead;
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1; each write uses bytesRead, so a
                    // short final chunk writes only its real bytes.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.close();
                    inputStream.close();

                    ContentValues cv = new ContentValues();
                    cv.put("dw_id", date);
                    cv.put("dw_name", file.getName());
                    cv.put("url", url);
                    SQLiteDatabase db = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
                    // CONFLICT_REPLACE replaces a row that clashes on one of the table's unique
                    // keys instead of failing the insert.
                    db.insertWithOnConflict(tb_name, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    db.close();

                    // The file is opened only after it is written and recorded, on the UI thread.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openFile(file);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // a partial file would count as downloaded on the next tap
                    file.delete();
                    // Any IOException, whether from connecting, reading or the database, ends in
                    // this one toast.
                    toast("Download failed");
                }
            }
        }).start();
    }

    /**
     * Callable from the worker thread; it posts the toast to the UI thread.
     */
    private void toast(final String message) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Common.normalToast(context, message);
            }
        });
    }

    private void openFile(File file) {
        try {
            // An IOException from opening is only printed, so the user sees no message.
            SharedMethods.openFile(context, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return attachmentLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtfilename;

        public MyViewHolder(View view) {
            super(view);
            txtfilename = (TextView) view.findViewById(R.id.txtfilename);
        }
    }
}
