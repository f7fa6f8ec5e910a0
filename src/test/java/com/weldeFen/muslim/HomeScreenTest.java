/*
 * Robolectric tests of MainActivity: the clock and Hijri date it shows, and how a network location
 * or the last known one is saved into the "settingsFile" preferences. They also check which screen
 * each tile opens, with or without an "ip" extra, and when the banners show. open() grants
 * location permissions and enables the network provider before building each activity, so every
 * test starts from a home screen that can ask for locations.
 */
package com.weldeFen.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.muslimsGate.R;
import com.weldeFen.muslim.names.NamesOfAllah;
import com.weldeFen.muslim.nearmosque.MosqueFinderActivity;
import com.weldeFen.muslim.prayertimings.PrayerTimingActivity;
import com.weldeFen.muslim.prayertimings.SettingsActivity;
import com.weldeFen.muslim.qibladirection.QiblaCompass;
import com.weldeFen.muslim.ramadantimings.RamadanTimingActivity;
import com.weldeFen.muslim.surahrecitation.SurahRecitationActivity;
import com.weldeFen.muslim.tasbeeh.Tasbeeh;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeScreenTest extends AppTest {

    /**
     * TILES and SCREENS are parallel: tile i must open screen i, so both arrays change together.
     */
    private static final int[] TILES = {R.id.iv6kalma, R.id.ivprayertiming, R.id.ivramadantiming, R.id.ivqibladirction,
            R.id.duaa, R.id.ivmosquenearby, R.id.ivtasbeeh, R.id.ivlearnquran, R.id.ivsettings};
    private static final Class<?>[] SCREENS = {NamesOfAllah.class, PrayerTimingActivity.class, RamadanTimingActivity.class,
            QiblaCompass.class, Duaa.class, MosqueFinderActivity.class, Tasbeeh.class, SurahRecitationActivity.class,
            SettingsActivity.class};

    private MainActivity open(Intent intent) {
        // Permissions and the provider are set before the build, because setup() runs onCreate,
        // onStart and onResume right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void showsTheTimeAndTodaysHijriDate() {
        SimpleDateFormat clock = new SimpleDateFormat("h:mm a");
        String before = clock.format(new Date());
        MainActivity home = open(null);
        String time = ((TextView) home.findViewById(R.id.idTvTimeHome)).getText().toString();
        // The minute can change between the reading taken before open() and the one after, so
        // either reading passes.
        assertTrue(time, time.equals(before) || time.equals(clock.format(new Date())));
        HijrahDate today = HijrahDate.now();
        // The expected text is built from java.time's HijrahDate with the app's month names, where
        // month 1 indexes entry 0.
        assertEquals(today.get(ChronoField.DAY_OF_MONTH) + " "
                        + home.getResources().getStringArray(R.array.hijri_months)[today.get(ChronoField.MONTH_OF_YEAR) - 1]
                        + " " + today.get(ChronoField.YEAR),
                ((TextView) home.findViewById(R.id.idTvDateHome)).getText().toString());
    }

    @Test
    public void savesTheLocationFixAndFallsBackToTheLastKnownOne() {
        open(null);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(at(30.0444, 31.2357));
        // Idling the main looper delivers the simulated location to MainActivity's listener.
        ShadowLooper.idleMainLooper();
        // Latitude and longitude are checked as one sum within 1e-4, since they are stored as
        // floats.
        assertEquals(30.0444f + 31.2357f, settings().getFloat("latitude", 0) + settings().getFloat("longitude", 0), 1e-4);

        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(-6.2088, 106.8456));
        open(null);
        // No new location arrives; once the looper's clock moves on 3 seconds, the test expects
        // the last known location to be saved.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(-6.2088f + 106.8456f, settings().getFloat("latitude", 0) + settings().getFloat("longitude", 0), 1e-4);
    }

    private android.content.SharedPreferences settings() {
        return app.getSharedPreferences("settingsFile", 0);
    }

    @Test
    public void eachTileOpensItsScreenForwardingIpOnlyWhenGiven() {
        MainActivity plain = open(null);
        // Two home screens: one without extras, and one with "ip" set to "1".
        MainActivity withIp = open(new Intent(app, MainActivity.class).putExtra("ip", "1"));
        for (int i = 0; i < TILES.length; i++) {
            plain.findViewById(TILES[i]).performClick();
            // next() consumes the started intent, so every click is checked against its own
            // intent.
            Intent started = next(plain);
            assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
            // Without the extra on the home screen, the started intent carries none.
            assertNull(started.getStringExtra("ip"));
            withIp.findViewById(TILES[i]).performClick();
            started = next(withIp);
            assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
            assertEquals("1", started.getStringExtra("ip"));
        }
    }

    @Test
    public void bannersShowOnlyWhenStartedWithExtras() {
        MainActivity plain = open(null);
        // Without extras the banner is hidden; the "ip" extra alone is enough to show both
        // banners.
        assertEquals(View.GONE, plain.findViewById(R.id.adView).getVisibility());
        MainActivity withExtras = open(new Intent(app, MainActivity.class).putExtra("ip", "1"));
        assertEquals(View.VISIBLE, withExtras.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, withExtras.findViewById(R.id.adView1).getVisibility());
    }
}
