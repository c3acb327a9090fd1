/*
 * Result of a fee payment made through a payment SDK (Khalti and its banking options): the
 * SDK's response to post to the school's server, or the reason it did not complete.
 */
package com.alridex.veda.Account.unused.listners;

import org.json.JSONObject;

public interface PaymentFeeFromSdkCallback {

    void onKhaltiPaymentSuccess(JSONObject khaltiResponseJsonObject, String paymentMethod);

    void onKhaltiPaymentError(String error);
}
