/*
 * A YouTube video shown as a card: its code (the video id), and the title and thumbnail read from
 * the YouTube Data API.
 */
package com.alridex.veda.model;

public class Video {

    private String videoCode;
    private String title;
    private String thumbURL;

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }
}
