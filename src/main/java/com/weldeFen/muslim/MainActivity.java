/*
 * Home screen. On creation it applies the saved language, defaulting to "en", and prepares the
 * shared settings used by prayer-time code. It also requests a single location fix and shows the
 * current clock time and Hijri date. Location results arrive through the EasyLocation callbacks
 * and are written both to static fields and to settings. When the launching intent carries extras,
 * ads are initialised and loaded. Clicker opens each feature screen and forwards the "ip" value
 * "1" when it was received.
 */
package com.weldeFen.muslim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.akhgupta.easylocation.EasyLocationAppCompatActivity;
import com.akhgupta.easylocation.EasyLocationRequest;
import com.akhgupta.easylocation.EasyLocationRequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.location.LocationRequest;
import com.weldeFen.muslim.fawkes.Schedule;
import com.weldeFen.muslim.fawkes.VARIABLE;
import com.weldeFen.muslim.fawkes.util.LocaleManager;
import com.weldeFen.muslim.names.NamesOfAllah;
import com.weldeFen.muslim.nearmosque.MosqueFinderActivity;
import com.weldeFen.muslim.prayertimings.PrayerTimingActivity;
import com.weldeFen.muslim.prayertimings.SettingsActivity;
import com.weldeFen.muslim.qibladirection.QiblaCompass;
import com.weldeFen.muslim.ramadantimings.RamadanTimingActivity;
import com.weldeFen.muslim.surahrecitation.SurahRecitationActivity;
import com.weldeFen.muslim.tasbeeh.Tasbeeh;
import com.weldeFen.muslim.universal.GPSTracker;
import com.weldeFen.muslim.universal.ThemeManager;
import com.muslimsGate.R;

