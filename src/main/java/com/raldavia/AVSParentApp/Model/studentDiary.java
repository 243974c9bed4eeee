package com.raldavia.AVSParentApp.Model;

/**
 * A diary remark on the student: date, type, remarks, a rating as text and an attachment path ("" when none).
 */
public class studentDiary {

    private String date;
    private String type;
    private String remarks;
    /**
     * A rating kept as text; parse it before comparing values.
     */
    private String rate;
    /**
     * Check for "" before loading an attachment.
     */
    private String image;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRate() {
        return rate;
    }

    public String getImage() {
        return image;
    }
}
