/*
 * Mutable notice filled through setters. Only the attachment path, detail text and num have
 * getters, so the month name, dates and date-time are stored but never read back through this
 * class.
 */
package com.raldavia.AVSParentApp.Model;

/**
 * A notice of a month: its dates, text and attachment path; num is its number in a list.
 */
public class Notification {

    private String monthName, dates, attachmentFile, notificationDetail, dateTime;
    /**
     * A primitive int, so it reads 0 until setNum is called.
     */
    private int num;

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getAttachmentFile() {
        return attachmentFile;
    }

    public void setAttachmentFile(String attachmentFile) {
        this.attachmentFile = attachmentFile;
    }

    public String getNotificationDetail() {
        return notificationDetail;
    }

    public void setNotificationDetail(String notificationDetail) {
        this.notificationDetail = notificationDetail;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
