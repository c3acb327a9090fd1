/*
 * Serializable row for one subject in a terminal summary. It holds sn, subject, three mprc values,
 * a final grade, gp and pats, all as strings. Each field is set and read unchanged with no parsing
 * or validation, so an unset value reads as null and any numeric handling is left to callers.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class MprcTerminalDetailModel implements Serializable {
    private String sn;
    private String subject;
    /**
     * The three mprc fields are separate slots numbered 1 to 3, and nothing here ties their order
     * to other data.
     */
    private String mprc1;
    private String mprc2;
    private String mprc3;
    private String finalGrade;
    private String gp;
    private String pats;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMprc1() {
        return mprc1;
    }

    public void setMprc1(String mprc1) {
        this.mprc1 = mprc1;
    }

    public String getMprc2() {
        return mprc2;
    }

    public void setMprc2(String mprc2) {
        this.mprc2 = mprc2;
    }

    public String getMprc3() {
        return mprc3;
    }

    public void setMprc3(String mprc3) {
        this.mprc3 = mprc3;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getPats() {
        return pats;
    }

    public void setPats(String pats) {
        this.pats = pats;
    }
}
