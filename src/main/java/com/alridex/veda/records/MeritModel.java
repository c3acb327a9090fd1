/*
 * Gson mapping for one page of merit records: the rows in data plus next_page_url, which
 * MeritFragment uses as the address of the following page.
 */
package com.alridex.veda.records;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MeritModel implements Serializable {

    @SerializedName("next_page_url")
    @Expose
    private String next_page_url;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One merit or demerit entry. Every field is kept as a string; MeritAdapter reads type "0" as
     * merit and "1" as demerit, and shows value as the points.
     */
    public class Data implements Serializable{
        @SerializedName("added_name")
        @Expose
        private String added_name;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("added_date")
        @Expose
        private String added_date;
        @SerializedName("remarks")
        @Expose
        private String remarks;

        public String getAdded_name() {
            return added_name;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public String getAdded_date() {
            return added_date;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
