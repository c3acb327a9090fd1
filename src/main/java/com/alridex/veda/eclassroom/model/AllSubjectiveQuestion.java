/*
 * Wraps a list of subjective questions in one Serializable object so it can be passed as a single
 * value. The list is stored and returned as given, with no copy and no null check.
 */
package com.alridex.veda.eclassroom.model;

import com.alridex.veda.mcq.subjective.SubjectiveQuestion;

import java.io.Serializable;
import java.util.List;

public class AllSubjectiveQuestion implements Serializable {

    List<SubjectiveQuestion> subjectiveQuestionList;

    public AllSubjectiveQuestion(List<SubjectiveQuestion> subjectiveQuestionModels) {
        this.subjectiveQuestionList = subjectiveQuestionModels;
    }

    public List<SubjectiveQuestion> getSubjectiveQuestionList() {
        return subjectiveQuestionList;
    }
}
