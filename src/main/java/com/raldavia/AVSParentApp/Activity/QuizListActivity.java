/*
 * Lists a student's exams in two tabs, "Not Appeared" and "Appeared", and fills both from the same
 * quizList request keyed by the stored student id. onCreate reads that id from preferences, opens
 * the local exam database, builds the tabs and loads the first tab. Selecting a tab sends the
 * request again and replaces the adapter. Each response callback counts items into a counter field
 * to decide whether the empty view shows, resets that counter, and hands the full list to
 * QuizListAdapter with mode 1 for Not Appeared or 0 for Appeared. Saved exams can be read back
 * from the local table through getExamList.
 */
package com.raldavia.AVSParentApp.Activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldavia.AVSParentApp.Adapter.QuizListAdapter;
import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.Model.Exam;
import com.raldavia.AVSParentApp.Model.QuestionList;
import com.raldavia.AVSParentApp.Model.Quiz;
import com.raldavia.AVSParentApp.Model.QuizList;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizListActivity extends AppCompatActivity {

    //Define variables
    public static LinearLayout llnodata;
    /**
     * Its adapter is replaced, not updated, after each response that carries items; a response
     * with no items leaves the previous tab's adapter in place while the empty view shows over it.
     */
    private SuperRecyclerView rvquiz;
    /**
     * Tab positions follow the add order in setUpTabs: 0 is Not Appeared and 1 is Appeared, which
     * the selection listener relies on.
     */
    private TabLayout topicTl;
    ImageView ivback;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private ProgressBar progressBar;
    /**
     * Static handle shared with other classes; each onCreate reopens it through createTable(),
     * closing the previous one.
     */
    public static SQLiteDatabase db;
    private QuizListAdapter quizListAdapter;
    String MYPREF = "myPref";
    List<QuizList> quizLists;
    private Quiz quiz;
    private String subjectId,userid;
    private List<Exam> exams;
    /**
     * Name passed to openOrCreateDatabase in createTable; MODE_PRIVATE keeps the file private to
     * the app.
     */
    String db_name = "student_list";
    /**
     * playerId stays null until the OneSignal ids handler stores a value, and whatever it holds
     * when a response arrives is what the adapter receives.
     */
    String playerId,studentId;

    /**
     * Per-response tallies kept as fields, so each callback resets its counter to 0 after
     * comparing; without that, 2 attended of 3 followed later by 3 of 3 would give 5, which never
     * equals 3 and would hide the empty view.
     */
    int attendedCount=0,unattendedCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizlist);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Exam List");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Util.setActName(this,"QuizListActivity");

        // The registration id is only printed; only the user id is kept, in playerId.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                playerId =userId;
                if (registrationId != null)
                    System.out.println("---------- register---------" + registrationId);
            }
        });

        sharedPreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Falls back to an empty string when no student id was saved, and the requests below are
        // still sent with that value.
        studentId=sharedPreferences.getString("STUD_ID","");

        ivback=(ImageView)findViewById(R.id.ivback);

        // Opens the static handle and ensures the exam table exists before anything reads it
        // through getExamList.
        createTable();
        subjectId = getIntent().getStringExtra("subj_id");
        rvquiz = findViewById(R.id.topicRL);
        progressBar = findViewById(R.id.progress_bar);
        topicTl = findViewById(R.id.topicTL);
        llnodata = (LinearLayout) findViewById(R.id.llnodata);
        // The list's own progress indicator is hidden; loading is shown with progressBar around
        // each request instead.
        rvquiz.hideProgress();

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvquiz.setLayoutManager(mLinearLayoutManager);
        userid = Util.getUserId(QuizListActivity.this);

        // Adding the first tab selects it, but the listener is attached only afterwards, so that
        // selection fires no callback and the first load comes from the explicit getQuizList call
        // below.
        setUpTabs();

        //Call get quiz list method
        try {
            getQuizList(studentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Tab layout click listener
        topicTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    if (tab.getPosition() == 1) {
                        //if appeared tab then call getAppearedQuiz method.
                        getAppearedQuiz(studentId);
                    } else {
                        //else call getQuizList method
                        getQuizList(studentId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The back image closes the screen, the same as the action bar's home button.
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the "Appeared" tab. The empty view shows when every item is unattended, e.g. 3 items
     * all with isAttend() false gives unattendedCount == 3 == size.
     */
    public void getAppearedQuiz(String id) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            quizLists = new ArrayList<>();
             ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<Quiz> call = service.quizList(id);
             call.enqueue(new Callback<Quiz>() {
                @Override
                public void onResponse(Call<Quiz> call, Response<Quiz> response) {
                    Quiz quizResponse = response.body();
                    // Retrofit gives a null body for non-2xx responses; then only the progress bar
                    // is hidden, and the previous list and empty-view state stay on screen.
                    if (quizResponse != null) {
                        // A status other than 1 only shows a toast; the data check below still
                        // runs, so any items sent with that status are still listed.
                        if (quizResponse.getStatus() != 1) {
                            Common.normalToast(QuizListActivity.this, "No Data Found");
                            progressBar.setVisibility(View.GONE);
                        }

                        if (quizResponse.getData() != null && quizResponse.getData().size() > 0) {

                            for (int i = 0; i < quizResponse.getData().size(); i++) {
                                if (!quizResponse.getData().get(i).isAttend())
                                    unattendedCount++;
                            }
                            if (unattendedCount == quizResponse.getData().size()) {
                                llnodata.setVisibility(View.VISIBLE);
                            } else {
                                llnodata.setVisibility(View.GONE);
                            }
                            unattendedCount = 0;

                            quiz = quizResponse;
                            // The list is not filtered here: attended items are passed too, with
                            // mode 0.
                            quizListAdapter = new QuizListAdapter(QuizListActivity.this, quizResponse.getData(), 0, studentId,playerId);
                            rvquiz.setAdapter(quizListAdapter);
                            quizListAdapter.notifyDataSetChanged();
                        } else {
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Quiz> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Only network-level failures (IOException) show a toast; other failures, such
                    // as a response that cannot be parsed, only hide the progress bar.
                    if (t instanceof IOException) {
                        Common.normalToast(QuizListActivity.this, getString(R.string.internet_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the "Not Appeared" tab. The empty view shows when every item is already attended, e.g.
     * 4 items all attended gives attendedCount == 4 == size. The adapter gets mode 1.
     */
    private void getQuizList(String id) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            quizLists = new ArrayList<>();

            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Call<Quiz> call = service.quizList(id);
            call.enqueue(new Callback<Quiz>() {
                @Override
                public void onResponse(Call<Quiz> call, Response<Quiz> response) {
                    Quiz quizResponse = response.body();
                    if (quizResponse != null) {

                        if (quizResponse.getStatus() != 1) {
                            Common.normalToast(QuizListActivity.this, "No Data Found");
                            progressBar.setVisibility(View.GONE);
                        }

                        if (quizResponse.getData() != null && quizResponse.getData().size() > 0) {

                            for (int i = 0; i < quizResponse.getData().size(); i++) {
                                if (quizResponse.getData().get(i).isAttend())
                                    attendedCount++;
                            }
                            if (attendedCount == quizResponse.getData().size()) {
                                llnodata.setVisibility(View.VISIBLE);
                            } else {
                                llnodata.setVisibility(View.GONE);
                            }
                            attendedCount = 0;

                            quiz = quizResponse;
                            // Receives the same unfiltered list as the Appeared tab; the mode
                            // value 1 is what distinguishes this tab for the adapter.
                            quizListAdapter = new QuizListAdapter(QuizListActivity.this, quizResponse.getData(), 1, studentId, playerId);
                            rvquiz.setAdapter(quizListAdapter);
                            quizListAdapter.notifyDataSetChanged();
                        } else {
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<Quiz> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    if (t instanceof IOException) {
                        // As in getAppearedQuiz, only IOException failures are reported to the
                        // user.
                        Common.normalToast(QuizListActivity.this, getString(R.string.internet_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpTabs() {
        // Order matters: the tab listener maps position 1 to getAppearedQuiz and every other
        // position to getQuizList.
        topicTl.addTab(topicTl.newTab().setText("Not Appeared"));
        topicTl.addTab(topicTl.newTab().setText("Appeared"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the earlier static handle first, so repeated onCreate calls do not leave connections
     * open; any other holder of the old reference then sees a closed database. The create
     * statement does nothing when the table exists, so saved rows survive across launches.
     */
    private void createTable() {
        if (db != null) db.close();
        db = openOrCreateDatabase(db_name, MODE_PRIVATE, null);
        db.disableWriteAheadLogging();
        // Column order fixes the indices read in getExamList: 0 id, 1 eid, 2 sub_id, 3 exam JSON,
        // 4 exam_name, 5 question JSON; uid is used only for filtering.
        db.execSQL("create table if not exists exam (id INTEGER PRIMARY KEY AUTOINCREMENT, eid INTEGER, sub_id INTEGER, exam VARCHAR, exam_name VARCHAR, question VARCHAR, uid INTEGER)");
    }

    /**
     * Returns saved exams for one subject and user, newest first, because the autoincrement id is
     * sorted descending. Both ids are bound as text, and SQLite's numeric affinity on the INTEGER
     * columns lets them match. With no match the list is empty.
     */
    public ArrayList<Exam> getExamList(String userid, String subjectId) {
        ArrayList<Exam> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String select = "SELECT * FROM 'exam' WHERE sub_id = ? AND  uid = ? ORDER BY id DESC";
            cursor = db.rawQuery(select, new String[]{String.valueOf(subjectId), String.valueOf(userid)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Exam details = new Exam();
                    details.setId(cursor.getInt(0));
                    details.setEid(cursor.getInt(1));
                    details.setSub_id(cursor.getInt(2));

                    // The exam and question columns hold Gson JSON for QuizList and QuestionList.
                    // A malformed value throws, which ends the loop, and the rows already added
                    // are returned.
                    QuizList examQuiz = new Gson().fromJson(cursor.getString(3), QuizList.class);
                    details.setQuizlist(examQuiz);

                    details.setExam_name(cursor.getString(4));

                    QuestionList examQuestions = new Gson().fromJson(cursor.getString(5), QuestionList.class);
                    details.setQuestion(examQuestions);
                    arrayList.add(details);
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when parsing throws partway through.
            if (cursor != null) cursor.close();
        }
        return arrayList;
    }
}
