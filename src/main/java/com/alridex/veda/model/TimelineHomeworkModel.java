/*
 * Gson-mapped homework response: a status string and a list of Message entries. Each Message gives
 * a subject, homework text, a days value and a list of TodayHomeworkImages. Message and
 * TodayHomeworkImages are non-static inner classes, so each instance belongs to an enclosing
 * instance of the outer type, and building one by hand needs that outer object.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimelineHomeworkModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The null initializer stays only when "message" is absent; setMessage can replace the whole
     * list afterward.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;

    public String getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public class Message{

        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("homework")
        @Expose
        private String homework;
        /**
         * A string, not a number; parse it before computing with it.
         */
        @SerializedName("days")
        @Expose
        private String days;
        /**
         * Bound to the JSON key "homework_images"; null when the key is missing.
         */
        @SerializedName("homework_images")
        @Expose
        private List<TodayHomeworkImages> todayHomeworkImagesList;

        public List<TodayHomeworkImages> getTodayHomeworkImagesList() {
            return todayHomeworkImagesList;
        }

        public String getSubject() {
            return subject;
        }

        public String getHomework() {
            return homework;
        }

        public String getDays() {
            return days;
        }

        public class TodayHomeworkImages{

            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("homework_id")
            @Expose
            private String homework_id;

            @SerializedName("caption")
            @Expose
            private String caption;

            /**
             * The JSON key is "image", while the field and getter use the plural name images.
             */
            @SerializedName("image")
            @Expose
            private String images;

            public String getId() {
                return id;
            }

            public String getHomework_id() {
                return homework_id;
            }

            public String getCaption() {
                return caption;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
