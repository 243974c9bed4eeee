/*
 * Reads every registered student from the local SQLite table studentDetail into three parallel
 * lists for a horizontal picker. The chosen student's row is copied into the myPref keys that
 * other screens read, and choosing another student rewrites them and redraws the current tab.
 * Three buttons switch the lower frame between notices, LMS and settings. The LMS tab first
 * fetches the school's menu over Retrofit and only then swaps in LmsFragment, and every fragment
 * swap first cancels all pending Volley requests. The tab field ties these together, so a late
 * menu answer is dropped if the user has left the LMS tab.
 */
package com.raldavia.AVSParentApp.Activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.raldavia.AVSParentApp.Adapter.StudentDisplayAdapter;
import com.raldavia.AVSParentApp.Fragment.ItemNotificationFragment;
import com.raldavia.AVSParentApp.Fragment.ItemSettingsFragment;
import com.raldavia.AVSParentApp.Fragment.LmsFragment;
import com.raldavia.AVSParentApp.Helper.ApplicationController;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Model.Datum;
import com.raldavia.AVSParentApp.Model.Example;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the registered students (table studentDetail) on top, the chosen one written to the
 * preference keys the other screens read, and the notices, LMS and settings fragments below.
 */
public class Dashboard extends AppCompatActivity {

    RecyclerView rvstudents;
    StudentDisplayAdapter studentDisplayAdapter;
    /**
     * imagePath, studName and studentID are parallel lists filled in the same cursor order, so
     * index i describes one student in all three.
     */
    ArrayList<String> imagePath = new ArrayList<>();
    ArrayList<String> studName = new ArrayList<>();
    ArrayList<String> studentID = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The same preference file name the list screens and the login screen use, so the keys written
     * here reach them.
     */
    String MYPREF = "myPref";
    String db_name = "student_list";
    /**
     * Opened once in onCreate and reused by selectStudent on each tap.
     */
    SQLiteDatabase db;
    // 0 notices, 1 LMS, 2 settings
    int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        sharedPreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);

        // Column order here fixes the getString indices below: 0 image, 1 name, 2 id.
        Cursor cur = db.rawQuery("SELECT stud_img, stud_name, stud_id FROM studentDetail", null);
        while (cur.moveToNext()) {
            imagePath.add(cur.getString(0));
            studName.add(cur.getString(1));
            studentID.add(cur.getString(2));
        }
        cur.close();

        // The student chosen before stays chosen while registered; otherwise the first one is.
        String chosen = sharedPreferences.getString("STUD_ID", "");
        // A stored "" or an id no longer in the table falls back to the first row. With an empty
        // table, chosen stays as stored and selectStudent finds no row, so nothing is written.
        if (!studentID.contains(chosen) && studentID.size() > 0) {
            chosen = studentID.get(0);
        }
        // Runs before the first showTab, so the fragments and the LMS fetch read this student's
        // SCHOOL_ID and STUD_ID.
        selectStudent(chosen);

        rvstudents = (RecyclerView) findViewById(R.id.rvstudents);
        rvstudents.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        studentDisplayAdapter = new StudentDisplayAdapter(this, imagePath, studName, studentID, new StudentDisplayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String sID) {
                selectStudent(sID);
                // Redraws whichever tab was open, so it reloads with the new student's keys.
                showTab(tab);
            }
        });
        rvstudents.setAdapter(studentDisplayAdapter);

        ((Button) findViewById(R.id.btnnotice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        ((Button) findViewById(R.id.btnlms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        ((Button) findViewById(R.id.btnsettings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });

        showTab(0);
    }

    /**
     * Writes the student's row to the keys the screens read.
     */
    void selectStudent(String studId) {
        // The id is bound as a parameter, not spliced into the SQL. When no row matches, nothing
        // is written and the previous keys stay.
        Cursor cur = db.rawQuery("SELECT stud_id, session_id, school_id, stud_std, stud_div, school_name FROM studentDetail WHERE stud_id = ?", new String[]{studId});
        if (cur.moveToFirst()) {
            editor.putString("STUD_ID", cur.getString(0));
            editor.putString("SESSION_ID", cur.getString(1));
            editor.putString("SCHOOL_ID", cur.getString(2));
            editor.putString("STUD_STD", cur.getString(3));
            editor.putString("STUD_DIV", cur.getString(4));
            editor.putString("SCHOOL_NAME", cur.getString(5));
            // commit writes synchronously, so the fetch or fragment started right after reads the
            // new values.
            editor.commit();
        }
        cur.close();
    }

    void showTab(int tab) {
        // Recorded before the LMS fetch starts, so its callback can check whether the user is
        // still on tab 1.
        this.tab = tab;
        if (tab == 0) {
            showFragment(ItemNotificationFragment.newInstance());
        } else if (tab == 1) {
            // LMS has no fragment until its menu arrives; fetchLmsMenu shows it from its callback.
            fetchLmsMenu(sharedPreferences.getString("SCHOOL_ID", ""));
        } else {
            showFragment(ItemSettingsFragment.newInstance());
        }
    }

    void showFragment(Fragment fragment) {
        // A notices request still under way must not answer into a fragment that is gone.
        ApplicationController.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // commitAllowingStateLoss lets the swap run from a network callback even after the state
        // was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Gets the school's menu and opens LmsFragment with the sub-menu of its "LMS" entry as JSON
     * text (an empty list when the school has none).
     */
    private void fetchLmsMenu(String schoolId) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<Example> call = apiInterface.getOptions(schoolId);
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                String subMenu = "[]";
                Example example = response.body();
                if (example != null && example.getData() != null) {
                    for (Datum datum : example.getData()) {
                        // If several entries are named "LMS", the last one's sub-menu wins,
                        // because the loop keeps overwriting subMenu.
                        if ("LMS".equals(datum.getMobileMenuName()) && datum.getSubMenuList() != null) {
                            subMenu = new Gson().toJson(datum.getSubMenuList());
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("submenu", subMenu);
                bundle.putBoolean("zoomenable", false);
                LmsFragment lmsFragment = LmsFragment.newInstance();
                lmsFragment.setArguments(bundle);
                // Another tab may have been chosen while the menu was loading.
                if (tab == 1) {
                    showFragment(lmsFragment);
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // Only an IOException, which Retrofit reports for network trouble, gets a toast;
                // other failures leave the frame as it was.
                if (t instanceof IOException) {
                    Common.normalToast(Dashboard.this, getString(R.string.internet_error));
                }
            }
        });
    }
}
