/*
 * One photo album of the school's gallery: its id, name, date and cover image, with the photos
 * in it. Built from the cached album response and sent whole to Gallery as a Serializable extra.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Album implements Serializable {

    private String id;
    private String name;
    private String date;
    private String imagePath;
    private List<GalleryModel> galleryModelList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<GalleryModel> getGalleryModelList() {
        return galleryModelList;
    }

    public void setGalleryModelList(List<GalleryModel> galleryModelList) {
        this.galleryModelList = galleryModelList;
    }
}
