/*
 * Callback an objective question view uses to report a next tap, passing its answer list and a
 * from-last flag.
 */
package com.alridex.veda.eclassroom.listener;

import com.alridex.veda.mcq.MCQAnswerSubmitModel;

import java.util.List;

public interface ObjectiveBaseFragmentCallbackListener {
    void onNextCLicked(boolean isFromLast, List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList);
}
