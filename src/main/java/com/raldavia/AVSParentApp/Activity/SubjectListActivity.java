/*
 * Shows a list of subjects for one content type chosen by the "flag" intent extra, fetched from
 * the server and displayed in a RecyclerView. onCreate reads the student, session and school ids
 * from shared preferences, records "Lmsfragment" under FRAGMENT, wires the views, then calls one
 * of four fetch methods according to flag. Each fetch method enqueues the same Retrofit
 * getSubjectList request with a different subid, and its callback builds a SubjectListAdapter from
 * the result. The callback also toggles the progress bar and the no-data layout. The fetch methods
 * write the shared fields subjectListData and subjectListAdapter, so only one request should run
 * per screen.
 */
package com.raldavia.AVSParentApp.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Adapter.SubjectListAdapter;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.Model.SubjectList;
import com.raldavia.AVSParentApp.Model.SubjectListData;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectListActivity extends AppCompatActivity {

    public static final String YOUTUBE_VIDEO_CODE = "zEJQhQLfFGw";

    ImageView ivback;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the preference file; it must match the file where SESSION_ID, STUD_ID and SCHOOL_ID
     * are written, otherwise the reads in onCreate fall back to their empty defaults.
     */
    String MYPREF = "myPref";

    RecyclerView rvsubjectlist;
    /**
     * Reset to a fresh empty list before each request and replaced by the server's list only on a
     * status-1 reply; whatever it holds when the response arrives is what the adapter receives.
     */
    List<SubjectListData> subjectListData;
    SubjectListAdapter subjectListAdapter;

    ProgressBar progressBar;

    String sessionId,schoolid,studentId;
    LinearLayout llnodata;
    /**
     * Kept as a field rather than a local so the asynchronous callbacks can pass the same content
     * type on to the adapter.
     */
    int flag;

    private static final String TAG = "AppLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);

        sharedPreferences = getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // commit writes synchronously, so the FRAGMENT value is already stored when this method
        // goes on.
        editor.putString("FRAGMENT", "Lmsfragment");
        editor.commit();
        // Each of these three ids defaults to an empty string when the key is absent.
        sessionId = sharedPreferences.getString("SESSION_ID", "");
        studentId = sharedPreferences.getString("STUD_ID", "");
        schoolid = sharedPreferences.getString("SCHOOL_ID", "");
        rvsubjectlist = findViewById(R.id.rvsubjectlist);
        progressBar = findViewById(R.id.progress_bar);
        llnodata = findViewById(R.id.llnodata);
        ivback = findViewById(R.id.ivback);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SubjectListActivity.this);
        rvsubjectlist.setLayoutManager(linearLayoutManager);

        Util.setActName(SubjectListActivity.this,"SubjectListActivity");

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // flag selects the content type: 0 video, 1 pdf, 2 audio, 6 e-books
        flag = getIntent().getIntExtra("flag",0);
        // Integer.parseInt needs STUD_ID to hold a decimal integer; with the empty default it
        // throws NumberFormatException, and these calls sit outside any try. The four checks are
        // independent ifs, but flag holds one value, so at most one request starts; any other
        // value starts none, leaving the list with no adapter and the no-data layout as the layout
        // file sets it.
        if(flag==0){
            getVideoSubjects(Integer.parseInt(studentId),363);
        }
        if(flag==1){
            getPdfSubjects(Integer.parseInt(studentId),362);
        }
        if(flag==2){
            getAudioSubjects(Integer.parseInt(studentId),364);
        }
        if(flag==6){
            getEbooks(Integer.parseInt(studentId),383);
        }

    }

    /**
     * Shows the spinner, resets the list, then enqueues getSubjectList(studId, subid) and returns
     * at once; the response is handled later in the callback. The try covers only building and
     * enqueuing the call, so an exception thrown inside onResponse is not caught here.
     */
    private void getAudioSubjects(int studId, int subid) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            subjectListData = new ArrayList<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SubjectList> call = apiInterface.getSubjectList(studId,subid);
            call.enqueue(new Callback<SubjectList>() {
                @Override
                public void onResponse(Call<SubjectList> call, Response<SubjectList> response) {

                    // body() is null when the HTTP status is not successful, which falls through
                    // to the final else and shows the no-data state.
                    SubjectList subjectList = response.body();
                    if(subjectList!=null){
                        if(subjectList.getStatus() == 1){
                            subjectListData = subjectList.getData();

                            // Example: a status-1 reply with three items hides the no-data layout
                            // and fills the list; a status-1 reply with an empty or null list
                            // toasts "No Data Found" and shows the layout instead.
                            llnodata.setVisibility(View.GONE);
                            if(subjectListData!=null && subjectListData.size()>0){
                                llnodata.setVisibility(View.GONE);
                            }else {
                                Common.normalToast(SubjectListActivity.this,"No Data Found");
                                llnodata.setVisibility(View.VISIBLE);
                            }

                        }else{
                            Common.normalToast(SubjectListActivity.this,"No Data Found");
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Common.normalToast(SubjectListActivity.this,"No Data Found");
                        llnodata.setVisibility(View.VISIBLE);
                    }

                    // The adapter is built on every response path: after a non-1 status or a null
                    // body it gets the empty list created before the request, and after a status-1
                    // reply with null data it gets null. A new adapter replaces any earlier one on
                    // each response.
                    subjectListAdapter = new SubjectListAdapter(SubjectListActivity.this, subjectListData,studId,subid,flag,0);
                    rvsubjectlist.setAdapter(subjectListAdapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<SubjectList> call, Throwable t) {
                    // On a network or conversion failure only the spinner is hidden; no toast is
                    // shown, the no-data layout is left unchanged and no adapter is set.
                    Log.e(TAG, t.toString());
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same request and response handling as getAudioSubjects; only the subid that onCreate passes
     * differs, and the same subid and flag are forwarded to the adapter.
     */
    private void getPdfSubjects(int studId, int subid) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            subjectListData = new ArrayList<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SubjectList> call = apiInterface.getSubjectList(studId,subid);
            call.enqueue(new Callback<SubjectList>() {
                @Override
                public void onResponse(Call<SubjectList> call, Response<SubjectList> response) {

                    // A null body here means the request reached the server but returned no usable
                    // SubjectList.
                    SubjectList subjectList = response.body();
                    if(subjectList!=null){
                        if(subjectList.getStatus() == 1){
                            subjectListData = subjectList.getData();

                            llnodata.setVisibility(View.GONE);
                            if(subjectListData!=null && subjectListData.size()>0){
                                llnodata.setVisibility(View.GONE);
                            }else {
                                Common.normalToast(SubjectListActivity.this,"No Data Found");
                                llnodata.setVisibility(View.VISIBLE);
                            }

                        }else{
                            Common.normalToast(SubjectListActivity.this,"No Data Found");
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Common.normalToast(SubjectListActivity.this,"No Data Found");
                        llnodata.setVisibility(View.VISIBLE);
                    }

                    // Built even when the reply was empty, so the RecyclerView always gets an
                    // adapter after any response.
                    subjectListAdapter = new SubjectListAdapter(SubjectListActivity.this, subjectListData,studId,subid,flag,0);
                    rvsubjectlist.setAdapter(subjectListAdapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<SubjectList> call, Throwable t) {
                    Log.e(TAG, t.toString());
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as the other fetch methods, used when flag is 0; the subid passed in goes both to
     * the request and to the adapter.
     */
    private void getVideoSubjects(int studId, int subid) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            subjectListData = new ArrayList<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SubjectList> call = apiInterface.getSubjectList(studId,subid);
            call.enqueue(new Callback<SubjectList>() {
                @Override
                public void onResponse(Call<SubjectList> call, Response<SubjectList> response) {

                    SubjectList subjectList = response.body();
                    if(subjectList!=null){
                        if(subjectList.getStatus() == 1){
                            subjectListData = subjectList.getData();

                            llnodata.setVisibility(View.GONE);
                            // The list is treated as present only when it is non-null and has at
                            // least one entry.
                            if(subjectListData!=null && subjectListData.size()>0){
                                llnodata.setVisibility(View.GONE);
                            }else {
                                Common.normalToast(SubjectListActivity.this,"No Data Found");
                                llnodata.setVisibility(View.VISIBLE);
                            }

                        }else{
                            Common.normalToast(SubjectListActivity.this,"No Data Found");
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Common.normalToast(SubjectListActivity.this,"No Data Found");
                        llnodata.setVisibility(View.VISIBLE);
                    }

                    // The last constructor argument is fixed at 0 in all four fetch methods.
                    subjectListAdapter = new SubjectListAdapter(SubjectListActivity.this, subjectListData,studId,subid,flag,0);
                    rvsubjectlist.setAdapter(subjectListAdapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<SubjectList> call, Throwable t) {
                    Log.e(TAG, t.toString());
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as the other fetch methods, used when flag is 6.
     */
    private void getEbooks(int studId, int subid) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            subjectListData = new ArrayList<>();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<SubjectList> call = apiInterface.getSubjectList(studId,subid);
            call.enqueue(new Callback<SubjectList>() {
                @Override
                public void onResponse(Call<SubjectList> call, Response<SubjectList> response) {

                    SubjectList subjectList = response.body();
                    if(subjectList!=null){
                        if(subjectList.getStatus() == 1){
                            // getData may return null even with status 1, which the size check
                            // below routes to the no-data branch.
                            subjectListData = subjectList.getData();

                            llnodata.setVisibility(View.GONE);
                            if(subjectListData!=null && subjectListData.size()>0){
                                llnodata.setVisibility(View.GONE);
                            }else {
                                Common.normalToast(SubjectListActivity.this,"No Data Found");
                                llnodata.setVisibility(View.VISIBLE);
                            }

                        }else{
                            Common.normalToast(SubjectListActivity.this,"No Data Found");
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Common.normalToast(SubjectListActivity.this,"No Data Found");
                        llnodata.setVisibility(View.VISIBLE);
                    }

                    subjectListAdapter = new SubjectListAdapter(SubjectListActivity.this, subjectListData,studId,subid,flag,0);
                    rvsubjectlist.setAdapter(subjectListAdapter);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<SubjectList> call, Throwable t) {
                    // Logs only the throwable's string form, so no stack trace reaches the log.
                    Log.e(TAG, t.toString());
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
      // Ends the activity directly, the same as tapping the back arrow, instead of calling the
      // default back handling in the superclass.
      SubjectListActivity.this.finish();
    }
}
