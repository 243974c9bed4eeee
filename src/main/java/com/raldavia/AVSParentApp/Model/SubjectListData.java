/*
 * Gson fills these fields from each entry of a SubjectList's Data array; with no setters, a getter
 * returns what was read, or null when the reply lacks that key.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One subject with material.
 */
public class SubjectListData {

    @SerializedName("SubjectID")
    private Integer subjectID;
    @SerializedName("SubjectIDName")
    private String subjectIDName;
    @SerializedName("Description")
    private String description;

    public Integer getSubjectID() {
        return subjectID;
    }

    public String getSubjectIDName() {
        return subjectIDName;
    }

    public String getDescription() {
        return description;
    }
}
