/*
 * Callback that receives a month string and a group string together.
 */
package com.alridex.veda.school_meridian.interfaces;

public interface PatsDataHolder {
    void setPatsDataHolder(String month,String group);
}
