/*
 * Builds each remaining screen with Robolectric and checks what it shows, what it starts or what
 * it logs after simulated taps, sensor events and media playback. The tests share only the app and
 * helpers inherited from AppTest and stored globals such as GlobalValue.prefs. Where a screen's
 * result lives in a private field, it is read by reflection.
 */
package com.weldeFen.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.muslimsGate.R;
import com.weldeFen.muslim.names.NamesOfAllah;
import com.weldeFen.muslim.nearmosque.MosqueFinderActivity;
import com.weldeFen.muslim.prayertimings.SettingsActivity;
import com.weldeFen.muslim.qibladirection.QiblaCompass;
import com.weldeFen.muslim.surahrecitation.SurahRecitationActivity;
import com.weldeFen.muslim.tasbeeh.Tasbeeh;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

public class ScreensTest extends AppTest {

    @Test
    public void namesPagerHolds99NamesAndAsksForTheInterstitial() {
        // A fresh preferences object is put in GlobalValue.prefs before the activity is built, so
        // the screen finds one there.
        GlobalValue.prefs = new FruitySharedPreferences(app);
        NamesOfAllah screen = Robolectric.buildActivity(NamesOfAllah.class,
                new Intent(app, NamesOfAllah.class).putExtra("ip", "1")).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(99, pager.getAdapter().getCount());
        // instantiateItem is called directly to get the page's ImageView without scrolling; page 0
        // and page 98 must be the first and last drawables.
        ImageView first = (ImageView) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(R.drawable.name_01_ar_rahman, shadowOf(first.getDrawable()).getCreatedFromResId());
        ImageView last = (ImageView) pager.getAdapter().instantiateItem(pager, 98);
        assertEquals(R.drawable.name_99_as_sabur, shadowOf(last.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(98, false);
        // setCurrentItem(98, false) jumps without animation, so a single left arrow scroll must
        // land on 97.
        pager.arrowScroll(android.view.View.FOCUS_LEFT);
        assertEquals(97, pager.getCurrentItem());
        boolean asked = false;
        // The stub InterstitialAd.load fails with a message that ends in the ad unit id. asked
        // becomes true only if the screen logged that message under the TAGERROR tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAGERROR")) {
            asked |= item.msg.contains(screen.getString(R.string.interstitial_ad_unit_id));
        }
        assertTrue(asked);
    }

    @Test
    public void qiblaShowsTheBearingAndTurnsTheNeedleWithTheHeading() {
        saveLocation(30.0444f, 31.2357f);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // An orientation sensor is registered first so the compass has one to listen to.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        ActivityController<QiblaCompass> controller = Robolectric.buildActivity(QiblaCompass.class).setup();
        QiblaCompass screen = controller.get();
        assertEquals("Qibla: 136.1° from north", ((TextView) screen.findViewById(R.id.qibla_bearing)).getText().toString());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                .setValues(new float[]{100, 0, 0}).build());
        // With a heading of 100°, the needle turns to the bearing minus the heading: 136.1 - 100 =
        // 36.1°.
        assertEquals(36.1, ((ImageView) screen.findViewById(R.id.qibla_needle)).getRotation(), 0.1);
        controller.pause();
        // Pausing must unregister the screen as a sensor listener.
        assertFalse(shadowOf(sensors).hasListener(screen));
    }

    @Test
    public void qiblaFromEastOfMakkahPointsWestNorthWest() {
        // qiblaBearing takes latitude then longitude in degrees and returns degrees from north;
        // Jakarta must give about 295°, within 0.2.
        assertEquals(295.15, QiblaCompass.qiblaBearing(-6.2088, 106.8456), 0.2); // Jakarta
    }

    @Test
    public void duaaListOpensOneWhole() {
        Duaa screen = Robolectric.buildActivity(Duaa.class).setup().get();
        ListView list = screen.findViewById(R.id.duaa_list);
        String[] duaas = screen.getResources().getStringArray(R.array.duaas);
        assertEquals(duaas.length, list.getCount());
        assertEquals("Before eating", list.getItemAtPosition(0));
        // Clicking position 2 must show the whole third string of R.array.duaas, while the list
        // rows hold shorter titles such as "Before eating".
        list.performItemClick(null, 2, 2);
        assertEquals(duaas[2], ((TextView) screen.findViewById(R.id.duaa_text)).getText().toString());
    }

    @Test
    public void tasbeehCountsAndResets() {
        Tasbeeh screen = Robolectric.buildActivity(Tasbeeh.class).setup().get();
        TextView count = screen.findViewById(R.id.tasbeeh_count);
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.tasbeeh_add).performClick();
        }
        assertEquals("3", count.getText().toString());
        screen.findViewById(R.id.tasbeeh_reset).performClick();
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void mosquesAreHandedToTheMapAppOrAToastSaysThereIsNone() {
        saveLocation(30.0444f, 31.2357f);
        MosqueFinderActivity screen = Robolectric.buildActivity(MosqueFinderActivity.class).setup().get();
        Intent map = next(screen);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:30.0444,31.2357?q=mosque", map.getDataString());
        assertTrue(screen.isFinishing());

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that nothing resolves. This second screen must therefore start nothing and show the
        // no_map_app toast.
        shadowOf(app).checkActivities(true);
        screen = Robolectric.buildActivity(MosqueFinderActivity.class).setup().get();
        assertNull(next(screen));
        assertEquals(app.getString(R.string.no_map_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void surahTapStreamsItsRecitationAndStopStopsIt() throws Exception {
        SurahRecitationActivity screen = Robolectric.buildActivity(SurahRecitationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(114, list.getCount());
        // The private field "player" is read by reflection, so renaming it breaks this test.
        Field field = SurahRecitationActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        for (int position : new int[]{0, 113}) {
            // recitationUrl is a format string taking the 1-based surah number, so positions 0 and
            // 113 become 001 and 114.
            String url = String.format(GlobalValue.recitationUrl, position + 1);
            assertTrue(url.endsWith(position == 0 ? "/001.mp3" : "/114.mp3"));
            // ShadowMediaPlayer must know a data source before it is prepared. Here it gets 60000
            // ms of duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            list.performItemClick(null, position, position);
            // Idling lets the asynchronous prepare complete and playback start before isPlaying is
            // checked.
            ShadowLooper.idleMainLooper();
            // The field is read afresh after each tap, since the screen may hold a different
            // player after the second one.
            MediaPlayer player = (MediaPlayer) field.get(screen);
            assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
            assertTrue(player.isPlaying());
        }
        MediaPlayer player = (MediaPlayer) field.get(screen);
        screen.findViewById(R.id.stop).performClick();
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void chosenLanguageIsStoredAndUsedByScreensOpenedAfter() {
        GlobalValue.prefs = new FruitySharedPreferences(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the Arabic button must store "ar" under "language". A login screen built
        // afterwards must take that value as deviceLanguage and as its configuration locale.
        settings.findViewById(R.id.arabic).performClick();
        assertEquals("ar", GlobalValue.prefs.getStringValue("language"));
        login after = Robolectric.buildActivity(login.class).setup().get();
        assertEquals("ar", after.deviceLanguage);
        assertEquals("ar", after.getResources().getConfiguration().getLocales().get(0).getLanguage());
        settings.findViewById(R.id.english).performClick();
        assertEquals("en", GlobalValue.prefs.getStringValue("language"));
    }
}
