/*
 * Callback interface reporting a status string together with a message string.
 */
package com.alridex.veda.interfaces;

public interface ChangePasswordInterface {
    void setChangePasswordStatus(String status, String message);
}
