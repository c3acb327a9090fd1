/*
 * One leave (absent) note of the signed-in student, as AbsentNote parses it from the leave-note list:
 * the cause and detail typed by the user, the absence dates, the school's approval status and
 * remarks, and the attached files.
 */
package com.alridex.veda.model;

import java.util.ArrayList;

public class AttendanceModel {

    private String id;
    private String cause;
    private String detail;
    private String addedDate;
    private String absentFrom;
    private String absentTo;
    private String remarks;
    private String approvedStatus;
    private ArrayList<AssignmentFile> imageList = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getAbsentFrom() {
        return absentFrom;
    }

    public void setAbsentFrom(String absentFrom) {
        this.absentFrom = absentFrom;
    }

    public String getAbsentTo() {
        return absentTo;
    }

    public void setAbsentTo(String absentTo) {
        this.absentTo = absentTo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(String approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    public ArrayList<AssignmentFile> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<AssignmentFile> imageList) {
        this.imageList = imageList;
    }
}
