/*
 * One GPS device (school bus) of the tracking service: its name/id, the time of its last report
 * and its last position (not set when the device has none).
 */
package com.alridex.veda.model;

public class BusGpsLocationModel {

    private String busName;
    private String lastUpdateTime;
    private String latitude;
    private String longitude;

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