import fi.joensuu.joyds1.calendar.Calendar;
import fi.joensuu.joyds1.calendar.IslamicCalendar;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class MainActivity extends EasyLocationAppCompatActivity {

    /**
     * Last received coordinates, readable statically elsewhere; both stay 0.0 until
     * onLocationReceived runs.
     */
    public static double lati = 0.0;
    public static double longi = 0.0;
    GPSTracker gps;
    AdRequest adRequest, adRequest1, adRequest2, adRequest3;

    private ImageView setting;
    AdView mAdView, mAdView1, mAdView2, mAdView3;
    Context context;

    private NotificationManagerCompat notificationManager;

    private static LocaleManager localeManager;
    private static ThemeManager themeManager;
    private Calendar hijriDate;
    TextView currentDate, currentTime;
    /**
     * Read from the launching intent's extras; Clicker forwards it only when it equals exactly
     * "1".
     */
    String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = NotificationManagerCompat.from(this);

        setContentView(R.layout.activity_main);
        context = this;
        hijriDate = new IslamicCalendar();

        // The preferences wrapper is created once per process and reused through GlobalValue by
        // later screens.
        if (GlobalValue.prefs == null) {
            GlobalValue.prefs = new FruitySharedPreferences(this);
        }

        // An empty saved language means nothing was chosen yet: "en" is stored and no locale
        // change is applied on this launch.
        if (!GlobalValue.prefs.getStringValue("language").isEmpty()) {
            GlobalFunctions.changeLang(MainActivity.this, GlobalValue.prefs.getStringValue("language"));

        } else {
            GlobalValue.prefs.putStringValue("language", "en");
        }

        // VARIABLE.settings must be set before getlocation, because onLocationReceived writes
        // through it when the fix arrives; mode 0 is Context.MODE_PRIVATE.
        VARIABLE.context = this;
        if (VARIABLE.settings == null)
            VARIABLE.settings = getSharedPreferences("settingsFile", 0);
        getlocation();

        // The schedule is built for the current moment and supplies the Hijri date text shown
        // below.
        Schedule schedule = new Schedule(new GregorianCalendar());
        String hDate = schedule.hijriDateToString(this);
        localeManager = new LocaleManager();

        java.util.Calendar cal = java.util.Calendar.getInstance();
        // "h:mm a" gives a 12-hour clock, e.g. 14:05 shows as "2:05 PM"; the text is set once and
        // does not tick.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        String formattedTime = sdf.format(cal.getTime());

        currentTime = findViewById(R.id.idTvTimeHome);
        currentTime.setText(formattedTime);

        currentDate = findViewById(R.id.idTvDateHome);
        currentDate.setText(hDate);

        Bundle extras = getIntent().getExtras();
        // Ads start whenever the intent has any extras, even if "ip" is absent from them.
        if (extras != null) {

            ip = extras.getString("ip");
            Log.d("ip", String.valueOf(ip));
            initialize();
            adsshow();
        }
    }

    public void initialize() {
        // The completion listener does nothing, and adsshow does not wait for initialisation to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    public void adsshow() {

        // Only adView and adView1 are loaded and made visible.
        mAdView1 = findViewById(R.id.adView1);
        adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setVisibility(View.VISIBLE);
        mAdView1.setVisibility(View.VISIBLE);
    }

    private void getlocation() {

        gps = new GPSTracker(this);
        // Balanced power accuracy with a 5000 ms interval. The 3000 ms fallback-to-last-location
        // time goes to the EasyLocation builder.
        LocationRequest locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(5000)
                .setFastestInterval(5000);

        EasyLocationRequest easyLocationRequest = new EasyLocationRequestBuilder()
                .setLocationRequest(locationRequest)
                .setFallBackToLastLocationTime(3000)
                .build();

        // Only one fix is requested; it arrives asynchronously in onLocationReceived, which also
        // saves it.
        requestSingleLocationFix(easyLocationRequest);
    }

    /**
     * Maps each tapped home icon to its feature activity, copying the "ip" marker into the new
     * intent when it is "1". A view id not listed here matches no case and starts nothing.
     */
    public void Clicker(View view) {

        switch (view.getId()) {

            case R.id.iv6kalma:
                Intent intent6 = new Intent(context, NamesOfAllah.class);
                if ("1".equals(ip)) {
                    intent6.putExtra("ip", "1");
                }
                startActivity(intent6);
                break;

            case R.id.ivprayertiming:
                Intent intent = new Intent(context, PrayerTimingActivity.class);
                if ("1".equals(ip)) {
                    intent.putExtra("ip", "1");
                }
                startActivity(intent);
                break;

            case R.id.ivramadantiming:
                Intent intent2 = new Intent(context, RamadanTimingActivity.class);
                if ("1".equals(ip)) {
                    intent2.putExtra("ip", "1");
                }
                startActivity(intent2);

                break;

            case R.id.ivqibladirction:
                Intent intent3 = new Intent(context, QiblaCompass.class);
                if ("1".equals(ip)) {
                    intent3.putExtra("ip", "1");
                }
                startActivity(intent3);

                break;

            case R.id.duaa:
                Intent intent8 = new Intent(context, Duaa.class);
                if ("1".equals(ip)) {
                    intent8.putExtra("ip", "1");
                }
                startActivity(intent8);

                break;

            case R.id.ivmosquenearby:
                Intent intent4 = new Intent(context, MosqueFinderActivity.class);
                if ("1".equals(ip)) {
                    intent4.putExtra("ip", "1");
                }
                startActivity(intent4);

                break;

            case R.id.ivtasbeeh:
                Intent intent5 = new Intent(context, Tasbeeh.class);
                if ("1".equals(ip)) {
                    intent5.putExtra("ip", "1");
                }
                startActivity(intent5);

                break;

            case R.id.ivlearnquran:
                Intent intent7 = new Intent(context, SurahRecitationActivity.class);
                if ("1".equals(ip)) {
                    intent7.putExtra("ip", "1");
                }
                startActivity(intent7);

                break;

            case R.id.ivsettings:
                Intent intent9 = new Intent(context, SettingsActivity.class);
                if ("1".equals(ip)) {
                    intent9.putExtra("ip", "1");
                }
                startActivity(intent9);

                break;
        }
    }

    @Override
    public void onLocationPermissionGranted() {
    }

    @Override
    public void onLocationPermissionDenied() {
    }

    @Override
    public void onLocationReceived(Location location) {
        // The static fields keep full double precision, while the saved copies are narrowed to
        // float. For example 21.4224779 is stored as roughly 21.422478.
        lati = location.getLatitude();
        longi = location.getLongitude();
        //saving in Shared Preferences for further use..
        SharedPreferences.Editor editor = VARIABLE.settings.edit();
        editor.putFloat("latitude", (float)lati);
        editor.putFloat("longitude", (float)longi);
        // commit writes synchronously, so the stored coordinates are readable as soon as this
        // returns.
        editor.commit();
    }

    @Override
    public void onLocationProviderEnabled() {
    }

    @Override
    public void onLocationProviderDisabled() {
    }

}
