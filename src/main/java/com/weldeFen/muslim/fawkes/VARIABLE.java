/*
 * Static fields shared across screens; Schedule loads settings itself while it is still null.
 */
package com.weldeFen.muslim.fawkes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Set by MainActivity: its context, and the "settingsFile" preferences that hold the saved location.
 */
public class VARIABLE {
    public static Context context;
    public static SharedPreferences settings;
}
