/*
 * Callback interface with one method that receives a single String argument.
 */
package com.alridex.veda.interfaces;

public interface StaffDataHolder {
    void setStaffDataHolder(String stat);
}
