/*
 * Robolectric tests of app start-up. They cover the launcher activity, the application singleton
 * with its notification channel, and the version name before and after VARIABLE.context is set.
 */
package com.weldeFen.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Intent;

import com.weldeFen.muslim.fawkes.VARIABLE;
import com.weldeFen.muslim.fawkes.util.GateKeeper;

import org.junit.Test;

public class AppStartTest extends AppTest {

    @Test
    public void launcherIsTheSubscriptionScreenAndTheAppHasItsChannel() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher intent, limited to this package, and expects login.
        assertEquals(login.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        assertSame(app, ControllerRequest.getInstance());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(ControllerRequest.Channel_1_id));
    }

    @Test
    public void versionNameComesFromTheManifestOnceTheContextIsSet() {
        // Order matters here: this first check needs the context still null, as AppTest leaves it.
        assertEquals("undefined", GateKeeper.getVersionName());
        VARIABLE.context = app;
        assertEquals("1.0", GateKeeper.getVersionName());
    }
}
