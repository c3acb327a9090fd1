/*
 * Holds one attached answer file. It is either a remote file, given by a source string and a
 * caption, or a device file, given by a local Uri with an empty source and caption. Only source
 * and caption carry Gson's @Expose and @SerializedName. getSource and getCaption return an empty
 * string in place of null, so the adapters can test for remote files with equalsIgnoreCase("")
 * without null checks.
 */
package com.alridex.veda.mcq.subjective;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MCQSubjectiveFileSubmitModel implements Serializable {

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("caption")
    private String caption;

    private Uri localUri;

    private String localFileName;


    public MCQSubjectiveFileSubmitModel(String source, String caption) {
        this.source = source;
        this.caption = caption;
    }

    /**
     * Constructor for local files; the empty source is what marks the entry as local to
     * AddImageRecycleView.
     */
    public MCQSubjectiveFileSubmitModel(Uri fileUri) {
        this.localUri = fileUri;
        this.source = "";
        this.caption = "";
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getCaption() {
        return caption == null ? "" : caption;
    }

    @NonNull
    @Override
    public String toString() {
        return "( Source: " + source + ", Caption: " + caption + " )";
    }
}
