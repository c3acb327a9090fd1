// Stand-in for the meeting SDK's room-detection event record (source, location, feature, event numbers); nothing
// reads them, so the setters keep nothing.
package com.belrozo.videobox.ptapp;

public class ZmZREventModel {
    public void setEventSource(int v) { }
    public void setEventLocation(int v) { }
    public void setFeatureName(int v) { }
    public void setEventName(int v) { }
}
