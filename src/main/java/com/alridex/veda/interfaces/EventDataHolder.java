/*
 * Callback interface with a single method taking one String argument.
 */
package com.alridex.veda.interfaces;

public interface EventDataHolder
{
    void setEventDataHolder(String data);
}
