/*
 * Callback interface: one method gets a title and NotificationModelV2, statusFalse two strings.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.NotificationModelV2;

public interface NotificationData {
    void setNotificationData(String title, NotificationModelV2 notificationModelV2);

    void statusFalse(String err, String responseString);
}
