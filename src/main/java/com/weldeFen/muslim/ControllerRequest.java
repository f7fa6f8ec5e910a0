/*
 * Registers itself as a static singleton when the process starts. Creates the high-importance
 * notification channel that MyReceiver posts to. Installs MultiDex while the base context is
 * attached. getInstance returns whatever onCreate stored.
 */
package com.weldeFen.muslim;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

public class ControllerRequest extends Application {

    public static final String TAG = ControllerRequest.class.getSimpleName();

    private static ControllerRequest controller;
    private static Context mContext;

    /**
     * Channel id shared with MyReceiver; on Android 8.0+ its notifications only show once this
     * channel exists.
     */
    public static final String Channel_1_id = "channel1";

    // Google Analytic
    private static final String GOOGLE_ANALYTIC_KEY = "UA-XXXXXXXX-X";
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final int GA_DISPATCH_PERIOD = 30;
    private static final boolean GA_IS_DRY_RUN = false;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        controller = this;

        createNotificationChannels();
    }


    /**
     * Channels exist only from API 26, so older versions skip this; IMPORTANCE_HIGH lets posts
     * make sound and peek.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel(
                    Channel_1_id,
                    "Channel_1",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel1.setDescription("This is a sample notification");

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
        }
    }

    public static ControllerRequest getInstance() {
        return controller;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load on
        // pre-Lollipop devices.
        MultiDex.install(this);
    }

}
