package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the quiz question and result calls: a status, a message for a refusal, and the exam
 * with its questions. Serializable, with everything inside it, because it travels in Intents.
 */
public class QuestionList implements Serializable {

    @SerializedName("Status")
    private Integer status;
    /**
     * message matters only on a refusal, where QuizListAdapter shows it as a toast.
     */
    @SerializedName("Message")
    private String message;
    /**
     * QuizListAdapter treats a null Data like a refusal, even when the status is 1.
     */
    @SerializedName("Data")
    private QuestionData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public QuestionData getData() {
        return data;
    }
}
