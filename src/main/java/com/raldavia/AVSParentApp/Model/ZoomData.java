package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Zoom/IsZoomEnabled: whether the school has Zoom classes.
 */
public class ZoomData {

    @SerializedName("Status")
    private Integer status;
    /**
     * Boxed Boolean, so a missing "Data" is null; unboxing it in a condition throws.
     */
    @SerializedName("Data")
    private Boolean data;

    public Integer getStatus() {
        return status;
    }

    public Boolean getData() {
        return data;
    }
}
