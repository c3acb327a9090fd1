/*
 * Receives the raw result response, or null when the request fails.
 */
package com.alridex.veda.school_meridian.Json;

public interface ResultCallBack {
    public void resultStatus(String resultStatus);
}
