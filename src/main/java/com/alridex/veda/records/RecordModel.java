/*
 * Gson mapping of one records page. A page holds the address of the next page and a list of
 * categories, and each category has a name and its records. Each record carries its id, teacher,
 * date, description pairs, attached items, and its acceptance and remark state. RecordMeritRequest
 * fills the model from the response. RecordFragment merges categories across pages and updates
 * records after the server confirms a change.
 */
package com.alridex.veda.records;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordModel implements Serializable {
    /**
     * next_page_url becomes RecordFragment's url for the following request.
     */
    @SerializedName("next_page_url")
    @Expose
    private String next_page_url;

    /**
     * RecordMeritRequest builds its Gson without the expose-only option, so Expose has no effect
     * there and SerializedName alone matches the keys.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<RecordModel.Data> data;

    public String getNext_page_url() {
        return next_page_url;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Data has setters because RecordFragment builds a new one when a page continues the last
     * loaded category.
     */
    public static class Data implements Serializable{

        @SerializedName("category_name")
        @Expose
        private String category_name;

        @SerializedName("records")
        @Expose
        private List<Records> records;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }


    /**
     * Only accepted, acceptedStatusName and studentRemarks can change after parsing;
     * RecordFragment sets them from the server's replies.
     */
    public class Records implements Serializable {

        /**
         * Inside a record, the records key holds the attached items; the same key name on Data
         * holds the records themselves.
         */
        @SerializedName("records")
        @Expose
        private List<ImageRecords> imageRecords;

        @SerializedName("id")
        @Expose
        private String recordId;

        @SerializedName("description")
        @Expose
        private List<Description> description;

        @SerializedName("teacher")
        @Expose
        private String teacher;

        @SerializedName("date")
        @Expose
        private String date;

        @SerializedName("accepted")
        @Expose
        private String accepted;

        @SerializedName("accepted_status_name")
        @Expose
        private String acceptedStatusName;

        @SerializedName("student_remarks")
        @Expose
        private String studentRemarks;

        public List<ImageRecords> getImageRecords() {
            return imageRecords;
        }

        public String getRecordId() {
            return recordId;
        }

        public List<Description> getDescription() {
            return description;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getDate() {
            return date;
        }

        public String getAccepted() {
            return accepted;
        }

        public void setAccepted(String accepted) {
            this.accepted = accepted;
        }

        public String getAcceptedStatusName() {
            return acceptedStatusName;
        }

        public void setAcceptedStatusName(String acceptedStatusName) {
            this.acceptedStatusName = acceptedStatusName;
        }

        public String getStudentRemarks() {
            return studentRemarks;
        }

        public void setStudentRemarks(String studentRemarks) {
            this.studentRemarks = studentRemarks;
        }
    }

    /**
     * No setters, so attached items are only ever filled from the parsed response.
     */
    public class ImageRecords implements Serializable {
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("value")
        @Expose
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }


        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * One title and value pair from a record's description list.
     */
    public class Description implements Serializable{
        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("value")
        @Expose
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
