/*
 * One standard from StandardSelection's Data list; Gson sets the numeric id from SchoolStandardID
 * and the name from SchoolStandardName, each null when absent.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One standard (class year) suggested material is kept for.
 */
public class StandardSelectionData {

    @SerializedName("SchoolStandardID")
    private Integer schoolStandardID;
    @SerializedName("SchoolStandardName")
    private String schoolStandardName;

    public Integer getSchoolStandardID() {
        return schoolStandardID;
    }

    public String getSchoolStandardName() {
        return schoolStandardName;
    }
}
