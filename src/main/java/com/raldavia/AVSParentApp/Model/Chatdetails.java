package com.raldavia.AVSParentApp.Model;

/**
 * A message of a conversation; flag "1" or "2" tells its side, read whether it was read.
 */
public class Chatdetails {

    private String commdetails;
    private String time;
    private String date;
    /**
     * flag is text, so it has to be compared with "1" or "2" as strings.
     */
    private String flag;
    /**
     * read is boxed and can be null when it was not sent.
     */
    private Boolean read;

    public String getCommdetails() {
        return commdetails;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }

    public Boolean getRead() {
        return read;
    }
}
