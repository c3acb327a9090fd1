/*
 * Date-based attendance of the signed-in student, as AttendanceJson builds it from an
 * "attendance_type":"date" answer: today's record, the last seven days, one entry per month and
 * the totals. Cached as JSON (Gson) under the "attendance" preference and read back by DBUtil.
 */
package com.alridex.veda.model;

import java.util.List;

public class StudentAttendance {

    private Today today;
    private LastSevenDays lastSevenDays;
    private List<Monthly> monthlyList;
    private Total total;

    public Today getToday() {
        return today;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public LastSevenDays getLastSevenDays() {
        return lastSevenDays;
    }

    public void setLastSevenDays(LastSevenDays lastSevenDays) {
        this.lastSevenDays = lastSevenDays;
    }

    public List<Monthly> getMonthlyList() {
        return monthlyList;
    }

    public void setMonthlyList(List<Monthly> monthlyList) {
        this.monthlyList = monthlyList;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }
}
