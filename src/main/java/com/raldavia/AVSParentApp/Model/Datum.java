package com.raldavia.AVSParentApp.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An entry of Example: a homework (detail, subject, attachments) or a menu entry (name, display
 * name, visibility, Android flag and its sub-menu, which keeps the server's keys when written
 * back out with Gson).
 */
public class Datum {

    /**
     * Homework and menu fields share this class, so on any one entry the other kind's fields stay
     * null.
     */
    @SerializedName("HomeworkDetail")
    private String homeworkDetail;
    @SerializedName("SubjectIDName")
    private String subjectIDName;
    @SerializedName("AttachmentList")
    private List<AttachmentList> attachmentList;
    @SerializedName("MobileMenuName")
    private String mobileMenuName;
    @SerializedName("MobileMenuOrganisationDisplayName")
    private String mobileMenuOrganisationDisplayName;
    /**
     * IsVisible arrives as text, not a boolean. Android is boxed and stays null when the key is
     * absent.
     */
    @SerializedName("IsVisible")
    private String isVisible;
    @SerializedName("Android")
    private Boolean android;
    /**
     * The sub-menu has the same type as the entry, so menus nest to any depth. It is null when
     * SubMenuList is missing.
     */
    @SerializedName("SubMenuList")
    private List<Datum> subMenuList;

    public String getHomeworkDetail() {
        return homeworkDetail;
    }

    public String getSubjectIDName() {
        return subjectIDName;
    }

    public List<AttachmentList> getAttachmentList() {
        return attachmentList;
    }

    public String getMobileMenuName() {
        return mobileMenuName;
    }

    public List<Datum> getSubMenuList() {
        return subMenuList;
    }
}
