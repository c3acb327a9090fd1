/*
 * The bus and crew of a bus route (its "route_info": bus_number, driver_name, driver_phone,
 * helper_name, helper_phone), read with Gson from the cached busRoutes answer. Serializable because
 * BusRoutesRecycleViewAdapter passes it to BusRoutesDetail as the "RouteInfo" extra.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RouteInfo implements Serializable {

    @SerializedName("bus_number")
    private String busNumber;

    @SerializedName("driver_name")
    private String driverName;

    @SerializedName("driver_phone")
    private String driverPhone;

    @SerializedName("helper_name")
    private String helperName;

    @SerializedName("helper_phone")
    private String helperPhone;

    public String getBusNumber() {
        return busNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getHelperName() {
        return helperName;
    }

    public String getHelperPhone() {
        return helperPhone;
    }
}
