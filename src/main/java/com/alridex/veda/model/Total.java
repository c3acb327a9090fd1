/*
 * Attendance counts of the whole session so far ("total" of the date-based attendance answer).
 */
package com.alridex.veda.model;

public class Total {

    private String operatingDays, presentDays, absentDays;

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
