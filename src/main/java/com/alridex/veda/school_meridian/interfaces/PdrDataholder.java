/*
 * Callback that receives a single day string through setPdrDataHolder.
 */
package com.alridex.veda.school_meridian.interfaces;

public interface PdrDataholder {
    void setPdrDataHolder(String day);
}
