/*
 * Gson fills status and data from the Status and Data keys; either stays null when its key is
 * absent, so a reader must check data before iterating it.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of Zoom/ClassList: the student's Zoom classes.
 */
public class ZoomList {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<ZoomListData> data;

    public Integer getStatus() {
        return status;
    }

    public List<ZoomListData> getData() {
        return data;
    }
}
