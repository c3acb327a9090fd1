/*
 * Callback interface whose one method receives a String of encoded points.
 */
package com.alridex.veda.interfaces;

public interface PolyLineCallback {
    void polyLinePointsHolder(String encodedPoints);
}
