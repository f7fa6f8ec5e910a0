/*
 * Computes a day's six prayer times once, in the constructor, as hours after that day's local
 * midnight. The location comes from the shared settings, which are loaded on first use and read as
 * 0,0 when unset. getTime adds those hours to the saved midnight to give epoch milliseconds.
 * nextTimeIndex and nextTime compare the times with the calendar's own instant; when all of them
 * have passed, nextTime builds a second Schedule for the next day.
 */
package com.weldeFen.muslim.fawkes;

import android.content.Context;

import com.weldeFen.muslim.ControllerRequest;
import com.muslimsGate.R;

import fi.joensuu.joyds1.calendar.IslamicCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The prayer times of one day, for the location saved in VARIABLE.settings ("latitude",
 * "longitude") and the time zone of the calendar it is built with, by the usual sun-position
 * formulas. Method: Egyptian General Authority of Survey, Fajr at 19.5° and Isha at 17.5° below the
 * horizon; sunrise and sunset at 0.833° below; Asr when a shadow equals its object's length plus its
 * noon shadow. Where the sun never sinks that far, Fajr and Isha lie the angle/60 part of the night
 * before sunrise and after sunset.
 */
public class Schedule {

    public static final int FAJR = 0, SUNRISE = 1, DHUHR = 2, ASR = 3, MAGHRIB = 4, ISHA = 5;
    private static final double FAJR_ANGLE = 19.5, ISHA_ANGLE = 17.5;

    /**
     * Holds both the date the times are for and the instant that nextTimeIndex measures against.
     */
    private final GregorianCalendar day;
    /** Hours after the day's local midnight. */
    private final double[] times = new double[6];
    /**
     * Epoch milliseconds of 00:00:00.000 on that date, in the calendar's own time zone.
     */
    private final long midnight;

    public static Schedule today() {
        return new Schedule(new GregorianCalendar());
    }

    public Schedule(GregorianCalendar day) {
        this.day = day;
        if (VARIABLE.settings == null) {
            VARIABLE.settings = ControllerRequest.getInstance().getSharedPreferences("settingsFile", 0);
        }
        double lat = VARIABLE.settings.getFloat("latitude", 0), lng = VARIABLE.settings.getFloat("longitude", 0);
        double zone = day.getTimeZone().getOffset(day.getTimeInMillis()) / 3600000.0;
        GregorianCalendar start = (GregorianCalendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        midnight = start.getTimeInMillis();

        // the sun at local noon, days from J2000.0
        double d = julianDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
                + 0.5 - lng / 360 - 2451545.0;
        // For d, julianDay gives the Julian date at 0h UT; adding 0.5 moves it to noon UT and
        // subtracting lng/360 to local noon. For 2000-01-01 at longitude 0, julianDay is
        // 2451544.5, so d is 0. g is the sun's mean anomaly and q its mean longitude in degrees.
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double rightAscension = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double declination = Math.asin(Math.sin(e) * Math.sin(l));
        double equationOfTime = q / 15 - rightAscension;
        // q is not reduced modulo 360, so q/15 alone can be hundreds of hours; subtracting the
        // nearest multiple of 24 brings the difference within 12 hours either way.
        equationOfTime -= 24 * Math.round(equationOfTime / 24);
        // Clock time of solar noon. For example, zone 2 and longitude 30 give 12 + 2 - 2, that is
        // 12 minus the equation of time.
        double noon = 12 + zone - lng / 15 - equationOfTime;

        double phi = Math.toRadians(lat);
        double daylight = hourAngle(-0.833, phi, declination);
        // The altitude at which a shadow equals its object's length plus the noon shadow. With phi
        // equal to the declination, the noon shadow is 0 and the altitude is 45°.
        double asrAltitude = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(phi - declination)))));
        times[FAJR] = noon - hourAngle(-FAJR_ANGLE, phi, declination);
        times[SUNRISE] = noon - daylight;
        times[DHUHR] = noon;
        times[ASR] = noon + hourAngle(asrAltitude, phi, declination);
        times[MAGHRIB] = noon + daylight;
        times[ISHA] = noon + hourAngle(-ISHA_ANGLE, phi, declination);

        double night = 24 - (times[MAGHRIB] - times[SUNRISE]);
        // The negated test is also true for NaN, which acos gives when the sun never reaches the
        // angle, so such days take the fallback. Example: an 8-hour night puts Fajr 8 × 19.5 / 60
        // = 2.6 hours before sunrise.
        if (!(times[SUNRISE] - times[FAJR] <= night * FAJR_ANGLE / 60)) {
            times[FAJR] = times[SUNRISE] - night * FAJR_ANGLE / 60;
        }
        if (!(times[ISHA] - times[MAGHRIB] <= night * ISHA_ANGLE / 60)) {
            times[ISHA] = times[MAGHRIB] + night * ISHA_ANGLE / 60;
        }
    }

    private static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + 2 - a
                + Math.floor(a / 4) - 1524.5;
    }

    /** Hours from noon until the sun stands at the given altitude (degrees; below the horizon < 0). */
    private static double hourAngle(double altitude, double phi, double declination) {
        return Math.toDegrees(Math.acos((Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(declination))
                / (Math.cos(phi) * Math.cos(declination)))) / 15;
    }

    /** The time of prayer index (FAJR … ISHA), in milliseconds since the epoch. */
    public long getTime(int index) {
        return midnight + Math.round(times[index] * 3600000);
    }

    /** The first of the day's times after the calendar's own time; after Isha, 0 (tomorrow's Fajr). */
    public int nextTimeIndex() {
        for (int i = FAJR; i <= ISHA; i++) {
            if (getTime(i) > day.getTimeInMillis()) {
                return i;
            }
        }
        // Reached when every time has passed; nextTime then sees a past time and uses tomorrow's
        // Fajr.
        return FAJR;
    }

    /** The time of nextTimeIndex(): after Isha, that of the next day's Fajr. */
    public long nextTime() {
        long next = getTime(nextTimeIndex());
        if (next > day.getTimeInMillis()) {
            return next;
        }
        GregorianCalendar tomorrow = (GregorianCalendar) day.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return new Schedule(tomorrow).getTime(FAJR);
    }

    /** The day's date in the Islamic calendar, e.g. "25 Jumada al-Akhirah 1448". */
    public String hijriDateToString(Context context) {
        IslamicCalendar hijri = new IslamicCalendar(day);
        // The Islamic month number less one indexes R.array.hijri_months.
        return hijri.getDay() + " " + context.getResources().getStringArray(R.array.hijri_months)[hijri.getMonth() - 1]
                + " " + hijri.getYear();
    }
}
