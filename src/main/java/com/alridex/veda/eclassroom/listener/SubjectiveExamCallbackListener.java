/*
 * Callback for subjective exam navigation: next passes the answer model and a from-last flag, back
 * passes a question id, and finishExam ends the exam.
 */
package com.alridex.veda.eclassroom.listener;

import com.alridex.veda.eclassroom.TempSubjectiveAnswerModel;

public interface SubjectiveExamCallbackListener {

    void onSubjectiveNext(boolean isFromLast, TempSubjectiveAnswerModel tempSubjectiveAnswerModel);
    void onSubjectiveBack(String questionID);
    void finishExam();
}
