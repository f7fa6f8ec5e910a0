/*
 * Holds a static helper that switches the app's language by setting both the JVM default locale
 * and the locale of one activity's resource configuration.
 */
package com.weldeFen.muslim;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class GlobalFunctions {

    /**
     * Applies the language code (e.g. "en", "ar") to the activity's resources and to the default
     * locale.
     */
    public static void changeLang(Activity activity, String code) {
        Locale locale = new Locale(code);
        // Setting the default as well makes locale-aware formatting follow the new language.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
