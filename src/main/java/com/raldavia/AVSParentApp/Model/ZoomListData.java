package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One Zoom class: its topic and the link that joins it.
 */
public class ZoomListData {

    @SerializedName("Topic")
    private String topic;
    /**
     * Text as the server sent it; it is passed on unchanged to open the class.
     */
    @SerializedName("JoinUrl")
    private String joinUrl;

    public String getTopic() {
        return topic;
    }

    public String getJoinUrl() {
        return joinUrl;
    }
}
