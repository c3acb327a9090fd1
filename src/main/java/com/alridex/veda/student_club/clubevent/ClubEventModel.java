/*
 * Holds one club event as strings exactly as parsed from the server's reply, with no conversion or
 * checks. ClubEventFragment builds it in parseApiResponse, and dates and times are kept in the
 * server's text form.
 */
package com.alridex.veda.student_club.clubevent;

public class ClubEventModel {

    /**
     * The parameter order differs from the field order: addedDate, eventLink and the two times
     * come after eventType, so callers must follow this signature rather than the field list.
     */
    public ClubEventModel(String clubDetailId, String eventTitle, String eventDetail,String startDate, String endDate, String status, String addedBy, String location, String image, String eventType, String addedDate, String eventLink, String startTime, String endTime) {
        this.clubDetailId = clubDetailId;
        this.eventTitle = eventTitle;
        this.eventDetail = eventDetail;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.addedBy = addedBy;
        this.location = location;
        // image is the first entry of the event's image array, or "" when that array was empty.
        this.image = image;
        this.eventType = eventType;
        this.addedDate =addedDate;
        this.eventLink = eventLink;
        this.startTime = startTime;
        this.endTime = endTime;

    }

    /**
     * The fields are package-private; clubDetailId, status, addedBy and eventType have no getter,
     * so they can only be read directly from within this package.
     */
    String clubDetailId;
    String eventTitle;
    String eventDetail;
    String startDate;
    String endDate;
    String status;
    String addedBy;
    String location;
    String image;
    String eventType;
    String addedDate;
    String eventLink;
    String startTime;
    String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLocation() {
        return location;
    }

    public String getImage() {
        return image;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public String getEventLink() {
        return eventLink;
    }

}
