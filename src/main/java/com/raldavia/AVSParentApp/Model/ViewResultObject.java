/*
 * A holder with only getters and no declared constructor, so each field keeps its Java default
 * unless something sets it reflectively from outside the class.
 */
package com.raldavia.AVSParentApp.Model;

/**
 * A subject's exam result; date is written "dd MMM yyyy".
 */
public class ViewResultObject {

    private String subjectName;
    private String obtainedGrade;
    /**
     * An int, unlike the other fields, so an unset total reads as 0 rather than null.
     */
    private int totalMarks;
    private String result;
    private String date;

    public String getSubjectName() {
        return subjectName;
    }

    public String getObtainedGrade() {
        return obtainedGrade;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public String getResult() {
        return result;
    }

    public String getDate() {
        return date;
    }
}
