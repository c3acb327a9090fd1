/*
 * Serializable result for one exam: its name, type, gpa and average grade as strings, a list of
 * per-subject MeridianResultDetailModel rows, and a list of RemarksAttendanceModel entries.
 * Setters store the given lists by reference and getters return the same objects, so changes made
 * through either side are shared. Serialization needs every element type to be serializable, which
 * MeridianResultDetailModel is.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class MeridianResultModel implements Serializable {
    private String type;
    private String exam;
    private String gpa;
    private String averageGrade;
    /**
     * Stays null until its setter runs, so the getter returns null on a new object.
     */
    private List<MeridianResultDetailModel> meridianResultDetailModelList;
    private List<RemarksAttendanceModel> remarksAttendanceModelList;

    public List<RemarksAttendanceModel> getRemarksAttendanceModelList() {
        return remarksAttendanceModelList;
    }

    public void setRemarksAttendanceModelList(List<RemarksAttendanceModel> remarksAttendanceModelList) {
        this.remarksAttendanceModelList = remarksAttendanceModelList;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setType(String type){
        this.type =type;
    }

    public List<MeridianResultDetailModel> getMeridianResultDetailModelList() {
        return meridianResultDetailModelList;
    }

    public void setMeridianResultDetailModelList(List<MeridianResultDetailModel> meridianResultDetailModelList) {
        this.meridianResultDetailModelList = meridianResultDetailModelList;
    }

    public String getGpa() {
        return gpa;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public String getAverageGrade() {
        return averageGrade;
    }

    public void setAverageGrade(String averageGrade) {
        this.averageGrade = averageGrade;
    }
}
