/*
 * One answer choice of an entrance-exam question: type "1" shows answerText, anything else shows
 * answerImage.
 */
package com.alridex.veda.entrance_exam.ui.exam;

import java.io.Serializable;

/**
 * Serializable, as the EntranceQuestion that holds it in its answers list is. No field has a
 * default, so each one is null until its setter runs.
 */
public class EntranceAnswerModel implements Serializable {

    /**
     * The value that EntranceQuestion.selectedAnswerId holds once this answer is picked.
     */
    private String id;
    private String answerText;
    private String answerImage;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerImage() {
        return answerImage;
    }

    public void setAnswerImage(String answerImage) {
        this.answerImage = answerImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
