package com.alridex.veda.courseplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class CoursePlanModel$Data implements Serializable {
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
    private List<CoursePlanModel$Files> filesList;


    @SerializedName("website_links")
    @Expose
    private List<String> website_links;
}
