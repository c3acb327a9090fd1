/*
 * Callback interface whose single method receives status, message and response strings.
 */
package com.alridex.veda.interfaces;

public interface LogInInterface {
    void logInStatus(String status, String message, String response);
}
