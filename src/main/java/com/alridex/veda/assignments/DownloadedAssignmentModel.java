/*
 * An assignment or note saved for offline reading by AssignmentSubmitActivity's download item:
 * its details as they were when downloaded and its tutor files, each with the local path of the
 * downloaded copy. Kept as Gson JSON by AssignmentUtil.
 */
package com.alridex.veda.assignments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DownloadedAssignmentModel implements Serializable {

    /**
     * The identity of a saved entry: AssignmentUtil replaces an earlier copy with the same id,
     * compared ignoring case. It is the only field with a getter.
     */
    @SerializedName("assignment_id")
    @Expose
    private String assignment_id;

    @SerializedName("assignment_submitted_id")
    @Expose
    private String assignmentSubmittedId;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("deadline")
    @Expose
    private String deadline;

    /**
     * This flag, like can_submit_after_deadline and checked_status, is kept as the string it was
     * given, not parsed to a boolean.
     */
    @SerializedName("submission_needed")
    @Expose
    private String submission_needed;

    @SerializedName("can_submit_after_deadline")
    @Expose
    private String canSubmitAfterDeadline;

    @SerializedName("checked_status")
    @Expose
    private String checked_status;

    @SerializedName("obtained_points")
    @Expose
    private String obtained_points;

    /**
     * An int, so it is 0 when the JSON lacks the key or the setter is never called.
     */
    @SerializedName("redo_due_day")
    @Expose
    private int redoDueDay;

    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    /**
     * Written under "files"; with Gson's default settings a null list is left out of the JSON and
     * reads back as null.
     */
    @SerializedName("files")
    @Expose
    private List<DownloadedAssignmentFile> fileList;

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public void setAssignmentSubmittedId(String assignmentSubmittedId) {
        this.assignmentSubmittedId = assignmentSubmittedId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setSubmission_needed(String submission_needed) {
        this.submission_needed = submission_needed;
    }

    public void setCanSubmitAfterDeadline(String canSubmitAfterDeadline) {
        this.canSubmitAfterDeadline = canSubmitAfterDeadline;
    }

    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public void setObtained_points(String obtained_points) {
        this.obtained_points = obtained_points;
    }

    public void setRedoDueDay(int redoDueDay) {
        this.redoDueDay = redoDueDay;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setFileList(List<DownloadedAssignmentFile> fileList) {
        this.fileList = fileList;
    }

    /** One tutor file: its caption, type and URL, and where the downloaded copy is on the device. */
    public static class DownloadedAssignmentFile implements Serializable {

        @SerializedName("caption")
        @Expose
        private String caption;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("file")
        @Expose
        private String file;

        @SerializedName("local_path")
        @Expose
        private String localPath;

        /**
         * There is no no-argument constructor, so when the saved list is read back Gson creates
         * instances without running one and sets the fields directly.
         */
        public DownloadedAssignmentFile(String caption, String type, String file, String localPath) {
            this.caption = caption;
            this.type = type;
            this.file = file;
            this.localPath = localPath;
        }
    }
}
