/*
 * One Montessori day or week report of the list: the date (or week name) it is shown under and
 * the link of the report page that DayReportWebActivity opens.
 */
package com.alridex.veda.day_report;

public class DayReport {
    private String date;
    private String link;

    public DayReport(String date, String link) {
        this.date = date;
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }
}
