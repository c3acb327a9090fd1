/*
 * Read-only notification record set in one constructor: title, description, date, a canAttend
 * value and an image, all strings.
 */
package com.alridex.veda.model;

public class Timeline_NotificationModel {

    /**
     * canAttend is a string, not a boolean, so callers compare its text; any field is null if null
     * was passed in.
     */
    private String notificationTitle, notificationDescription, notificationDate, canAttend, notificationImage;

    public Timeline_NotificationModel(String notificationTitle, String notificationDescription, String notificationDate, String canAttend, String notificationImage) {
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.notificationDate = notificationDate;
        this.canAttend = canAttend;
        this.notificationImage = notificationImage;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getCanAttend() {
        return canAttend;
    }

    public String getNotificationImage() {
        return notificationImage;
    }
}
