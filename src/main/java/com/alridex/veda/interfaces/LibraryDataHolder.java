/*
 * Callback interface whose one method receives a status and books text.
 */
package com.alridex.veda.interfaces;

public interface LibraryDataHolder {
    void setLibraryDataHolder(String status, String books);
}
