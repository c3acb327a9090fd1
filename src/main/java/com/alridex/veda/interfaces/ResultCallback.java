/*
 * Callback interface whose single method receives a status and a message.
 */
package com.alridex.veda.interfaces;

public interface ResultCallback {
    void resultStatus(String status, String message);
}
