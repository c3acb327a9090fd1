/*
 * Serializable summary with a title, a type, a gpa, an average grade, a list of
 * MprcTerminalDetailModel rows and a list of RemarksModel entries. Lists are held by reference, so
 * the caller and this object share them after a set. The list getters return null until their
 * setters run.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class MprcTerminalModel implements Serializable {
    private String mprcTitle;
    private String gpa;
    private String averageGrade;
    /**
     * Serialization requires these elements to be serializable, which MprcTerminalDetailModel is.
     */
    private List<MprcTerminalDetailModel> mprcTerminalDetailModelList;
    private List<RemarksModel> remarksModelList;
    private String mprcType;

    public List<RemarksModel> getRemarksModelList() {
        return remarksModelList;
    }

    public void setRemarksModelList(List<RemarksModel> remarksModelList) {
        this.remarksModelList = remarksModelList;
    }

    public String getMprcTitle() {
        return mprcTitle;
    }

    public void setMprcTitle(String mprcTitle) {
        this.mprcTitle = mprcTitle;
    }

    public void setMprcType(String mprcType){
        this.mprcType=mprcType;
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

    public List<MprcTerminalDetailModel> getMprcTerminalDetailModelList() {
        return mprcTerminalDetailModelList;
    }

    public void setMprcTerminalDetailModelList(List<MprcTerminalDetailModel> mprcTerminalDetailModelList) {
        this.mprcTerminalDetailModelList = mprcTerminalDetailModelList;
    }
}
