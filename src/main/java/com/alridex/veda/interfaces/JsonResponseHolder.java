package com.alridex.veda.interfaces;

public interface JsonResponseHolder {
    void onResponse(String response,String status);
}
