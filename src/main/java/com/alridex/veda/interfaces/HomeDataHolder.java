/*
 * Callback interface with one method that takes a single String.
 */
package com.alridex.veda.interfaces;

public interface HomeDataHolder
{
    void setHomeDataHolder(String data);
}
