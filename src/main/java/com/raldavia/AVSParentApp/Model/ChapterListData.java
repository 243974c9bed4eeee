/*
 * Holds the name Gson reads from ChapterName, or null when that key is missing.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a subject.
 */
public class ChapterListData {

    @SerializedName("ChapterName")
    private String chapterName;

    public String getChapterName() {
        return chapterName;
    }
}
