/*
 * Finds day 1 of month 9 in the current Hijri year and converts each day of that month to a
 * Gregorian calendar at local noon. It builds one Schedule per day to read that day's Fajr and
 * Maghrib.
 */
package com.weldeFen.muslim.ramadantimings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.fawkes.Schedule;
import com.muslimsGate.R;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.GregorianCalendar;

/**
 * The month of Ramadan of the current Islamic year: a row a day with its Gregorian date, the end of
 * Sehri (Fajr) and the Iftar (Maghrib).
 */
public class RamadanTimingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The year is never advanced, so once this year's Ramadan has passed, the list shows that
        // past month.
        HijrahDate first = HijrahDate.now().with(ChronoField.MONTH_OF_YEAR, 9).with(ChronoField.DAY_OF_MONTH, 1);
        // One row per day of the Hijri month, which has 29 or 30 days.
        String[] rows = new String[first.lengthOfMonth()];
        SimpleDateFormat date = new SimpleDateFormat("EEE d MMM yyyy"), time = new SimpleDateFormat("HH:mm");
        for (int i = 0; i < rows.length; i++) {
            // The noon time only sets the instant whose zone offset Schedule uses; the times
            // themselves come from the date.
            GregorianCalendar day = GregorianCalendar.from(LocalDate.from(first).plusDays(i).atTime(12, 0)
                    .atZone(ZoneId.systemDefault()));
            Schedule schedule = new Schedule(day);
            rows[i] = getString(R.string.ramadan_row, i + 1, date.format(day.getTime()),
                    time.format(schedule.getTime(Schedule.FAJR)), time.format(schedule.getTime(Schedule.MAGHRIB)));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
