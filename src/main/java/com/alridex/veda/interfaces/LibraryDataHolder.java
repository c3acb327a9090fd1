package com.alridex.veda.interfaces;

public interface LibraryDataHolder {
    void setLibraryDataHolder(String stat, String err);
}
