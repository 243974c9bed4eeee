package com.raldavia.AVSParentApp.Model;

/**
 * A holiday: its date and remarks.
 */
public class holidays {

    /**
     * Text in whatever format the server sends; it is not parsed here.
     */
    private String date;
    private String remarks;

    public String getDate() {
        return date;
    }

    public String getRemarks() {
        return remarks;
    }
}
