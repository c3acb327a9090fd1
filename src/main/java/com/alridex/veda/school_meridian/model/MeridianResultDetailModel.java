/*
 * Serializable record of one subject's grades within a result: midterm, homework, project, term
 * test and final grades, plus a gp value, each held as a plain string. Values are stored exactly
 * as set, with no parsing, range check or null check. Formatting and validation are left to the
 * code that fills or reads this record.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class MeridianResultDetailModel implements Serializable {

    private String subject;
    private String midTermGrade;
    private String homeworkGrade;
    private String projectGrade;
    private String termTestGrade;
    private String finalGrade;
    /**
     * Kept as text like the grades, and nothing here converts or checks it.
     */
    private String gp;

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMidTermGrade() {
        return midTermGrade;
    }

    public void setMidTermGrade(String midTermGrade) {
        this.midTermGrade = midTermGrade;
    }

    public String getHomeworkGrade() {
        return homeworkGrade;
    }

    public void setHomeworkGrade(String homeworkGrade) {
        this.homeworkGrade = homeworkGrade;
    }

    public String getProjectGrade() {
        return projectGrade;
    }

    public void setProjectGrade(String projectGrade) {
        this.projectGrade = projectGrade;
    }

    public String getTermTestGrade() {
        return termTestGrade;
    }

    public void setTermTestGrade(String termTestGrade) {
        this.termTestGrade = termTestGrade;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }
}
