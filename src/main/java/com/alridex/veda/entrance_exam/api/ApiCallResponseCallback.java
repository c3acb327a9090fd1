/*
 * Receives entrance exam API results: success with a payload and a message, or failure with a
 * message.
 */
package com.alridex.veda.entrance_exam.api;

public interface ApiCallResponseCallback {

    void onApiCallSuccess(boolean status, String response, String message);
    void onApiCallFailed(boolean status, String message);
}
