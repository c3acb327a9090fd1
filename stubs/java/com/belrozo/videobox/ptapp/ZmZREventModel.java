// Stand-in for the meeting SDK's room-detection event record (source, location, feature, event numbers).
package com.belrozo.videobox.ptapp;

public class ZmZREventModel {
    private int eventSource;
    private int eventLocation;
    private int featureName;
    private int eventName;

    public void setEventSource(int v) { eventSource = v; }
    public void setEventLocation(int v) { eventLocation = v; }
    public void setFeatureName(int v) { featureName = v; }
    public void setEventName(int v) { eventName = v; }
    public int getEventSource() { return eventSource; }
    public int getEventLocation() { return eventLocation; }
    public int getFeatureName() { return featureName; }
    public int getEventName() { return eventName; }
}
