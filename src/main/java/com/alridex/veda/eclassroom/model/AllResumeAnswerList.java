/*
 * Wraps a list of MCQ resume answer models in one Serializable object so it can be passed as a
 * single value. The list is stored and returned as given, with no copy and no null check.
 */
package com.alridex.veda.eclassroom.model;

import com.alridex.veda.mcq.resume.MCQResumeAnswerModel;

import java.io.Serializable;
import java.util.ArrayList;

public class AllResumeAnswerList implements Serializable {

    ArrayList<MCQResumeAnswerModel> mcqResumeWithAnswerList;

    public AllResumeAnswerList(ArrayList<MCQResumeAnswerModel> mcqResumeWithAnswerList) {
        this.mcqResumeWithAnswerList = mcqResumeWithAnswerList;
    }

    public ArrayList<MCQResumeAnswerModel> getMcqResumeWithAnswerList() {
        return mcqResumeWithAnswerList;
    }
}
