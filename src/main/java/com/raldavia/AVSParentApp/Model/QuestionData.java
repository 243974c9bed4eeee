package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The exam inside a QuestionList: its id and its questions.
 */
public class QuestionData implements Serializable {

    @SerializedName("ExamID")
    private Integer examId;
    @SerializedName("QuestionList")
    private List<Question> quelist;

    public Integer getExamId() {
        return examId;
    }

    public List<Question> getQuelist() {
        return quelist;
    }
}
