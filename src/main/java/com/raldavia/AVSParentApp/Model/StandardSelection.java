package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of LMS/SuggestedSubjectList: the standards suggested material can be chosen for.
 */
public class StandardSelection {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<StandardSelectionData> data;

    public Integer getStatus() {
        return status;
    }

    public List<StandardSelectionData> getData() {
        return data;
    }
}
