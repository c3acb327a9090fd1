/*
 * The assignments (or reading materials) of one date, as the assignment lists group them: the
 * date and its assignments. Gson reads it from the "data" array of readingMaterialsV2.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignmentListOfDataModel implements Serializable {

    @SerializedName("date")
    private String date;
    @SerializedName("assignments")
    private List<AssignmentAssignment> assignmentAssignmentList = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AssignmentAssignment> getAssignmentAssignmentList() {
        return assignmentAssignmentList;
    }

    public void setAssignmentAssignmentList(List<AssignmentAssignment> assignmentAssignmentList) {
        this.assignmentAssignmentList = assignmentAssignmentList;
    }
}
