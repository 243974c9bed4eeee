/*
 * Shows a finished exam's score. onCreate takes the question list and exam details passed in the
 * intent, tallies correct, incorrect and unattempted answers, and then initializeUI writes those
 * counts and the computed mark. getResultData fetches the server's detailed answers into queList.
 * openAnswerDetail, reached through resultClick, forwards that list with the exam details to
 * AnswerDetailActivity. Back navigation returns to QuizListActivity for the same subject instead
 * of only closing this screen.
 */
package com.raldavia.AVSParentApp.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldavia.AVSParentApp.Helper.Common;
import com.raldavia.AVSParentApp.Helper.Util;
import com.raldavia.AVSParentApp.Model.Answer;
import com.raldavia.AVSParentApp.Model.Question;
import com.raldavia.AVSParentApp.Model.QuestionList;
import com.raldavia.AVSParentApp.Model.QuizList;
import com.raldavia.AVSParentApp.R;
import com.raldavia.AVSParentApp.Service.ApiClient;
import com.raldavia.AVSParentApp.Service.ApiInterface;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultActivity extends AppCompatActivity {

    private RecyclerView rvQuestion;
    private QuestionList questionList, queList;
    private QuizList quizList;
    /**
     * Tallies used for the summary and the mark; they start at 0 and are only added to in
     * onCreate, before initializeUI reads them.
     */
    private int corrects = 0, inCorrects = 0, notAttemps = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String MYPREF = "myPref",studentId;
    /**
     * Selects the tallying rule in onCreate; it is 0 when the extra is absent.
     */
    int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Callers must supply both serialized extras, because the title and the tallies below use
        // them without null checks.
        if (getIntent().getExtras() != null) {
            questionList = (QuestionList) getIntent().getSerializableExtra(getString(R.string.intent_question));
            quizList = (QuizList) getIntent().getSerializableExtra(getString(R.string.intent_quiz));
            flag = getIntent().getIntExtra("flag",0);
        }

        Util.setActName(this,"ResultActivity");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Result of " + quizList.getExamName());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        sharedPreferences = getSharedPreferences(MYPREF, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        studentId=sharedPreferences.getString("STUD_ID","");

        // With flag 1, each attended question is scored per answer option: every option marked
        // attended counts as correct when its status is true and as incorrect otherwise. For
        // example, options (true, attended) and (false, not attended) add 1 correct; if both
        // options were attended, the question adds 1 correct and 1 incorrect.
        if (flag==1)
        {
            for (int i=0;i<questionList.getData().getQuelist().size();i++)
            {
                if (!questionList.getData().getQuelist().get(i).isAttended())
                {
                    notAttemps=notAttemps+1;
                }
                else
                {
                    for (int j=0;j<questionList.getData().getQuelist().get(i).getAns().size();j++)
                    {
                        if(questionList.getData().getQuelist().get(i).getAns().get(j).getStatus() && questionList.getData().getQuelist().get(i).getAns().get(j).isAttended())
                        {
                            corrects=corrects+1;
                        }
                        else
                            if(!questionList.getData().getQuelist().get(i).getAns().get(j).getStatus() && questionList.getData().getQuelist().get(i).getAns().get(j).isAttended())
                            {
                                inCorrects=inCorrects+1;
                            }
                    }
                }
            }
        }
        else
        {
            // Otherwise the server's per-question result decides: 1 is correct, 2 is incorrect,
            // and any other value counts as not attempted.
            for (Question question : questionList.getData().getQuelist()) {
                if (question.getResult() == 1) corrects++;
                else if (question.getResult() == 2) inCorrects++;
                else notAttemps++;
            }
        }

        // Runs after the tallies so the summary shows final counts; the detail request takes its
        // exam id from the passed question list.
        initializeUI();
        getResultData(studentId, questionList.getData().getExamId());
    }

    /**
     * Stores the server's answer list in queList for openAnswerDetail; until the call succeeds,
     * queList stays null.
     */
    private void getResultData(String studnetId, Integer examId) {
        try {
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            Call<QuestionList> call = service.getResultData(studnetId, examId);
            call.enqueue(new Callback<QuestionList>() {
                @Override
                public void onResponse(Call<QuestionList> call, Response<QuestionList> response) {
                    if (response.isSuccessful()) {
                        QuestionList questionResponse = response.body();
                        if (questionResponse != null) {
                            if (questionResponse.getStatus() == 1) {
                                try {
                                    // queList is set only after an HTTP success, a non-null body,
                                    // status 1 and at least one question; any other status shows
                                    // the server's message instead.
                                    if (response.body() != null && response.body().getData().getQuelist().size() > 0) {
                                        queList = response.body();

                                    } else {
                                        Common.normalToast(ResultActivity.this, getString(R.string.no_data_found));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Common.normalToast(ResultActivity.this, questionResponse.getMessage());
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<QuestionList> call, Throwable t) {
                    // Only network-level failures show a toast; other failures leave queList as it
                    // was.
                    if (t instanceof IOException) {
                        Common.normalToast(ResultActivity.this, getString(R.string.internet_error));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUI() {

        ((TextView) findViewById(R.id.txtRight)).setText(corrects + " ");
        ((TextView) findViewById(R.id.txtWrong)).setText(inCorrects + " ");
        ((TextView) findViewById(R.id.txtNot)).setText(notAttemps + " ");

        // Score is corrects × marks per question − incorrects × penalty, and the penalty is 0
        // unless negative marking is allowed. Example: 8 correct and 2 wrong at 1 mark each, with
        // penalty 0.25 and maximum 10, give 8 − 0.5, shown as "7.50 / 10.0". The count of
        // questions also prints as a double, such as "10.0".
        try
        {
            Double totalQuestion=Double.valueOf(quizList.getTotalNoQuestion().intValue());
            Double totalMark=Double.valueOf(quizList.getMaximumMarks().doubleValue());
            Double negetiveMark=0.0;
            if(quizList.getIsAllowedNegativeMarking())
            {
                negetiveMark=Double.valueOf(quizList.getNegativeMarkPenality().doubleValue());
            }
            double rightMark=corrects*quizList.getMarksPerQuestion();
            double wrongMark=inCorrects*negetiveMark;
            Double totalResult=rightMark-wrongMark;

            ((TextView) findViewById(R.id.totalQuestionTv)).setText(totalQuestion+"");
            ((TextView) findViewById(R.id.totalMarkTv)).setText(totalMark+"");
            ((TextView) findViewById(R.id.negetiveMarkTv)).setText(negetiveMark+"");

            // %.2f uses the default locale, so the decimal separator can differ between devices.
            String resultVal= String.format("%.2f", totalResult)+" / "+totalMark;
            ((TextView) findViewById(R.id.resultTv)).setText(resultVal);

        }catch (Exception e)
        {
            // A missing numeric field throws here and leaves the totals and result text as the
            // layout set them; the three counts above are already written.
            e.printStackTrace();
        }


        rvQuestion = findViewById(R.id.rvQuestion);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rvQuestion.setLayoutManager(mLinearLayoutManager);

    }

    /**
     * If the detail request has not succeeded yet, queList is null and the intent carries a null
     * extra; both extras use the same key resources as the incoming intent.
     */
    public void openAnswerDetail() {
        try {
            Intent intent = new Intent(ResultActivity.this, AnswerDetailActivity.class);
            intent.putExtra(getString(R.string.intent_question), queList);
            intent.putExtra(getString(R.string.intent_quiz), quizList);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes the activities above an existing QuizListActivity in the task, and the
        // subject id is passed so that screen can be rebuilt for this exam's subject.
        Intent intent = new Intent(ResultActivity.this, QuizListActivity.class);
        intent.putExtra("subj_id", quizList.getSubjectID());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Has the public void method with a View parameter that a layout's android:onClick attribute
     * calls; it only delegates to openAnswerDetail.
     */
    public void resultClick(View view) {
        openAnswerDetail();
    }
}
