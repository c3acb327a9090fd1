/*
 * Applies the chosen language (English "en" or Nepali "ne") to the app's resources and keeps it
 * under the "selectedLanguage" preference.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "selectedLanguage";

    /**
     * Goes straight to setLocale, so it also writes defaultLanguage over whatever choice is
     * already stored in the preference.
     */
    public static Context onCreate(Context context, String defaultLanguage) {
        return setLocale(context, defaultLanguage);
    }

    /**
     * Falls back to "en" when no language has been saved yet.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, "en");
    }

    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        // Also changes the JVM default locale, which later date and number formatting without an
        // explicit locale will use.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The application context's resources are updated too, so text loaded through it matches.
        // When the caller already passed the application context, the first update is enough.
        if (context != context.getApplicationContext()) {
            Resources appResources = context.getApplicationContext().getResources();
            appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());
        }
        return context;
    }
}
