/*
 * The homework of one subject on one day: subject, title, text, days allowed, status, points
 * and obtained points, with the homework's images.
 */
package com.alridex.veda.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is filled only through its setters and has no JSON annotations. Every field is
 * whatever the parsing code passes in, and a field that is never set stays null.
 */
public class AssignmentDetail {

    private String subject;
    private String title;
    private String homeworkContent;
    /**
     * days is kept as text, so any count of days is only a number once the reader parses it.
     */
    private String days;
    private String status;
    /**
     * points and obtained_points are both strings, so comparing or summing them needs parsing and
     * a null check.
     */
    private String points;
    private String obtained_points;
    /**
     * The list starts empty, so a homework with no images can be iterated without a null check.
     * This holds unless setAssignmentImagesDetailList is given null.
     */
    private List<AssignmentImagesDetail> assignmentImagesDetailList = new ArrayList<>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHomeworkContent() {
        return homeworkContent;
    }

    public void setHomeworkContent(String homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getObtained_points() {
        return obtained_points;
    }

    public void setObtained_points(String obtained_points) {
        this.obtained_points = obtained_points;
    }

    /**
     * This returns the live list, so images can be appended in place without calling the setter.
     */
    public List<AssignmentImagesDetail> getAssignmentImagesDetailList() {
        return assignmentImagesDetailList;
    }

    public void setAssignmentImagesDetailList(List<AssignmentImagesDetail> assignmentImagesDetailList) {
        this.assignmentImagesDetailList = assignmentImagesDetailList;
    }
}
