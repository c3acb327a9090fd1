package com.alridex.veda.interfaces;

public interface ProfileDataHolder
{
    void setProfileDataHolder(String data, String message);
    void onStudentDisabled(String message);
    void onDeviceRemoved(String message);
}
