/*
 * Gson-mapped page of notifications: a next-page URL string and a raw data list.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NotificationModelV2 implements Serializable {

    @SerializedName("next_page_url")
    @Expose
    private String next_page_url;
    /**
     * Typed as Object, so Gson fills elements with generic maps, lists, strings, numbers or
     * booleans; the list stays null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = null;


    public String getNext_page_url() {
        return next_page_url;
    }

    public List<Object> getData() {
        return data;
    }
}
