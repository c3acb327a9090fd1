/*
 * Callback interface whose onResponse method receives a status and a response String.
 */
package com.alridex.veda.interfaces;

public interface JsonResponseHolder {
    void onResponse(String status,String response);
}
