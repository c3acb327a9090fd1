/*
 * Serializable list of per-subject attendance for one period label, handed to
 * SubjectBasedAttendanceDetail under the "data" argument.
 */
package com.alridex.veda.SubjectBasedAttendance.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectBasedMonthAttendanceModel implements Serializable {
    private String month;
    private ArrayList<SubjectBasedAttendanceDetailModel> subjectBasedAttendanceDetailModels;

    public String getMonth() {
        // Never returns null: a missing month becomes an empty string, so callers can call
        // equalsIgnoreCase on it directly.
        return month == null ? "" : month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Returns null if never set or absent from the JSON, so callers must check before use.
     */
    public ArrayList<SubjectBasedAttendanceDetailModel> getSubjectBasedAttendanceDetailModels() {
        return subjectBasedAttendanceDetailModels;
    }

    public void setSubjectBasedAttendanceDetailModels(ArrayList<SubjectBasedAttendanceDetailModel> subjectBasedAttendanceDetailModels) {
        this.subjectBasedAttendanceDetailModels = subjectBasedAttendanceDetailModels;
    }
}
