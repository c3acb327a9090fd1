/*
 * Answer of an AccountJsonV2 request: whether the server said "true", the response (JSON text) and
 * the server's message when it did not.
 */
package com.alridex.veda.Account.unused.listners;

public interface AccountApiCallResponse {

    void onAccountApiCallListener(boolean success, String response, String message);
}
