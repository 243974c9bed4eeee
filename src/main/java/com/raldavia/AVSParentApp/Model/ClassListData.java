package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One online class: meeting name, teacher and the page that joins it.
 */
public class ClassListData {

    @SerializedName("MeetingName")
    private String meetingName;
    @SerializedName("TeacherName")
    private String teachername;
    @SerializedName("AttendeesUrl")
    private String attendeesUrl;

    public String getMeetingName() {
        return meetingName;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getAttendeesUrl() {
        return attendeesUrl;
    }
}
