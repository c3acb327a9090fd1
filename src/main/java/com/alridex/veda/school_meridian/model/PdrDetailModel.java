/*
 * Serializable record of one subject's entry: chapter, class activity, learning achievement,
 * homework and comments, all strings stored and returned unchanged. Nothing is validated or given
 * a default, so any field that was not set reads as null.
 */
package com.alridex.veda.school_meridian.model;

import java.io.Serializable;

public class PdrDetailModel implements Serializable {
    /**
     * Subject and chapter match the two texts PdrAdapter shows per row, but that adapter takes
     * plain string lists, not this model.
     */
    private String subject;
    private String chapter;
    private String classActivity;
    private String learningAchievement;
    private String homework;
    private String comments;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getClassActivity() {
        return classActivity;
    }

    public void setClassActivity(String classActivity) {
        this.classActivity = classActivity;
    }

    public String getLearningAchievement() {
        return learningAchievement;
    }

    public void setLearningAchievement(String learningAchievement) {
        this.learningAchievement = learningAchievement;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
