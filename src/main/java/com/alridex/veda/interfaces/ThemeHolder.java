/*
 * Callback interface whose single method is handed one data String.
 */
package com.alridex.veda.interfaces;

public interface ThemeHolder {
    void setThemeDataHolder(String data);
}
