/*
 * One file attached to a complaint (an entry of its "images" array): the file URL and its caption.
 * Serializable because the list travels to Reply inside an Intent.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageSuggestionModel implements Serializable {

    @SerializedName("caption")
    private String caption;

    @SerializedName("file")
    private String file;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
