// Stand-in for the unserved fi.joensuu.joyds1 calendar library: a date in the Islamic calendar, the
// arithmetic handed to java.time's HijrahDate.
package fi.joensuu.joyds1.calendar;

import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;

public class IslamicCalendar extends Calendar {

    /** Today. */
    public IslamicCalendar() {
        this(new java.util.GregorianCalendar());
    }

    /** The day of the given Gregorian calendar. */
    public IslamicCalendar(java.util.GregorianCalendar gregorian) {
        HijrahDate date = HijrahDate.from(gregorian.toZonedDateTime().toLocalDate());
        year = date.get(ChronoField.YEAR);
        month = date.get(ChronoField.MONTH_OF_YEAR);
        day = date.get(ChronoField.DAY_OF_MONTH);
    }
}
