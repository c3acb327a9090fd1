/*
 * Serializable holder for an answer's id, question type, typed text and attached files, all set by
 * the constructor; questionType has no getter and, like the other fields, is package-private.
 */
package com.alridex.veda.mcq.resume;

import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MCQResumeAnswerModel implements Serializable {
    String id,questionType,answerText;
    ArrayList<MCQSubjectiveFileSubmitModel> imageList;

    public MCQResumeAnswerModel(String id, String questionType, String answerText, ArrayList<MCQSubjectiveFileSubmitModel> imageList) {
        this.id = id;
        this.questionType = questionType;
        this.answerText = answerText;
        // The list reference is stored as passed, so later changes the caller makes to it show
        // through getImageList.
        this.imageList = imageList;
    }

    public String getId() {
        return id;
    }

    public String getAnswerText() {
        return answerText;
    }

    public ArrayList<MCQSubjectiveFileSubmitModel> getImageList() {
        return imageList;
    }
}
