/*
 * Gson-mapped description of one MCQ exam for a chapter: exam and subject names, ids, start and
 * end dates, an exam_time value, and status flags for retest, review, submission and expiry. There
 * are no setters, so values come only from deserialization. The flags and the percentage are
 * strings, not booleans or numbers, so callers must compare or parse them.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MCQChapterModel implements Serializable {

    /**
     * Primitive long, so a missing key leaves it at 0 instead of null.
     */
    @SerializedName("exam_time")
    @Expose
    private long exam_time;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("exam_id")
    @Expose
    private String exam_id;

    @SerializedName("exam_name")
    @Expose
    private String exam_name;

    @SerializedName("subject_name")
    @Expose
    private String subject_name;

    @SerializedName("start_date")
    @Expose
    private String start_date;

    @SerializedName("end_date")
    @Expose
    private String end_date;

    /**
     * A string rather than a boolean; compare its text, and expect null when the key is missing.
     */
    @SerializedName("retest")
    @Expose
    private String retest;

    @SerializedName("can_review")
    @Expose
    private String can_review;

    @SerializedName("is_submitted")
    @Expose
    private String is_submitted;

    @SerializedName("is_expired")
    @Expose
    private String is_expired;

    @SerializedName("exam_detail_id")
    @Expose
    private String exam_detail_id;

    @SerializedName("exam_detail_title")
    @Expose
    private String exam_detail_title;

    @SerializedName("exam_detail_description")
    @Expose
    private String exam_detail_description;

    /**
     * Kept as a string; parse it before doing arithmetic, and expect null when the key is absent.
     */
    @SerializedName("percent_obtained")
    @Expose
    private String percent_obtained;

    @SerializedName("chapter_id")
    @Expose
    private String chapter_id;

    public long getExam_time() {
        return exam_time;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getName() {
        return name;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getRetest() {
        return retest;
    }

    public String getIs_submitted() {
        return is_submitted;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public String getExam_detail_id() {
        return exam_detail_id;
    }

    /**
     * Only this getter maps null to ""; every other String getter here passes null through.
     */
    public String getExam_detail_title() {
        return exam_detail_title == null ? "" : exam_detail_title;
    }

    public String getExam_detail_description() {
        return exam_detail_description;
    }

    public String getPercent_obtained() {
        return percent_obtained;
    }

    public String getCan_review() {
        return can_review;
    }
}
