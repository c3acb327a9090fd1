/*
 * One assignment, project work or reading material as the assignment lists, the timeline and the
 * submit screen use it: the teacher's task (subject, title, description, deadline, link, files,
 * videos, points) and the student's side (submission, its files, checked status, remarks,
 * obtained points). Parsed by hand from assignmentV4 and by Gson from readingMaterialsV2 (the
 * JSON names below), and sent between screens as a Serializable extra.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignmentAssignment implements Serializable {

    /**
     * Every key is a plain string except redoDueDay and the three lists. Numeric-looking values
     * such as points therefore stay text and need parsing by whoever reads them.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("subject")
    private String subject;
    @SerializedName("deadline")
    private String deadline;
    /**
     * This field is an int, so under Gson a missing or null redo_due_day gives 0, and a
     * non-numeric value makes the whole parse throw. The hand-parse path must convert the value to
     * int before calling setRedoDueDay.
     */
    @SerializedName("redo_due_day")
    private int redoDueDay;
    @SerializedName("title")
    private String title;
    @SerializedName("remarks")
    private String remarks;
    /**
     * This is mapped from the key "class", which cannot be a Java field name because it is a
     * keyword.
     */
    @SerializedName("class")
    private String grade;
    @SerializedName("section")
    private String section;
    @SerializedName("description")
    private String description;
    @SerializedName("year")
    private String year;
    @SerializedName("link")
    private String link;
    @SerializedName("assignment_notes")
    private String assignment_notes;
    /**
     * Flags such as can_submit_after_deadline and submission_needed are kept as strings, not
     * booleans. Whatever values mean yes or no are compared by the code that reads them.
     */
    @SerializedName("can_submit_after_deadline")
    private String can_submit_after_deadline;
    @SerializedName("submission_needed")
    private String submission_needed;
    @SerializedName("status")
    private String status;
    @SerializedName("added_date")
    private String added_date;
    @SerializedName("updated_date")
    private String updated_date;
    @SerializedName("submitted_date")
    private String submitted_date;
    @SerializedName("submitted_description")
    private String submitted_description;
    @SerializedName("students_description")
    private String students_description;
    /**
     * Each status is stored as given. Nothing here links checked_status to submitted_status or to
     * checked_status_message.
     */
    @SerializedName("checked_status")
    private String checked_status;
    @SerializedName("submitted_status")
    private String submitted_status;
    @SerializedName("checked_status_message")
    private String checked_status_message;
    @SerializedName("submitted_id")
    private String submitted_id;
    /**
     * points_obtained and points stay strings, and either may be null. A score such as 8 out of 10
     * only becomes numbers after the reader parses both.
     */
    @SerializedName("points_obtained")
    private String points_obtained;
    @SerializedName("points")
    private String points;
    @SerializedName("group_id")
    private String group_id;
    @SerializedName("group_name")
    private String group_name;
    /**
     * The initial empty list survives when Gson finds no "file" key, because Gson builds the
     * object with its no-arg constructor. An explicit JSON null, or setAssignmentFileList(null),
     * still leaves the field null.
     */
    @SerializedName("file")
    private List<AssignmentFile> assignmentFileList = new ArrayList<>();
    /**
     * The student's submitted files are kept in a list separate from the teacher's files under
     * "file". Both lists hold AssignmentFile.
     */
    @SerializedName("submitted_file")
    private List<AssignmentFile> assignmentSubmittedFileList = new ArrayList<>();
    /**
     * Java serialization of this object needs AssignmentFile and VideoRM to be Serializable too,
     * because all three lists are written along with it.
     */
    @SerializedName("videos")
    private List<VideoRM> videoList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getRedoDueDay() {
        return redoDueDay;
    }

    /**
     * The setter takes an int that is already converted. No parsing or range check happens here.
     */
    public void setRedoDueDay(int redoDueDay) {
        this.redoDueDay = redoDueDay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAssignment_notes(String assignment_notes) {
        this.assignment_notes = assignment_notes;
    }

    /**
     * This returns the raw flag string. No deadline check is made here.
     */
    public String getCan_submit_after_deadline() {
        return can_submit_after_deadline;
    }

    public void setCan_submit_after_deadline(String can_submit_after_deadline) {
        this.can_submit_after_deadline = can_submit_after_deadline;
    }

    public String getSubmission_needed() {
        return submission_needed;
    }

    public void setSubmission_needed(String submission_needed) {
        this.submission_needed = submission_needed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public void setSubmitted_date(String submitted_date) {
        this.submitted_date = submitted_date;
    }

    public void setSubmitted_description(String submitted_description) {
        this.submitted_description = submitted_description;
    }

    public String getStudents_description() {
        return students_description;
    }

    public void setStudents_description(String students_description) {
        this.students_description = students_description;
    }

    public String getChecked_status() {
        return checked_status;
    }

    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public void setSubmitted_status(String submitted_status) {
        this.submitted_status = submitted_status;
    }

    public void setChecked_status_message(String checked_status_message) {
        this.checked_status_message = checked_status_message;
    }

    public String getSubmitted_id() {
        return submitted_id;
    }

    public void setSubmitted_id(String submitted_id) {
        this.submitted_id = submitted_id;
    }

    public String getPoints_obtained() {
        return points_obtained;
    }

    public void setPoints_obtained(String points_obtained) {
        this.points_obtained = points_obtained;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * group_id and group_name are set and read independently. Nothing keeps the name matching the
     * id.
     */
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * This returns the live list, not a copy, so adding to it changes this assignment directly.
     */
    public List<AssignmentFile> getAssignmentFileList() {
        return assignmentFileList;
    }

    /**
     * This replaces the list reference, so the previous list is no longer held.
     */
    public void setAssignmentFileList(List<AssignmentFile> assignmentFileList) {
        this.assignmentFileList = assignmentFileList;
    }

    public List<AssignmentFile> getAssignmentSubmittedFileList() {
        return assignmentSubmittedFileList;
    }

    public void setAssignmentSubmittedFileList(List<AssignmentFile> assignmentSubmittedFileList) {
        this.assignmentSubmittedFileList = assignmentSubmittedFileList;
    }

    /**
     * There is no setter, so outside Gson the videos can only be added through this returned live
     * list.
     */
    public List<VideoRM> getVideoList() {
        return videoList;
    }
}
