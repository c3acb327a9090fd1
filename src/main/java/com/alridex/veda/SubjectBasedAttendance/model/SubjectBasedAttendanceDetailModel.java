/*
 * Serializable per-subject attendance counts: subject name, and operating, absent and present
 * days. These objects travel inside SubjectBasedMonthAttendanceModel as fragment arguments. DBUtil
 * also builds them with Gson from stored JSON, where the keys must match these field names.
 */
package com.alridex.veda.SubjectBasedAttendance.model;

import java.io.Serializable;

public class SubjectBasedAttendanceDetailModel implements Serializable {
    private String subject;
    private int operating_days;
    private int absent_days;
    /**
     * Above zero, this marks the subject present in the today view; the other adapter divides it
     * by operating_days to get a percentage.
     */
    private int present_days;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getOperating_days() {
        return operating_days;
    }

    public void setOperating_days(int operating_days) {
        this.operating_days = operating_days;
    }

    public int getAbsent_days() {
        return absent_days;
    }

    public void setAbsent_days(int absent_days) {
        this.absent_days = absent_days;
    }

    public int getPresent_days() {
        return present_days;
    }

    public void setPresent_days(int present_days) {
        this.present_days = present_days;
    }
}
