/*
 * Holds one in-progress answer to a subjective question: the question id, the typed text, the
 * attached file models, and a submitted flag that starts as false in every new instance. It is
 * Serializable, so a whole answer can be passed around as one value.
 */
package com.alridex.veda.eclassroom;

import androidx.annotation.NonNull;

import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TempSubjectiveAnswerModel implements Serializable {

    private String questionId;
    private boolean isSubmitted;
    private String answer;
    private ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModelList;

    public TempSubjectiveAnswerModel(String questionId, String answer, ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModelList) {
        this.questionId = questionId;
        this.answer = answer;
        this.subjectiveFileSubmitModelList = subjectiveFileSubmitModelList;
        this.isSubmitted = false;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSubjectiveFileSubmitModelList(ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModelList) {
        this.subjectiveFileSubmitModelList = subjectiveFileSubmitModelList;
    }

    /**
     * Never returns null. When no list was set it returns a new empty list, and files added to
     * that list are not kept unless it is passed to setSubjectiveFileSubmitModelList.
     */
    public ArrayList<MCQSubjectiveFileSubmitModel> getSubjectiveFileSubmitModelList() {
        if (subjectiveFileSubmitModelList == null) {
            return new ArrayList<>();
        } else {
            return subjectiveFileSubmitModelList;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the raw list field, so an unset list shows as null here even though the getter
        // gives an empty list.
        return "questionId: " + questionId + ", answer:" + answer + ", isSubmitted" + isSubmitted + ", images: " + subjectiveFileSubmitModelList;
    }
}
