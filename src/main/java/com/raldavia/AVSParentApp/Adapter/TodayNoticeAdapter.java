/*
 * Lists a day's notices in a RecyclerView, one row per Notification, showing its detail text,
 * attachment path and number, and lets the user fetch and open each row's attachment. At bind time
 * the row checks whether the attachment already sits in the local notification folder under its
 * URL name; if it does, the icon opens it, and if not, a tap starts a background thread that
 * downloads it over HTTP. That thread writes each chunk to two files: one under the URL name that
 * later binds look for, and a dated copy tagged with the student's standard and division. It then
 * swaps the row's icon and click action on the UI thread.
 */
package com.raldavia.AVSParentApp.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Activity.Dashboard;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.Notification;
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
import java.util.ArrayList;

public class TodayNoticeAdapter extends RecyclerView.Adapter<TodayNoticeAdapter.MyViewHolder> {

    /**
     * Log tag used by most of the download thread's messages.
     */
    public static String TAG = "AppLog";
    String url = "";
    /**
     * Prefix joined to each attachment path to form the download URL; being static final, it is
     * computed once when the class loads and shared by every instance.
     */
    private static final String BASE_URL = ApiClient.serverUrl("http://files.school.example");
    /**
     * Standard and division of the stored student joined by a hyphen, such as "5-A" for standard
     * 5, division A. It is rebuilt on every bind, so a download uses the value from the most
     * recent bind when naming its dated copy.
     */
    String stdiv;
    String MYPREF = "myPref";
    private ProgressDialog mProgressDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Date given by the caller; it is used only inside the dated copy's file name.
     */
    String date;

