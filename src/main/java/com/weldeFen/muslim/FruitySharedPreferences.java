/*
 * Wraps one private SharedPreferences file for reading and writing string values, with "" standing
 * for unset keys.
 */
package com.weldeFen.muslim;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings, in the SharedPreferences file GlobalValue.FRUITY_DROID_PREFERENCES.
 */
public class FruitySharedPreferences {

    private final SharedPreferences preferences;

    public FruitySharedPreferences(Context context) {
        preferences = context.getSharedPreferences(GlobalValue.FRUITY_DROID_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that is not set.
     */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public void putStringValue(String key, String value) {
        // apply() changes the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
