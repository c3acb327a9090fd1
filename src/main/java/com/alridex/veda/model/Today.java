/*
 * Mutable attendance counts and today's date, all kept as strings: operating, present and absent
 * days. Values are stored as given and never parsed here.
 */
package com.alridex.veda.model;

public class Today {

    /**
     * Day counts are strings, so arithmetic needs parsing first.
     */
    private String operatingDays, presentDays, absentDays, todayDate;

    public String getOperatingDays() {
        return operatingDays;
    }

    public void setOperatingDays(String operatingDays) {
        this.operatingDays = operatingDays;
    }

    public String getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }
}
