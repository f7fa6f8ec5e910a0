/*
 * Base class for the app's Robolectric tests: resetApp runs before each test. The helpers read the
 * next started activity and save a location where the screens read it.
 */
package com.weldeFen.muslim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.weldeFen.muslim.fawkes.VARIABLE;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;
import java.util.TimeZone;

/** Resets the app's static state, which outlives a test, and runs AsyncTasks at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        GlobalValue.prefs = null;
        VARIABLE.context = null;
        VARIABLE.settings = null;
        // Port 9 on the loopback address keeps network calls from reaching a real portal.
        GlobalValue.portalUrl = "http://127.0.0.1:9/";
        Locale.setDefault(Locale.US);
        // A fixed locale and the UTC zone make formatted times and the language parameter
        // repeatable.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void saveLocation(float latitude, float longitude) {
        VARIABLE.settings = app.getSharedPreferences("settingsFile", 0);
        SharedPreferences.Editor editor = VARIABLE.settings.edit();
        // commit() writes synchronously, so the values are stored before the test goes on.
        editor.putFloat("latitude", latitude).putFloat("longitude", longitude).commit();
    }
}
