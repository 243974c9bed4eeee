package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of LMS/GetQuiz: a status (1 when the student has quizzes) and the quizzes, attended or not.
 */
public class Quiz {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<QuizList> data;

    public Integer getStatus() {
        return status;
    }

    public List<QuizList> getData() {
        return data;
    }
}
