/*
 * Gson maps Status and Data onto these fields; both are objects, so a missing key leaves null, not
 * 0 or an empty list.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of OnlineClass/GetClass: the student's online classes.
 */
public class ClassList {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<ClassListData> data;

    public Integer getStatus() {
        return status;
    }

    public List<ClassListData> getData() {
        return data;
    }
}
