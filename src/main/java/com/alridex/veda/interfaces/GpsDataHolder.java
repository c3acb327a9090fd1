/*
 * Callback interface whose single method receives a station and a device id.
 */
package com.alridex.veda.interfaces;

public interface GpsDataHolder {
    void setGpsDataHolder(String station, String device_id);
}
