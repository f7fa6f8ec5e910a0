// Stand-in for the unserved fi.joensuu.joyds1 calendar library: a date in some calendar, months from 1.
package fi.joensuu.joyds1.calendar;

public abstract class Calendar {
    protected int year, month, day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
