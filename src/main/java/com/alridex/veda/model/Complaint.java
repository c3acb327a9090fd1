/*
 * One complaint (complain_type, complain_msg) or appreciation (feedback_title, feedback_msg) of the
 * signed-in user, as Complain and Appreciation parse their lists; Reply also builds one as the header
 * of a thread. A complaint carries its attached images.
 */
package com.alridex.veda.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a plain String that stays null until its setter runs, except the image list,
 * which starts out empty, so a parser that never sets a field leaves null for that field.
 */
public class Complaint {

    private String id;
    private String title;
    private String description;
    private String date;
    private String name;
    private String image;
    private String section;
    private String replyCount;
    /**
     * Because this list starts out empty rather than null, a complaint with no attached images
     * yields an empty list. Passing null to the setter replaces it, and then the getter returns
     * null.
     */
    private List<ImageSuggestionModel> imageSuggestionModelList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or clears it changes this
     * complaint's attachments.
     */
    public List<ImageSuggestionModel> getImageSuggestionModelList() {
        return imageSuggestionModelList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setImageSuggestionModelList(List<ImageSuggestionModel> imageSuggestionModelList) {
        this.imageSuggestionModelList = imageSuggestionModelList;
    }
}
