/*
 * Callback interface with one method that receives a single String value.
 */
package com.alridex.veda.interfaces;

public interface AboutAlridexDataHolder {
    void setAboutAlridexDataHolder(String data);
}
