/*
 * Gson-mapped setting row with a title, morning and evening from and to times, and a checked flag,
 * all changeable through setters.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimelineSettingModel {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Times are plain strings; no format is checked here, and no ordering between from and to
     * values.
     */
    @SerializedName("timeFromMorning")
    @Expose
    private String timeFromMorning;

    @SerializedName("timeToMorning")
    @Expose
    private String timeToMorning;

    @SerializedName("timeFromEvening")
    @Expose
    private String timeFromEvening;

    @SerializedName("timeToEvening")
    @Expose
    private String timeToEvening;

    /**
     * Primitive boolean, so a missing "isChecked" key leaves it false; the accessor pair is
     * isChecked and setChecked.
     */
    @SerializedName("isChecked")
    @Expose
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeFromMorning() {
        return timeFromMorning;
    }

    public void setTimeFromMorning(String timeFromMorning) {
        this.timeFromMorning = timeFromMorning;
    }

    public String getTimeToMorning() {
        return timeToMorning;
    }

    public void setTimeToMorning(String timeToMorning) {
        this.timeToMorning = timeToMorning;
    }

    public String getTimeFromEvening() {
        return timeFromEvening;
    }

    public void setTimeFromEvening(String timeFromEvening) {
        this.timeFromEvening = timeFromEvening;
    }

    public String getTimeToEvening() {
        return timeToEvening;
    }

    public void setTimeToEvening(String timeToEvening) {
        this.timeToEvening = timeToEvening;
    }
}
