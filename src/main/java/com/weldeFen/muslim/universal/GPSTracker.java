/*
 * Declares a class whose constructor takes a context and does nothing.
 */
package com.weldeFen.muslim.universal;

import android.content.Context;

public class GPSTracker {
    public GPSTracker(Context context) {
    }
}
