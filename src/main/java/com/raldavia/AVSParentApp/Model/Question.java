/*
 * Gson fills the text, the attended flag, the numeric result and the answers from these keys. It
 * is Serializable so it can travel inside a QuestionList.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One quiz question with its answers. Result 1 is correct, 2 incorrect, anything else not attempted.
 */
public class Question implements Serializable {

    @SerializedName("Question")
    private String question;
    /**
     * Primitive, so a missing IsAttended reads as false; result is boxed and can be null.
     */
    @SerializedName("IsAttended")
    private boolean attended;
    @SerializedName("Result")
    private Integer result;
    @SerializedName("AnswerList")
    private List<Answer> ans;

    public String getQuestion() {
        return question;
    }

    public boolean isAttended() {
        return attended;
    }

    public Integer getResult() {
        return result;
    }

    public List<Answer> getAns() {
        return ans;
    }
}
