package com.raldavia.AVSParentApp.Model;

/**
 * A communication from the school: subject, date and text.
 */
public class Chat {

    private String commsubject;
    /**
     * The date is kept as the text the server sends, and nothing here parses it.
     */
    private String date;
    private String commdetails;

    public String getCommsubject() {
        return commsubject;
    }

    public String getDate() {
        return date;
    }

    public String getCommdetails() {
        return commdetails;
    }
}
