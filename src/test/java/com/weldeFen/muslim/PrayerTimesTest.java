/*
 * Checks that Schedule computes prayer times within three minutes of timetable strings, picks the
 * next time correctly, and that the prayer and Ramadan screens show and alarm those times. The at
 * helper always stores the coordinates with saveLocation before it builds the Schedule. It pins
 * the instant to a whole hour in the named zone. assertTimes then reads schedule times from a
 * starting index and compares them minute by minute with the expected strings. The screen tests
 * build activities with Robolectric and inspect their ListView rows, the scheduled alarm and the
 * posted notification.
 */
package com.weldeFen.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.ListView;

import com.muslimsGate.R;
import com.weldeFen.muslim.fawkes.Schedule;
import com.weldeFen.muslim.prayertimings.PrayerTimingActivity;
import com.weldeFen.muslim.ramadantimings.RamadanTimingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PrayerTimesTest extends AppTest {

    /**
     * Months are passed 1-based and turned into Calendar's 0-based field by month - 1, so (2025,
     * 1, 1, 9) means 1 January 2025 at 09:00 in that zone.
     */
    private Schedule at(float latitude, float longitude, String zone, int year, int month, int day, int hour) {
        saveLocation(latitude, longitude);
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(zone));
        // Clearing first zeroes seconds and milliseconds, which set() leaves alone; without it the
        // instant would carry the current wall-clock seconds.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return new Schedule(calendar);
    }

    /** Each of the given "HH:mm" times, from index first on, within 3 minutes of the schedule's. */
    private static void assertTimes(String published, Schedule schedule, int first, String zone) {
        // Formatting in the given zone makes the hours local clock time there, whatever the JVM's
        // default zone is.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(zone));
        String[] expected = published.split(" ");
        for (int i = 0; i < expected.length; i++) {
            String actual = format.format(schedule.getTime(first + i));
            // Both times are turned into minutes after midnight and subtracted, e.g. actual 05:19
            // against expected 05:17 gives 319 - 317 = 2, which passes the 3-minute bound.
            int minutes = Integer.parseInt(actual.substring(0, 2)) * 60 + Integer.parseInt(actual.substring(3))
                    - Integer.parseInt(expected[i].substring(0, 2)) * 60 - Integer.parseInt(expected[i].substring(3));
            assertTrue(expected[i] + " vs " + actual, Math.abs(minutes) <= 3);
        }
    }

    @Test
    public void timesAgreeWithPublishedTimetables() {
        // Egypt's timetable uses this method; Makkah's (Umm al-Qura) differs in Fajr and Isha only
        assertTimes("05:17 06:50 11:58 14:47 17:07 18:29", at(30.0444f, 31.2357f, "Africa/Cairo", 2025, 1, 1, 9), 0, "Africa/Cairo");
        // The Makkah check starts at index 1 with four values, so only indexes 1 to 4 are compared
        // and index 0 (Fajr) and index 5 are skipped.
        assertTimes("06:58 12:23 15:27 17:47", at(21.4225f, 39.8262f, "Asia/Riyadh", 2025, 1, 1, 9), 1, "Asia/Riyadh");
    }

    @Test
    public void whereTheSunNeverSinksFarEnoughFajrAndIshaTakeTheirPartOfTheNight() {
        Schedule london = at(51.5074f, -0.1278f, "Europe/London", 2025, 6, 21, 9);
        // At midsummer only indexes 0, 1 and 4, 5 are compared; indexes 2 and 3 are not checked
        // here.
        assertTimes("02:19 04:43", london, 0, "Europe/London");
        assertTimes("21:21 23:30", london, 4, "Europe/London");
    }

    @Test
    public void nextTimeIsTheFirstStillToComeAndAfterIshaTomorrowsFajr() {
        // At 12:00 in Cairo, index 2 (11:58 in the first test) has passed and 14:47 is still
        // ahead, so ASR is expected.
        assertEquals(Schedule.ASR, at(30.0444f, 31.2357f, "Africa/Cairo", 2025, 1, 1, 12).nextTimeIndex());
        // 23:00 is after the last time of the day (18:29), so the next index wraps to FAJR and
        // nextTime must equal the Fajr of a Schedule built at midnight on 2 January.
        Schedule late = at(30.0444f, 31.2357f, "Africa/Cairo", 2025, 1, 1, 23);
        assertEquals(Schedule.FAJR, late.nextTimeIndex());
        assertEquals(at(30.0444f, 31.2357f, "Africa/Cairo", 2025, 1, 2, 0).getTime(Schedule.FAJR), late.nextTime());
    }

    @Test
    public void prayerScreenMarksTheNextTimeAndItsAlarmPostsTheAzan() throws Exception {
        saveLocation(21.4225f, 39.8262f);
        PrayerTimingActivity screen = Robolectric.buildActivity(PrayerTimingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        assertEquals(6, list.getCount());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(screen.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        long now = System.currentTimeMillis();
        // The alarm must lie after now and within the next 24 hours (86400000 ms).
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime < now + 86400000);
        String marked = null;
        for (int i = 0; i < 6; i++) {
            String row = (String) list.getItemAtPosition(i);
            // With any "▶ " marker removed, row i must start with the i-th entry of
            // R.array.prayer_names, so rows keep the names' order.
            assertTrue(row, row.replace("▶ ", "").startsWith(screen.getResources().getStringArray(R.array.prayer_names)[i]));
            if (row.startsWith("▶ ")) {
                marked = row;
            }
        }
        // after Isha the alarm is for tomorrow's Fajr, which may lie a minute from today's
        String alarmTime = new SimpleDateFormat("HH:mm").format(alarm.triggerAtTime);
        // If no row carries the marker, marked stays null and this line throws
        // NullPointerException instead of failing the assertion.
        assertTrue(marked + " / " + alarmTime, marked.endsWith(alarmTime) || marked.startsWith("▶ Fajr"));

        // Sending the PendingIntent does what AlarmManager would do at trigger time; idling the
        // main looper lets the receiver post its notification before it is read.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Notification azan = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(ControllerRequest.Channel_1_id, azan.getChannelId());
        assertEquals("AZAN", azan.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void ramadanTableHasADayARowWithSehriBeforeIftar() {
        // The default zone is set to Riyadh so the table's clock times are local to the saved
        // Makkah location that the regex expects.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        saveLocation(21.4225f, 39.8262f);
        ListView list = Robolectric.buildActivity(RamadanTimingActivity.class).setup().get().findViewById(R.id.list);
        // A Hijri month has 29 or 30 days, one row each.
        assertTrue(list.getCount() == 29 || list.getCount() == 30);
        for (int i = 0; i < list.getCount(); i++) {
            String row = (String) list.getItemAtPosition(i);
            // Row i must start with day i + 1, then show Sehri at 04 or 05 hours before Iftar at
            // 17 or 18 hours.
            assertTrue(row, row.matches((i + 1) + " .* Sehri 0[45]:\\d\\d Iftar 1[78]:\\d\\d"));
        }
    }
}
