package com.alridex.veda.interfaces;

public interface LogInInterface {
    void logInStatus(String status, String studentPhoto, String err);
}
