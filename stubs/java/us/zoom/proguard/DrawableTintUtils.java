// Stand-in for the meeting SDK's drawable tinter: a mutated copy tinted with the colour.
package us.zoom.proguard;

import android.graphics.drawable.Drawable;

public final class DrawableTintUtils {
    private DrawableTintUtils() { }

    public static Drawable tint(Drawable drawable, int color) {
        Drawable copy = drawable.mutate();
        copy.setTint(color);
        return copy;
    }
}
