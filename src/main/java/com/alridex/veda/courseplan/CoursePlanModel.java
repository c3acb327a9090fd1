/*
 * A course or lesson plan as the coursePlanListV2 / lessonPlanList answers give it: Data is one
 * plan of the "data" array, Files one of its attached files (caption, file address, type).
 * Lombok's @Getter writes the getters; both are Serializable because a plan travels to
 * CourseDetailActivity inside the Intent.
 */
package com.alridex.veda.courseplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

public class CoursePlanModel {

    @Getter
    public static class Data implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("subject")
        @Expose
        private String subject;

        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("credits")
        @Expose
        private String credits;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("expected_outcomes")
        @Expose
        private String expected_outcomes;

        @SerializedName("teaching_minutes")
        @Expose
        private String teaching_minutes;

        @SerializedName("chapter")
        @Expose
        private String chapter;

        @SerializedName("files")
        @Expose
        private List<Files> filesList;


        @SerializedName("website_links")
        @Expose
        private List<String> website_links;
    }

    @Getter
    public static class Files implements Serializable {
        @SerializedName("caption")
        @Expose
        private String caption;

        @SerializedName("file")
        @Expose
        private String file;

        @SerializedName("type")
        @Expose
        private String type;
    }
}
