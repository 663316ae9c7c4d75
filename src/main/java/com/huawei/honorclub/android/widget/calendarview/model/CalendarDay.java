package com.huawei.honorclub.android.widget.calendarview.model;

import java.util.Calendar;

/**
 * A day of the picker with a time of day, in the device's time zone. month is 1 to 12.
 */
public class CalendarDay {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * Now.
     */
    public CalendarDay() {
        this(System.currentTimeMillis());
    }

    public CalendarDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setFrom(calendar);
    }

    /**
     * The start of the given day, e.g. (2049, 12, 31).
     */
    public CalendarDay(int year, int month, int day) {
        // hour and minute stay 0, so this is midnight.
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private void setFrom(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11; this class keeps 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so times fall exactly on the minute.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Moves this day one day on, keeping the time, and returns it.
     */
    public CalendarDay getTomorrow() {
        // Changes this object itself: (2049, 12, 31) becomes (2050, 1, 1).
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        setFrom(calendar);
        return this;
    }

    /**
     * Milliseconds of this day at hour:minute.
     */
    public long getTimeMore(int hour, int minute) {
        // This day's own hour and minute are left unchanged.
        Calendar calendar = toCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }
}
