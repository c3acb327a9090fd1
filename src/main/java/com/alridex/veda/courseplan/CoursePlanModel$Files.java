package com.alridex.veda.courseplan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class CoursePlanModel$Files implements Serializable {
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
