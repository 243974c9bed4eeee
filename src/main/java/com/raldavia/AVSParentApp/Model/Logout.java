/*
 * Gson sets status from the Status key; it stays null when that key is missing.
 */
package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Logout/StudentLogout.
 */
public class Logout {

    @SerializedName("Status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
