// Stand-in for the meeting SDK's locale helper: the locale the app shows text in.
package us.zoom.proguard;

import java.util.Locale;

public final class LocaleHelper2 {
    private LocaleHelper2() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
