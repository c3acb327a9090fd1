/*
 * Callback interface: one method takes a BusGpsLocationModel list, onError takes nothing.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.BusGpsLocationModel;

import java.util.List;

public interface GpsDeviceListHolder {
    void setGPSDeviceList(List<BusGpsLocationModel> infoList);
    void onError();
}
