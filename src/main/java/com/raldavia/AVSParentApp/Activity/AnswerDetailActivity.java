/*
 * Lists a finished exam's questions as numbered text rows, taken from the QuestionList serialized
 * in the intent. Each row is followed by its answers, tagged as the right one (status true) and/or
 * the one the student picked (attended). The QuizList extra only supplies the action bar title.
 * When the question list or any level above it is null, the no-data view shows and no adapter is
 * set; otherwise the rows go to ListScreenActivity's TextAdapter.
 */
package com.raldavia.AVSParentApp.Activity;

import android.os.Bundle;
import android.view.View;

import com.raldavia.AVSParentApp.Model.Answer;
import com.raldavia.AVSParentApp.Model.Question;
import com.raldavia.AVSParentApp.Model.QuestionList;
import com.raldavia.AVSParentApp.Model.QuizList;
import com.raldavia.AVSParentApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a finished exam with their answers, marking the right answer and the one the
 * student chose. The question list may be missing when the result had not arrived yet.
 */
public class AnswerDetailActivity extends ListScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList(R.layout.activity_subject_list);

        QuestionList questionList = (QuestionList) getIntent().getSerializableExtra(getString(R.string.intent_question));
        QuizList quizList = (QuizList) getIntent().getSerializableExtra(getString(R.string.intent_quiz));
        if (getSupportActionBar() != null && quizList != null) {
            getSupportActionBar().setTitle("Answers of " + quizList.getExamName());
        }

        // Each level is checked in turn, so a result without data shows the no-data view instead
        // of failing on getQuelist.
        if (questionList == null || questionList.getData() == null || questionList.getData().getQuelist() == null) {
            llnodata.setVisibility(View.VISIBLE);
            return;
        }
        List<String> texts = new ArrayList<>();
        int number = 1;
        for (Question question : questionList.getData().getQuelist()) {
            // number is read and then incremented, so the first question reads "1. ..." and the
            // second "2. ...".
            String text = number++ + ". " + question.getQuestion();
            for (Answer answer : question.getAns()) {
                text += "\n   " + answer.getAnswer();
                // Boolean.TRUE.equals treats a null status as not right, where unboxing it would
                // throw.
                if (Boolean.TRUE.equals(answer.getStatus())) {
                    text += "  (right answer)";
                }
                // Both tags can land on one answer when the student chose right, e.g. "   Paris
                // (right answer)  (your answer)".
                if (answer.isAttended()) {
                    text += "  (your answer)";
                }
            }
            texts.add(text);
        }
        recyclerView.setAdapter(new TextAdapter(texts));
    }
}
