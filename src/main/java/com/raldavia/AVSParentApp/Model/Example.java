package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the menu (MobileMenuOrganizationWise) and homework calls: a status and a list of entries.
 */
public class Example {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Data")
    private List<Datum> data;

    public Integer getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
