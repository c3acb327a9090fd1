/*
 * Read-only event record built in one constructor call: title, date, start and end dates, image
 * path, description, venue and contact, all strings.
 */
package com.alridex.veda.model;

public class Timeline_EventsModel {

    private String eventTitle, eventDate, eventStartDate, eventEndDate, eventImagePath, eventDescription, eventVenue, eventContact;

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventImagePath() {
        return eventImagePath;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public String getEventContact() {
        return eventContact;
    }

    /**
     * The parameters are positional and all of type String, so swapping two arguments compiles
     * without error; keep the order title, date, start, end, image path, description, venue,
     * contact.
     */
    public Timeline_EventsModel(String eventTitle, String eventDate, String eventStartDate, String eventEndDate, String eventImagePath, String eventDescription, String eventVenue, String eventContact) {
        this.eventTitle = eventTitle;
        this.eventDate = eventDate;
        this.eventStartDate = eventStartDate;
        this.eventEndDate = eventEndDate;
        this.eventImagePath = eventImagePath;
        this.eventDescription = eventDescription;
        this.eventVenue = eventVenue;
        this.eventContact = eventContact;
    }
}
