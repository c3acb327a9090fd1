/*
 * One entrance-exam question, filled by EntranceExamBaseActivity from the getQuestions answer.
 * type "1" is a text question, anything else shows image. selectedAnswerId is the id of the
 * answer the candidate picked, "" while none is picked.
 */
package com.alridex.veda.entrance_exam.ui.exam;

import java.io.Serializable;
import java.util.ArrayList;

public class EntranceQuestion implements Serializable {

    private String id;
    private String name;
    private String image;
    private String type;
    private String selectedAnswerId = "";
    private ArrayList<EntranceAnswerModel> answers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectedAnswerId() {
        return selectedAnswerId;
    }

    public void setSelectedAnswerId(String selectedAnswerId) {
        this.selectedAnswerId = selectedAnswerId;
    }

    public ArrayList<EntranceAnswerModel> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<EntranceAnswerModel> answers) {
        this.answers = answers;
    }
}
