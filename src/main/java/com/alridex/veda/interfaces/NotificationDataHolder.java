package com.alridex.veda.interfaces;

/*
Method to inform the calling class that the requested data is ready
 */
public interface NotificationDataHolder
{
    void setNotificationDataHolder(String prefsKey,String response);
}