    private ArrayList<Notification> notificationArrayList = new ArrayList<>();
    private Activity context;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show only after a
     * RecyclerView notify call.
     */
    public TodayNoticeAdapter(Activity context, ArrayList<Notification> notificationArrayList, String date) {
        this.context = context;
        this.notificationArrayList = notificationArrayList;
        this.date = date;
        // Runs before any row is bound; both binds and downloads build their folder paths from
        // Common.storage_basepath.
        Common.getStoragebasepath();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_notice_today, parent, false);
        // The fall-down animation plays when a row view is created, not each time a recycled view
        // is rebound.
        Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.item_animation_fall_down);
        itemView.startAnimation(animation);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Preferences are read on every bind, so a change to the stored standard or division takes
        // effect at the next bind.
        sharedPreferences = context.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        stdiv = sharedPreferences.getString("STUD_STD", "") + "-" + sharedPreferences.getString("STUD_DIV", "");
        Notification notification = notificationArrayList.get(position);
        holder.tvSubHomework.setText(notification.getNotificationDetail());
        holder.tvSubHomeworkAttach.setText(notification.getAttachmentFile());
        holder.txtNo.setText(String.valueOf(notification.getNum()));
        // An empty attachment path hides the icon; any other path shows it.
        if (holder.tvSubHomeworkAttach.getText().equals("")) {
            holder.imgAttach.setVisibility(View.GONE);
        } else {
            holder.imgAttach.setVisibility(View.VISIBLE);
            String s[] = notification.getAttachmentFile().split("/");
            Log.d("DebugLog", "onBindViewHolder: " + s.length);
            Log.d("DebugLog", "onBindViewHolder: " + s[s.length - 1]);
            Log.d("DebugLog", "onBindViewHolder: " + url);
        }
        // The local name is the text after the last slash with spaces turned into %20, so it
        // matches the name the download saves under. For example, "uploads/My Notice.pdf" gives
        // "My%20Notice.pdf".
        String fileName = notificationArrayList.get(position).getAttachmentFile().substring(notificationArrayList.get(position).getAttachmentFile().lastIndexOf("/") + 1, notificationArrayList.get(position).getAttachmentFile().length()).replace(" ", "%20");
        // The extension is whatever follows the last dot; a name with no dot yields the whole
        // name, which falls through to the folder icon.
        String extn[] = fileName.split("\\.");
        final String extension = extn[extn.length - 1];
        // The folder is made at bind time so the exists check below has a folder to look in.
        final File folder = new File(Common.storage_basepath + "//RaldaviaNotification");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        final File file = new File(folder.getPath() + File.separator + fileName);

        // An already-downloaded file gets an icon chosen by extension and a click that opens it
        // directly. "jpeg" shares the jpg icon, and any other extension gets the folder icon.
        if (file.exists()) {
            if (extension.contentEquals("txt")) {
                holder.imgAttach.setImageResource(R.mipmap.txt);
            } else if (extension.contentEquals("png")) {
                holder.imgAttach.setImageResource(R.mipmap.png);
            } else if (extension.contentEquals("pdf")) {
                holder.imgAttach.setImageResource(R.mipmap.pdf);
            } else if (extension.contentEquals("jpg") || extension.contentEquals("jpeg")) {
                holder.imgAttach.setImageResource(R.mipmap.jpg);
            } else {
                holder.imgAttach.setImageResource(R.mipmap.folder);
            }
            holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SharedMethods.openFile(context, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // No local file yet, so a tap downloads it. The listener captures this holder and
            // position, and the worker later changes this same holder's icon.
            holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Each tap makes its own cancellable horizontal dialog, which the worker
                    // closes when it finishes.
                    final ProgressDialog mProgressDialog = new ProgressDialog(holder.itemView.getContext());
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setCancelable(true);
                    // Show progressdialog
                    mProgressDialog.show();
                    // Network and file work run off the UI thread; every toast and view change
                    // goes back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.d("DebugLog", "onClick: in");
                                // Spaces in the full URL become %20 so that its last segment
                                // equals the name the bind checks for.
                                final String url = (BASE_URL + notificationArrayList.get(position).getAttachmentFile()).replaceAll(" ", "%20");
                                URL link = new URL(url);
                                HttpURLConnection conn = (HttpURLConnection) link.openConnection();
                                int responseCode = conn.getResponseCode();
                                // Only a 200 response is saved; any other code is reported in a
                                // toast.
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    String fileName = "";
                                    String disposition = conn.getHeaderField("Content-Disposition");
                                    String contentType = conn.getContentType();
                                    int contentLength = conn.getContentLength();

                                    if (disposition != null) {
                                        // extracts file name from header field, up to a further parameter and without quotes
                                        int index = disposition.indexOf("filename=");
                                        // "filename=" counts only when found after position 0. For
                                        // the header attachment; filename="report.pdf", the index
                                        // is 12, the text from 21 is "report.pdf" with its quotes,
                                        // and the quotes are then stripped. This name is used only
                                        // for the dated copy and the logs.
                                        if (index > 0) {
                                            fileName = disposition.substring(index + 9).split(";")[0].replace("\"", "");
                                        }
                                    } else {
                                        // extracts file name from URL
                                        fileName = url.substring(url.lastIndexOf("/") + 1,
                                                url.length());
                                    }

                                    System.out.println("Content-Type = " + contentType);
                                    System.out.println("Content-Disposition = " + disposition);
                                    System.out.println("Content-Length = " + contentLength);
                                    System.out.println("fileName = " + fileName);

                                    // opens input stream from the HTTP connection
                                    InputStream inputStream = conn.getInputStream();
                                    // There are two targets: the notification folder holds the
                                    // file the bind looks for, and its date subfolder holds the
                                    // tagged copy.
                                    final String saveFilePath = Common.storage_basepath + "/RaldaviaNotification";
                                    String copyFilePath = Common.storage_basepath + "/RaldaviaNotification/RaldaviaNotificationDate";
                                    // saved under the URL's name, which the list checks and opens
                                    String saveFile = saveFilePath + File.separator + url.substring(url.lastIndexOf("/") + 1);
                                    // The copy name joins the header or URL name, the adapter's
                                    // date and stdiv with "--", so a report.pdf for standard 5,
                                    // division A ends in "--5-A".
                                    String copyFile = copyFilePath + File.separator + fileName + "--" + date + "--" + stdiv;
                                    // opens an output stream to save into file
                                    Log.d(TAG, "run: savefile path " + saveFile);
                                    File saveDir = new File(saveFilePath);
                                    File savedFile = new File(saveFile);
                                    File copyDir = new File(copyFilePath);
                                    File copiedFile = new File(copyFile);
                                    // Both targets must resolve inside their folders. A header
                                    // name whose "../" steps lead outside fails here and reaches
                                    // the IOException handler below, which shows the internet
                                    // error toast.
                                    if (!isInside(saveDir, savedFile) || !isInside(copyDir, copiedFile)) {
                                        throw new IOException("Invalid file name: " + fileName);
                                    }
                                    // Folders are created only after both names pass the check.
                                    saveDir.mkdirs();
                                    copyDir.mkdirs();
                                    // createNewFile failures are only logged; the FileOutputStream
                                    // below opens or creates the file itself and throws if it
                                    // cannot.
                                    try {
                                        savedFile.createNewFile();
                                        copiedFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    Log.d(TAG, "run: outside");
                                    FileOutputStream outputStream = new FileOutputStream(savedFile);
                                    FileOutputStream copyStream = new FileOutputStream(copiedFile);
                                    Log.d(TAG, "run: sdsa");
                                    int bytesRead = -1;
                                    byte[] buffer = new byte[8192];
                                    try {
                                        // Each chunk of up to 8192 bytes goes to both files in the
                                        // same order, so on success the copy matches the saved
                                        // file byte for byte.
                                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                                            outputStream.write(buffer, 0, bytesRead);
                                            copyStream.write(buffer, 0, bytesRead);
                                        }
                                    } catch (IOException e) {
                                        // a partial file would count as downloaded on the next bind
                                        savedFile.delete();
                                        copiedFile.delete();
                                        throw e;
                                    } finally {
                                        // Reached on success and on failure, so all three streams
                                        // and the connection are closed either way.
                                        outputStream.close();
                                        copyStream.close();
                                        inputStream.close();
                                        conn.disconnect();
                                    }
                                    Log.d("DebugLog", "run: success");
                                    // The toast is posted to the UI thread because this code runs
                                    // on the worker.
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Common.normalToast(context, "Succesfully Downloaded");
                                        }
                                    });
                                    ((Dashboard) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            // Name and extension are taken again from the URL,
                                            // matching the saved file. The branches below set the
                                            // same icon a bind would choose and a click that opens
                                            // that file, so the row changes without a rebind.
                                            final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                                            String[] extensionList = fileName.split("\\.");
                                            String extension = extensionList[extensionList.length - 1];
                                            System.out.println(extension);
                                            Log.d(TAG, "run: extension" + extension);

                                            if (extension.contentEquals("txt")) {
                                                Log.d(TAG, "run: inside loop");
                                                holder.imgAttach.setImageResource(R.mipmap.txt);
                                                holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The path is rebuilt at click time from the base
                                                        // path and the URL name, which is where saveFile was
                                                        // written.
                                                        String saveFilePath = Common.storage_basepath + "/RaldaviaNotification";
                                                        saveFilePath = saveFilePath + File.separator + fileName;
                                                        try {
                                                            SharedMethods.openFile(context, new File(saveFilePath));
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else if (extension.contentEquals("png")) {
                                                holder.imgAttach.setImageResource(R.mipmap.png);
                                                holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String saveFilePath = Common.storage_basepath + "/RaldaviaNotification";
                                                        saveFilePath = saveFilePath + File.separator + fileName;
                                                        try {
                                                            SharedMethods.openFile(context, new File(saveFilePath));
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else if (extension.contentEquals("jpg") || extension.contentEquals("jpeg")) {
                                                holder.imgAttach.setImageResource(R.mipmap.jpg);
                                                holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String saveFilePath = Common.storage_basepath + "/RaldaviaNotification";
                                                        saveFilePath = saveFilePath + File.separator + fileName;
                                                        try {
                                                            SharedMethods.openFile(context, new File(saveFilePath));
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else if (extension.contentEquals("pdf")) {
                                                holder.imgAttach.setImageResource(R.mipmap.pdf);
                                                holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String saveFilePath = Common.storage_basepath + "/RaldaviaNotification";
                                                        saveFilePath = saveFilePath + File.separator + fileName;
                                                        try {
                                                            SharedMethods.openFile(context, new File(saveFilePath));
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                holder.imgAttach.setImageResource(R.mipmap.folder);
                                                holder.imgAttach.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        String saveFilePath = Common.storage_basepath + "/RaldaviaNotification";
                                                        saveFilePath = saveFilePath + File.separator + fileName;
                                                        try {
                                                            SharedMethods.openFile(context, new File(saveFilePath));
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    });
                                } else {
                                    // With a non-200 code, nothing is written and the code is
                                    // shown in a toast.
                                    Log.d("DebugLog", "run: else");
                                    System.out.println("No file to download. Server replied HTTP code: " + responseCode);
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Common.normalToast(context, "No file to download. Server replied HTTP code: " + responseCode);
                                        }
                                    });

                                }

                            } catch (FileNotFoundException e) {
                                // FileNotFoundException and MalformedURLException are only logged.
                                // Any other IOException, including a failed name check or a broken
                                // transfer, also shows the internet error toast.
                                Log.d(TAG, "run: file" + e.getMessage());
                                e.printStackTrace();
                            } catch (MalformedURLException e) {
                                Log.d(TAG, "run: Malform" + e.getMessage());
                                e.printStackTrace();
                            } catch (IOException e) {
                                Log.d(TAG, "run: IO " + e.getMessage());
                                e.printStackTrace();
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Common.normalToast(context, context.getString(R.string.internet_error));
                                    }
                                });
                            }
                            Log.d("DebugLog", "onClick: out");

                            // Reached after each caught outcome, so the dialog closes whether or
                            // not the download worked.
                            mProgressDialog.dismiss();
                        }
                    }).start();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list.
        return notificationArrayList.size();
    }

    /**
     * Tells whether target lies under base after both are resolved to canonical paths, which
     * removes ".." steps and follows links.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // A separator is appended so that a sibling sharing a prefix does not count: base
        // "/x/Notif" does not contain "/x/NotifOther/a".
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * Looks up the row's views once, when the row is created, so binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llTitle;
        private TextView tvSubHomework, tvSubHomeworkAttach, txtNo;
        private ImageView imgAttach;

        public MyViewHolder(View view) {
            super(view);
            tvSubHomework = (TextView) view.findViewById(R.id.tvSubHomework);
            tvSubHomeworkAttach = (TextView) view.findViewById(R.id.tvSubHomeworkAttach);
            txtNo = (TextView) view.findViewById(R.id.txtNo);
            imgAttach = (ImageView) view.findViewById(R.id.imgAttach);
            llTitle = (LinearLayout) view.findViewById(R.id.llTitle);
        }
    }
}
