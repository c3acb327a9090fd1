package com.alridex.veda.interfaces;

/**
 * Method to pass on the date selected in the material calendar
 */
public interface DateSelectedListener
{
    void OnDateSelected(String date);
}
