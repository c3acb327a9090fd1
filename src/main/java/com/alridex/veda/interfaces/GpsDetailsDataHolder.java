/*
 * Callback interface passing a status and response String through setGpsDataHolder.
 */
package com.alridex.veda.interfaces;

public interface GpsDetailsDataHolder {
    void setGpsDataHolder(String status, String response);
}
