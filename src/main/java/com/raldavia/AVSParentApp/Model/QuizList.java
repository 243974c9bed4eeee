/*
 * Quiz record that Gson fills from the server's keys and that the quiz screens read through
 * getters; QuizListAdapter splits quizzes on attend.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One quiz of a student. Serializable because it travels in Intents; the subject id is a String
 * so that an extra put from it reads back with getStringExtra.
 */
public class QuizList implements Serializable {

    @SerializedName("ExamID")
    private Integer examID;
    @SerializedName("ExamName")
    private String examName;
    @SerializedName("SubjectID")
    private String subjectID;
    /**
     * A primitive boolean: a missing IsAttend reads as false, so that quiz lands in the
     * not-attended list (mode 1).
     */
    @SerializedName("IsAttend")
    private boolean attend;
    @SerializedName("TotalNoQuestion")
    private Integer totalNoQuestion;
    /**
     * The marks fields are Doubles, so 20 marks print as "20.0" in the list's description.
     */
    @SerializedName("MaximumMarks")
    private Double maximumMarks;
    @SerializedName("MarksPerQuestion")
    private Double marksPerQuestion;
    /**
     * The negative-marking flag and penalty are boxed and stay null when the server omits them, so
     * check them for null before unboxing.
     */
    @SerializedName("IsAllowedNegativeMarking")
    private Boolean isAllowedNegativeMarking;
    @SerializedName("NegativeMarkPenality")
    private Double negativeMarkPenality;

    public Integer getExamID() {
        return examID;
    }

    public String getExamName() {
        return examName;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public boolean isAttend() {
        return attend;
    }

    public Integer getTotalNoQuestion() {
        return totalNoQuestion;
    }

    public Double getMaximumMarks() {
        return maximumMarks;
    }

    public Double getMarksPerQuestion() {
        return marksPerQuestion;
    }

    public Boolean getIsAllowedNegativeMarking() {
        return isAllowedNegativeMarking;
    }

    public Double getNegativeMarkPenality() {
        return negativeMarkPenality;
    }
}
