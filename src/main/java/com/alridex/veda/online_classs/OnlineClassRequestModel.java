/*
 * Holds one online class as Gson reads it from the server's list reply. Each field takes the JSON
 * key named in its SerializedName annotation, and the getters expose the fields read-only. The
 * attendance call reads the class id, class, section, subject, group-wise flag and group id from
 * it.
 */
package com.alridex.veda.online_classs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineClassRequestModel {
    /**
     * The JSON key is "class", which cannot be a Java field name, so the field is named sClass.
     */
    @Expose
    @SerializedName("class")
    private String sClass;
    @Expose
    @SerializedName("group_id")
    private String group_id;
    @Expose
    @SerializedName("group_name")
    private String group_name;
    @Expose
    @SerializedName("section_name")
    private String section_name;
    /**
     * Kept as text, not a boolean, and sent back unchanged with the attendance call.
     */
    @Expose
    @SerializedName("is_group_wise")
    private String is_group_wise;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("started_date")
    private String started_date;
    @Expose
    @SerializedName("meeting_url")
    private String meeting_url;
    @Expose
    @SerializedName("meeting_password")
    private String meeting_password;
    @Expose
    @SerializedName("meeting_id")
    private String meeting_id;
    @Expose
    @SerializedName("subject_name")
    private String subject_name;
    @Expose
    @SerializedName("online_class_id")
    private String online_class_id;

    public String getOnline_class_id() {
        return online_class_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_password() {
        return meeting_password;
    }

    public String getMeeting_url() {
        return meeting_url;
    }

    public String getStarted_date() {
        return started_date;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getsClass() {
        return sClass;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getIs_group_wise() {
        return is_group_wise;
    }

    public String getType() {
        return type;
    }
}
