/*
 * Stand-in for Toasty (es.dmoral.toasty), which is not served here: the four styled toasts the app
 * calls (error, warning, success, info) each make a real android.widget.Toast with the message and
 * duration. The coloured background and icon of the library are left out; the text is exact.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

public final class Toasty {

    private Toasty() {
    }

    @NonNull
    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    @NonNull
    public static Toast warning(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    @NonNull
    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    @NonNull
    public static Toast info(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
