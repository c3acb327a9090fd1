/*
 * Callback interface whose one method receives a status and a message string.
 */
package com.alridex.veda.interfaces;

public interface BusRoutesInterface {
    void setBusRoutesInterface(String status, String message);
}
