/*
 * Wraps a list of MCQ question models in one Serializable object so the whole list can be passed
 * as a single value. The list is stored and returned as given, with no copy and no null check.
 */
package com.alridex.veda.eclassroom.model;

import com.alridex.veda.mcq.MCQQuestionChapterModel;

import java.io.Serializable;
import java.util.List;

public class AllMCQQuestionModel implements Serializable {

    List<MCQQuestionChapterModel.MCQQuestionModel> mcqQuestionModels;

    public AllMCQQuestionModel(List<MCQQuestionChapterModel.MCQQuestionModel> mcqQuestionModel) {
        this.mcqQuestionModels = mcqQuestionModel;
    }

    public List<MCQQuestionChapterModel.MCQQuestionModel> getMcqQuestionModels() {
        return mcqQuestionModels;
    }
}
