/*
 * One day entry of the school calendar: its date (yyyy-MM-dd, or the converted BS date in the
 * Nepali calendar), the message, the category colour and the short week-day name.
 */
package com.alridex.veda.model;

public class Calendar {

    private String date;
    private String message;
    private String color;
    private String day;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
