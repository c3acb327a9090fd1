/*
 * Holds one entry of the signed-URL reply: a file name, public URL and put_url read by Gson from
 * the JSON, plus client-only upload state.
 */
package com.alridex.veda.amazon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class S3SignedUrlModel {
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("public_url")
    @Expose
    private String public_url;
    @SerializedName("put_url")
    @Expose
    private String put_url;
    /**
     * Local file matched to this entry by name before upload; cleared after a successful PUT.
     */
    private File localFile;

    public String getFile() {
        return file;
    }

    public String getPublic_url() {
        return public_url;
    }

    public String getPut_url() {
        return put_url;
    }

    /**
     * Starts false; set true after a successful upload.
     */
    private boolean isUploaded = false;

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
