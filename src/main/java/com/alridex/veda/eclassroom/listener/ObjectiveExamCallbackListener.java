/*
 * Callback for objective exam navigation: back, and next with a flag that marks the final submit.
 */
package com.alridex.veda.eclassroom.listener;

public interface ObjectiveExamCallbackListener {
    void onBackCLicked();
    void onNextCLicked(boolean finalSubmit);
}
