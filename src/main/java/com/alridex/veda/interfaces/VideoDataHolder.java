/*
 * Callback interface whose one method receives a List of String values.
 */
package com.alridex.veda.interfaces;

import java.util.List;

public interface VideoDataHolder {
    void setVideoDataHolder(List<String> urlList);
}
