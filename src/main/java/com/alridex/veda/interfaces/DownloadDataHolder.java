/*
 * Callback interface declaring one method that accepts a single data String.
 */
package com.alridex.veda.interfaces;

public interface DownloadDataHolder {
    void setDownloadDataHolder(String data);
}
