/*
 * One stop of a bus route (an entry of a route's "route_detail": location, pick_up_time, drop_time,
 * latitude, longitude), read with Gson from the cached busRoutes answer. Serializable because the
 * stops of a route travel to BusRoutesDetail and BusLocationMap inside Intents.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusRouteDetail implements Serializable {

    @SerializedName("location")
    private String location;

    @SerializedName("pick_up_time")
    private String pickUpTime;

    @SerializedName("drop_time")
    private String dropTime;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getLocation() {
        return location;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getDropTime() {
        return dropTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
