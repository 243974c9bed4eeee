/*
 * Gson fills status and the chapters from the keys Status and Data; either stays null when its key
 * is absent.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of LMS/MaterialChapterDetail: the chapters of a subject.
 */
public class ChapterList {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<ChapterListData> data;

    public Integer getStatus() {
        return status;
    }

    public List<ChapterListData> getData() {
        return data;
    }
}
