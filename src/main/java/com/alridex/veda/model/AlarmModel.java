/*
 * Holds an alarm's id, type and date, the first three bound to same-named JSON keys through Gson
 * annotations, plus a separate isSet flag.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlarmModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("date")
    private long date;

    private Boolean isSet = false;

    public AlarmModel(int id, String type, long date) {
        this.id = id;
        this.type = type;
        this.date = date;
    }

    public void setSet(Boolean set) {
        isSet = set;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
