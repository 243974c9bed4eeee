package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of LMS/Material: status 1 and the subjects that have material of the asked type.
 */
public class SubjectList {

    /**
     * Boxed Integer, so a missing "Status" key leaves null rather than 0; unboxing it then throws.
     */
    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<SubjectListData> data;

    public Integer getStatus() {
        return status;
    }

    public List<SubjectListData> getData() {
        return data;
    }
}
