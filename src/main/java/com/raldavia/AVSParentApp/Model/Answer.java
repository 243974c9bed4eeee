package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer option: status true marks the right answer, attended the one the student chose.
 */
public class Answer implements Serializable {

    @SerializedName("Answer")
    private String answer;
    /**
     * Status is boxed, so a missing Status arrives as null. attended is primitive and defaults to
     * false.
     */
    @SerializedName("Status")
    private Boolean status;
    @SerializedName("IsAttended")
    private boolean attended;

    public String getAnswer() {
        return answer;
    }

    public Boolean getStatus() {
        return status;
    }

    public boolean isAttended() {
        return attended;
    }
}
