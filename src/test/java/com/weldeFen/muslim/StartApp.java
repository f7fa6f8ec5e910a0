/*
 * Starts the app from whichever activity the package manager resolves for MAIN/LAUNCHER. It then
 * waits for the Disclamer text to arrive. The view tree is walked depth-first and every non-empty
 * TextView is printed, parents before children; buttons count as TextViews, so their labels print
 * too.
 */
package com.weldeFen.muslim;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, from the MAIN/LAUNCHER intent, and prints what its screen shows.
 * Not part of the test run: mvn test -Dtest=StartApp (with the portal stand-in running on port 8080).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The portal system property, if given, overrides the local default URL.
        GlobalValue.portalUrl = System.getProperty("portal", "http://127.0.0.1:8080/he/egypt/");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved launcher class is not an Activity.
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // The loop polls up to 50 times with 100 ms between rounds (about 5 s). Sleeping then
        // idling lets callbacks that a background request posted to the main looper run. If the
        // text is still empty after 50 rounds, the screen is printed anyway. A launcher screen
        // with no Disclamer view throws NullPointerException here.
        for (int i = 0; i < 50 && ((TextView) activity.findViewById(com.muslimsGate.R.id.Disclamer)).length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Screen: " + screen.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
