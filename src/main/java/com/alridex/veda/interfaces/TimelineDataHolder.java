package com.alridex.veda.interfaces;

/*
Method to inform the calling class that the requested data is ready
 */
public interface TimelineDataHolder
{
    void setTimelineDataHolder(String data);
}
