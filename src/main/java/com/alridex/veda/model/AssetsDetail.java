/*
 * One downloadable file of a download category (an entry of "content": id, caption, file, type).
 * After a download, AssetsDownloadUtil stores it with Gson together with the local path of the
 * saved copy, and DownloadedAssets lists it from there.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssetsDetail implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("caption")
    private String caption;

    @SerializedName("file")
    private String fileUrl;

    @SerializedName("type")
    private String type;

    @SerializedName("local_path")
    private String localPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
