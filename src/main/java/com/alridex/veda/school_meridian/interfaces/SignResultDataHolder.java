/*
 * Callback that passes one result string to its implementer.
 */
package com.alridex.veda.school_meridian.interfaces;

public interface SignResultDataHolder {
    void setSignResultDataHolder(String result);
}
