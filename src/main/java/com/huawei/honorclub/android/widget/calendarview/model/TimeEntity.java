package com.huawei.honorclub.android.widget.calendarview.model;

/**
 * A time slot of the picker, "HH:mm".
 */
public class TimeEntity {
    private String time;

    /**
     * Kept as given; nothing here checks the "HH:mm" format.
     */
    public TimeEntity(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
