/*
 * Mutable snapshot of a bus: its name, last location time and coordinates, all stored as strings.
 */
package com.alridex.veda.model;

public class TimelineNowBusRouteModel {

    /**
     * Latitude and longitude are strings, so callers must parse them, and a malformed value fails
     * only at that point.
     */
    private String busName, lastLocationTime, busLatitude, busLongitude;

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getLastLocationTime() {
        return lastLocationTime;
    }

    public void setLastLocationTime(String lastLocationTime) {
        this.lastLocationTime = lastLocationTime;
    }

    public String getBusLatitude() {
        return busLatitude;
    }

    public void setBusLatitude(String busLatitude) {
        this.busLatitude = busLatitude;
    }

    public String getBusLongitude() {
        return busLongitude;
    }

    public void setBusLongitude(String busLongitude) {
        this.busLongitude = busLongitude;
    }

    public TimelineNowBusRouteModel(String busName, String lastLocationTime, String busLatitude, String busLongitude) {
        this.busName = busName;
        this.lastLocationTime = lastLocationTime;
        this.busLatitude = busLatitude;
        this.busLongitude = busLongitude;
    }

    /**
     * The empty constructor lets callers fill fields one at a time through the setters; unset
     * fields stay null.
     */
    public TimelineNowBusRouteModel() {}
}
