/*
 * Wraps a list of AssignmentListOfDataModel entries given at construction and exposes it
 * unchanged.
 */
package com.alridex.veda.model;

import java.util.List;

public class TimelineAssignmentModel {

    private List<AssignmentListOfDataModel> assignmentListOfDataModelList;

    /**
     * Keeps the caller's list reference, so edits made through either side are visible to both.
     */
    public TimelineAssignmentModel(List<AssignmentListOfDataModel> assignmentListOfDataModelList) {
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
    }

    public List<AssignmentListOfDataModel> getAssignmentListOfDataModelList() {
        return assignmentListOfDataModelList;
    }

}
