/*
 * Records which answer id was selected for one objective question. The question id is fixed at
 * construction, while the selected answer id can be replaced later through its setter.
 */
package com.alridex.veda.eclassroom.resume;

import java.io.Serializable;

public class ObjectiveResumeModel implements Serializable {

    String questionId;
    String selectedAnswerId;

    public ObjectiveResumeModel(String questionId, String selectedAnswerId) {
        this.questionId = questionId;
        this.selectedAnswerId = selectedAnswerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSelectedAnswerId() {
        return selectedAnswerId;
    }

    public void setSelectedAnswerId(String selectedAnswerId) {
        this.selectedAnswerId = selectedAnswerId;
    }
}
