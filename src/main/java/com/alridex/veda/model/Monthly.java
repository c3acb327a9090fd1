/*
 * Attendance counts of one month (an entry of "monthly" in the date-based attendance answer).
 */
package com.alridex.veda.model;

/**
 * Each count is a String, so comparing or adding them needs Integer.parseInt at the caller.
 */
public class Monthly {

    /**
     * Nothing here ties the counts together, for example that presentDays plus absentDays equals
     * operatingDays, and month is kept as whatever label was set.
     */
    private String month, operatingDays, presentDays, absentDays;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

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

    public String getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }
}
