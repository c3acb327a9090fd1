/*
 * One day's Parent Daily Report for a class and section: its id and date, the parent's feedback
 * on it, and one PdrDetailModel per subject.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;
import java.util.List;

public class PdrModel implements Serializable {
    private String id;
    private String grade;
    private String section;
    private String date;
    private String feedback;
    private List<PdrDetailModel> mPdrDetailModelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public List<PdrDetailModel> getmPdrDetailModelList() {
        return mPdrDetailModelList;
    }

    public void setmPdrDetailModelList(List<PdrDetailModel> mPdrDetailModelList) {
        this.mPdrDetailModelList = mPdrDetailModelList;
    }
}
