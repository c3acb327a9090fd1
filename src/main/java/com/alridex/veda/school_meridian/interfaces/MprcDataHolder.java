/*
 * Callback that receives one string value through setMprcDataHolder.
 */
package com.alridex.veda.school_meridian.interfaces;

public interface MprcDataHolder {
    void setMprcDataHolder(String str);
}
