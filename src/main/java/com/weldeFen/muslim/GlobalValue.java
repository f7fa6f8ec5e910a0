package com.weldeFen.muslim;

import java.util.Locale;
import java.util.TimeZone;

public class GlobalValue {
    public static int numberLeague = 4;
    public static String leagueId = "1";
    /**
     * Evaluated once at class load, so later time zone changes on the device are not picked up.
     */
    public static String deviceTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT,
            Locale.getDefault());

    public static String alarmFileName = "alarm.mp3";
    public static int vibrateOnReminder = 0;
    public static int vibrateAlarm = 7;

    /**
     * Base address of the subscription portal that login asks; runs and tests point it at the
     * stand-in on this machine.
     */
    public static String portalUrl = "https://www.app-portal.example/he/egypt/";
    /**
     * Address of a surah's recitation; the surah's number fills it as 001 … 114.
     */
    public static String recitationUrl = "https://recitation-host.example/quran/%03d.mp3";

    public static final String FRUITY_DROID_PREFERENCES = "FRUITY_DROID_PREFERENCES";
    /**
     * Null until MainActivity first creates it.
     */
    public static FruitySharedPreferences prefs;

}
