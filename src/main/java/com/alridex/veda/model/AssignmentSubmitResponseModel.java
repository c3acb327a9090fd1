/*
 * Gson-mapped result of an assignment submission: ids, a description and the attached files as
 * AssignmentFile entries under the JSON key "file".
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssignmentSubmitResponseModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("project_assignment_id")
    @Expose
    private String project_assignment_id;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The JSON key is "file" but it holds a list; the list is null when the key is absent.
     */
    @SerializedName("file")
    @Expose
    private List<AssignmentFile> filesList;

    public String getId() {
        return id;
    }

    /**
     * Only this getter substitutes "" for null; getId and getDescription return null when the
     * value is missing.
     */
    public String getProject_assignment_id() {
        return project_assignment_id == null ? "" : project_assignment_id;
    }

    public String getDescription() {
        return description;
    }

    public List<AssignmentFile> getFilesList() {
        return filesList;
    }
}
