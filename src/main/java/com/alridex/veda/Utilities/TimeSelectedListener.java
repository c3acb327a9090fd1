/*
 * Callback that receives a selected time as a string.
 */
package com.alridex.veda.Utilities;

public interface TimeSelectedListener {
    void OnTimeSelected(String time);
}
