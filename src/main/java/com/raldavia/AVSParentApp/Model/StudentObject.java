/*
 * Plain mutable bean for one student of the parent. Each of the sixteen String fields has one
 * getter and one setter, and no other logic runs. A getter returns exactly what the last setter
 * stored, and null for any field never set. No field is derived from another, so related values
 * such as the school name and school id must each be set on their own.
 */
package com.raldavia.AVSParentApp.Model;

/**
 * A student of the parent, as the mobile number verification returns it.
 */
public class StudentObject {

    /**
     * Every value, ids and numbers included (studentCurrentID, schoolID, grno, rollno, fatherno),
     * is kept as a String with no parsing or checks. An empty or non-numeric value is therefore
     * stored and returned as given, and leading zeros in a number survive.
     */
    private String studentName, studentCurrentID, schoolName, schoolStandardName, standardDivisionName,
            studentPhotoFile, schoolSessionID, schoolLogoFile, schoolID, grno, rollno, diasno, admissionid,
            fathername, fatherno, guid;

    public String getStudentName() {
        return studentName;
    }

    /**
     * Each setter only stores the reference; passing null clears the field.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentCurrentID() {
        return studentCurrentID;
    }

    public void setStudentCurrentID(String studentCurrentID) {
        this.studentCurrentID = studentCurrentID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolStandardName() {
        return schoolStandardName;
    }

    public void setSchoolStandardName(String schoolStandardName) {
        this.schoolStandardName = schoolStandardName;
    }

    public String getStandardDivisionName() {
        return standardDivisionName;
    }

    public void setStandardDivisionName(String standardDivisionName) {
        this.standardDivisionName = standardDivisionName;
    }

    public String getStudentPhotoFile() {
        return studentPhotoFile;
    }

    public void setStudentPhotoFile(String studentPhotoFile) {
        this.studentPhotoFile = studentPhotoFile;
    }

    public String getSchoolSessionID() {
        return schoolSessionID;
    }

    public void setSchoolSessionID(String schoolSessionID) {
        this.schoolSessionID = schoolSessionID;
    }

    public String getSchoolLogoFile() {
        return schoolLogoFile;
    }

    public void setSchoolLogoFile(String schoolLogoFile) {
        this.schoolLogoFile = schoolLogoFile;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getGrno() {
        return grno;
    }

    public void setGrno(String grno) {
        this.grno = grno;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getDiasno() {
        return diasno;
    }

    public void setDiasno(String diasno) {
        this.diasno = diasno;
    }

    public String getAdmissionid() {
        return admissionid;
    }

    public void setAdmissionid(String admissionid) {
        this.admissionid = admissionid;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getFatherno() {
        return fatherno;
    }

    public void setFatherno(String fatherno) {
        this.fatherno = fatherno;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * guid is stored like any other String, and its format is not checked.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }
}
