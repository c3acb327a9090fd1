/*
 * Wraps a list of objective resume models in one Serializable object so it can be passed as a
 * single value. The list is stored and returned as given, with no copy and no null check.
 */
package com.alridex.veda.eclassroom.resume;

import java.io.Serializable;
import java.util.ArrayList;

public class AllObjectiveResumeAnswerList implements Serializable {

    ArrayList<ObjectiveResumeModel> objectiveResumeList;

    public AllObjectiveResumeAnswerList(ArrayList<ObjectiveResumeModel> objectiveResumeList) {
        this.objectiveResumeList = objectiveResumeList;
    }

    public ArrayList<ObjectiveResumeModel> getObjectiveResumeList() {
        return objectiveResumeList;
    }
}
