/*
 * Callback interface whose one method takes a status and a response String.
 */
package com.alridex.veda.interfaces;

public interface ExamRoutineDataHolder
{
    void setRoutineDataHolder(String status, String response);
}
