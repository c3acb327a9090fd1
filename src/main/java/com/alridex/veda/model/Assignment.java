/*
 * One day of homework of the Homework screen: the class, section and date, with the subjects'
 * homework of that day.
 */
package com.alridex.veda.model;

import java.util.ArrayList;
import java.util.List;

public class Assignment {

    private String grade;
    private String section;
    private String date;
    private List<AssignmentDetail> mAssignmentDetailList = new ArrayList<>();

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AssignmentDetail> getmAssignmentDetailList() {
        return mAssignmentDetailList;
    }

    public void setmAssignmentDetailList(List<AssignmentDetail> mAssignmentDetailList) {
        this.mAssignmentDetailList = mAssignmentDetailList;
    }
}
