/*
 * Lists today's six prayer times from one Schedule and marks the next one with an arrow. It also
 * schedules one broadcast to MyReceiver at Schedule.nextTime(), which after Isha is tomorrow's
 * Fajr.
 */
package com.weldeFen.muslim.prayertimings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.MyReceiver;
import com.weldeFen.muslim.fawkes.Schedule;
import com.muslimsGate.R;

import java.text.SimpleDateFormat;

/**
 * Today's six times for the saved location, the next one marked, and an alarm at that next time that
 * makes MyReceiver post the azan notification.
 */
public class PrayerTimingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Schedule schedule = Schedule.today();
        int next = schedule.nextTimeIndex();
        String[] names = getResources().getStringArray(R.array.prayer_names);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // names must have at most six entries, since each index is also a Schedule index. A
            // row reads, for example, "▶ Asr  15:12".
            rows[i] = (i == next ? "▶ " : "") + names[i] + "  " + format.format(schedule.getTime(i));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one shared PendingIntent, so each opening
        // of the screen replaces the pending alarm instead of adding another. RTC_WAKEUP wakes the
        // device at that wall-clock time.
        PendingIntent azan = PendingIntent.getBroadcast(this, 0, new Intent(this, MyReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, schedule.nextTime(), azan);
    }
}
