/*
 * One exam of the student's results: its name and month, totals, percentage, division and
 * result, and its subject rows (ChildModel). Passed between the result screens inside the Intent
 * extras.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, every field must serialize too. The String fields do, but childModelList
 * also needs ChildModel and the list's runtime class to be Serializable, or writing this object
 * into an Intent throws NotSerializableException.
 */
public class HeaderModel implements Serializable {

    /**
     * The totals and the percentage are stored as given strings. Nothing here works out the
     * percentage from the totals or checks obtained against full marks, so each screen shows
     * exactly what was set.
     */
    private String exam, examMonth, result, percentage, division,
            totalFullMarks, totalPassMarks, totalObtainedMarks;
    /**
     * Unlike Complaint's image list, this has no initial value and is null until setChildModelList
     * runs. A caller iterating subject rows must check for null first.
     */
    private List<ChildModel> childModelList;

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getExamMonth() {
        return examMonth;
    }

    public void setExamMonth(String examMonth) {
        this.examMonth = examMonth;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getTotalFullMarks() {
        return totalFullMarks;
    }

    public void setTotalFullMarks(String totalFullMarks) {
        this.totalFullMarks = totalFullMarks;
    }

    public String getTotalPassMarks() {
        return totalPassMarks;
    }

    public void setTotalPassMarks(String totalPassMarks) {
        this.totalPassMarks = totalPassMarks;
    }

    public String getTotalObtainedMarks() {
        return totalObtainedMarks;
    }

    public void setTotalObtainedMarks(String totalObtainedMarks) {
        this.totalObtainedMarks = totalObtainedMarks;
    }

    public List<ChildModel> getChildModelList() {
        return childModelList;
    }

    /**
     * Stores the given list reference, so a caller that changes that list afterwards changes this
     * exam's subject rows as well.
     */
    public void setChildModelList(List<ChildModel> childModelList) {
        this.childModelList = childModelList;
    }
}
