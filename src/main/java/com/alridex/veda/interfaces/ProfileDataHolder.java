/*
 * Callback interface with three methods: a status/response pair and two single-message methods.
 */
package com.alridex.veda.interfaces;

public interface ProfileDataHolder
{
    void setProfileDataHolder(String status, String response);
    void onStudentDisabled(String message);
    void onDeviceRemoved(String message);
}
