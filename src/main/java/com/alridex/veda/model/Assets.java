/*
 * One download category (an entry of the downloads list: cat_id, name, image, date) with the files
 * it holds. Serializable because fragment.Assets hands the whole list to AssetsDetails in a Bundle.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Assets implements Serializable {

    private String catId;
    private String name;
    private String date;
    private String imageUrl;
    private List<AssetsDetail> assetsDetailList = new ArrayList<>();

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<AssetsDetail> getAssetsDetailList() {
        return assetsDetailList;
    }

    public void setAssetsDetailList(List<AssetsDetail> assetsDetailList) {
        this.assetsDetailList = assetsDetailList;
    }
}
