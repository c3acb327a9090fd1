/*
 * Serializable video entry with a title and a URL, filled through the constructor or by Gson
 * through the same-named JSON keys, and read-only afterward.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoRM implements Serializable {

    public VideoRM(String video_title, String video_url) {
        this.video_title = video_title;
        this.video_url = video_url;
    }

    @SerializedName("video_title")
    @Expose
    String video_title;

    @SerializedName("video_url")
    @Expose
    String video_url;

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }
}
