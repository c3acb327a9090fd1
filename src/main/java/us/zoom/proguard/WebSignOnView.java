/*
 * Controls a web sign-on view: clear, refresh, show a sized bitmap, and set and read its signed-on
 * state.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface WebSignOnView {
    void clear();

    boolean isWebSignedOn();

    void refresh();

    void setImage(@NonNull Bitmap bitmap, int width, int height);

    void setSignedOn(boolean isSignedOn);
}
