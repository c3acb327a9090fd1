/*
 * Callback interface whose one method receives a status and routines text.
 */
package com.alridex.veda.interfaces;

public interface ClassRoutineDataHolder {
    void setClassRoutineDataHolder(String status, String routines);
}
