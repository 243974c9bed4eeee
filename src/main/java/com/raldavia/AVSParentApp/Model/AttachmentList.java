package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

/**
 * An attachment of a homework: the path of its file on the school's file host.
 */
public class AttachmentList {

    @SerializedName("AttachmentFile")
    private String attachmentFile;

    public String getAttachmentFile() {
        return attachmentFile;
    }
}
