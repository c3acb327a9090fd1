/*
 * Read-only album record: id, title, date and a list of image paths, all set in the constructor.
 */
package com.alridex.veda.model;

import java.util.List;

public class Timeline_GalleryModel {

    private String albumId,albumTitle, albumDate;

    private List<String> galleryImagePathList;

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getGalleryImagePathList.
     */
    public Timeline_GalleryModel(String albumId, String albumTitle, String albumDate, List<String> galleryImagePathList) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.albumDate = albumDate;
        this.galleryImagePathList = galleryImagePathList;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumDate() {
        return albumDate;
    }

    public List<String> getGalleryImagePathList() {
        return galleryImagePathList;
    }
}
