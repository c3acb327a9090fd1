/*
 * Callback interface that passes one String of data to its implementer.
 */
package com.alridex.veda.interfaces;

public interface GalleryDataHolder {
    void setGalleryDataHolder(String data);
}
