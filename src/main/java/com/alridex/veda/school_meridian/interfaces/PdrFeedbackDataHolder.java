/*
 * Callback that passes one feedback string to its implementer.
 */
package com.alridex.veda.school_meridian.interfaces;

public interface PdrFeedbackDataHolder {
    void setPdrFeedbackDataHolder(String feedback);
}
