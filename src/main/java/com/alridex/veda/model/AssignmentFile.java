/*
 * Serializable attachment record with caption, type and file strings bound to same-named JSON
 * keys.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignmentFile implements Serializable {
    public AssignmentFile(String caption, String type, String file) {
        this.caption = caption;
        this.type = type;
        this.file = file;
    }

    @SerializedName("caption")
    @Expose
    String caption;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("file")
    @Expose
    String file;

    /**
     * A missing caption, including one cleared by setCaption(null), reads back as "" rather than
     * null.
     */
    public String getCaption() {
        return caption == null ? "" : caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Uses the same empty-string fallback as getCaption, so callers can call string methods on the
     * result without a null check.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public String getFile() {
        return file == null ? "" : file;
    }
}
