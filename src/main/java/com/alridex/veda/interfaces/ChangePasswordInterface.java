package com.alridex.veda.interfaces;

public interface ChangePasswordInterface {
    void setChangePasswordStatus(String stat, String err);
}
