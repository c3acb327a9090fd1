/*
 * Holds one document entry that Gson parses from the "data" array: its category name, remarks and
 * file location, each mapped from the JSON key of the same name and read only through getters.
 */
package com.alridex.veda.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentModel implements Serializable {
    @Expose
    @SerializedName("category_name")
    private String category_name;

    @Expose
    @SerializedName("remarks")
    private String remarks;

    @Expose
    @SerializedName("file")
    private String file;

    public String getCategory_name() {
        return category_name;
    }

    public String getFile() {
        return file;
    }

    public String getRemarks() {
        return remarks;
    }
}
