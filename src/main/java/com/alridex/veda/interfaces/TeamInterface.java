/*
 * Callback interface with one method, onSuccess, that takes no arguments.
 */
package com.alridex.veda.interfaces;

public interface TeamInterface {
    void onSuccess();
}
