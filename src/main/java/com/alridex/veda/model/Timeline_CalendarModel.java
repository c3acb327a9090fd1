/*
 * Read-only pair of a calendar date and a description, both strings set once in the constructor.
 */
package com.alridex.veda.model;

public class Timeline_CalendarModel {

    private String calendarDate, calendarDesc;

    public String getCalendarDate() {
        return calendarDate;
    }

    public String getCalendarDesc() {
        return calendarDesc;
    }

    public Timeline_CalendarModel(String calendarDate, String calendarDesc) {
        this.calendarDate = calendarDate;
        this.calendarDesc = calendarDesc;
    }
}
