/*
 * One photo of an album: its id, caption, full image and thumbnail URLs. Travels inside Album.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class GalleryModel implements Serializable {

    private String id;
    private String caption;
    private String image;
    private String image_thumb;

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }
}
