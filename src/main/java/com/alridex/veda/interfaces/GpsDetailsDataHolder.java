package com.alridex.veda.interfaces;

public interface GpsDetailsDataHolder {
    void setGpsDataHolder(String lat, String lng);
}
