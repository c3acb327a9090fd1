package com.alridex.veda.interfaces;

public interface ResultCallback {
    void resultStatus(String data, String err);
}
