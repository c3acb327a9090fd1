/*
 * Callback interface whose single method is handed one String of data.
 */
package com.alridex.veda.interfaces;

public interface CalendarDataHolder {
    void setCalendarDataHolder(String data);
}
