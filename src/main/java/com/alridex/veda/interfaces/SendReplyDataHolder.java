package com.alridex.veda.interfaces;

/*
Method to inform the calling class that the requested data is ready
 */
public interface SendReplyDataHolder
{
    void setSendReplyDataHolder(String status, String message);
}
