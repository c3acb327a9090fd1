/*
 * Holds one club notification's title, detail, image source and added date as strings set by the
 * constructor and read through getters; the fragment fills absent JSON keys with empty strings,
 * which the adapter's isEmpty checks rely on.
 */
package com.alridex.veda.student_club.clubnotification;

public class ClubNotificationModel {

    String eventTitle;
    String eventDetail;
    String eventImage;
    String addedDate;

    public ClubNotificationModel(String eventTitle,String eventDetail,String eventImage,String addedDate) {
        this.eventTitle = eventTitle;
        this.eventDetail = eventDetail;
        this.eventImage = eventImage;
        this.addedDate = addedDate;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDetail() {
        return eventDetail;
    }

    public String getEventImage() {
        return eventImage;
    }

    public String getAddedDate() {
        return addedDate;
    }
}
