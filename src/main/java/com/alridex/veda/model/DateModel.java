/*
 * A date in the Bikram Sambat calendar as helper.Converter returns it: the year, the month index
 * (0 = Baisakh ... 11 = Chaitra) and the day of the month (from 1).
 */
package com.alridex.veda.model;

public class DateModel {

    private final int year;
    private final int month;
    private final int day;

    public DateModel(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
