/*
 * Callback interface with one method receiving a single response String.
 */
package com.alridex.veda.interfaces;

public interface LogOut {
    void setLogoutData(String response);
}
