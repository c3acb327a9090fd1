package com.alridex.veda.interfaces;

/*
Method to inform the calling class that the requested data is ready
 */
public interface AppreciationDataHolder
{
    void setFeedbackDataHolder(String status, String response);
}
