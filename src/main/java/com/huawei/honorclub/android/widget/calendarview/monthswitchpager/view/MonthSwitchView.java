/*
 * Builds a date and time picker in code: a header with previous and next arrows around a month
 * title, a MonthView grid of days, and a four-column grid of half-hour times. minTime and maxTime,
 * set by setData, limit both the days MonthView offers and which months showMonth will show. Every
 * month change, from the arrows, setData or setSelectDay, goes through showMonth, which clamps the
 * month and hides arrows at the range ends. Day taps go straight to the listener given to
 * MonthView; time taps highlight the slot here and then call the time listener.
 */
package com.huawei.honorclub.android.widget.calendarview.monthswitchpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.calendarview.model.CalendarDay;
import com.huawei.honorclub.android.widget.calendarview.model.TimeEntity;
import com.huawei.honorclub.android.widget.calendarview.monthswitchpager.adapter.TimeViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date and time picker: a month title with previous/next arrows, the month's days (MonthView)
 * limited to the range given by setData, and the 48 half-hour times of a day ("00:00" ...
 * "23:30") to pick from.
 */
public class MonthSwitchView extends LinearLayout {

    /**
     * Slot n is the time n × 30 minutes after midnight; timeList is indexed by this slot number.
     */
    private static final int SLOTS_PER_DAY = 48;
    private static final int TIME_COLUMNS = 4;

    /**
     * Told the time the user tapped.
     */
    public interface OnTimeClickListener {
        void onTimeClick(TimeEntity timeEntity);
    }

    private final TextView previousView;
    private final TextView nextView;
    private final TextView titleView;
    private final MonthView monthView;
    private final GridView timeGridView;
    /**
     * Filled once in the constructor with 48 entries and never changed, so slot numbers stay valid
     * indexes.
     */
    private final List<TimeEntity> timeList = new ArrayList<>();
    private final TimeViewAdapter timeAdapter;
    private OnTimeClickListener onTimeClickListener;

    /**
     * These extremes mean no limit; showMonth and setData test against them.
     */
    private long minTime = Long.MIN_VALUE;
    private long maxTime = Long.MAX_VALUE;

    public MonthSwitchView(Context context) {
        this(context, null);
    }

    public MonthSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int textColor = getResources().getColor(R.color.widget_calendar_text);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousView = arrow(context, "\u2039", textColor);
        nextView = arrow(context, "\u203A", textColor);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(previousView, new LayoutParams((int) (48 * density), (int) (44 * density)));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextView, new LayoutParams((int) (48 * density), (int) (44 * density)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int slot = 0; slot < SLOTS_PER_DAY; slot++) {
            // Hour is slot / 2 and minutes are 0 or 30 from the slot's parity, e.g. slot 21 gives
            // "10:30".
            timeList.add(new TimeEntity(String.format(Locale.ROOT, "%02d:%02d", slot / 2, slot % 2 * 30)));
        }
        timeAdapter = new TimeViewAdapter(timeList, context);
        timeGridView = new GridView(context);
        timeGridView.setNumColumns(TIME_COLUMNS);
        timeGridView.setVerticalSpacing((int) (6 * density));
        timeGridView.setHorizontalSpacing((int) (6 * density));
        timeGridView.setAdapter(timeAdapter);
        timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves before the listener runs, so a listener that reads or
                // changes the selection sees the tapped slot.
                timeAdapter.setSelectBackground(position);
                if (onTimeClickListener != null) {
                    onTimeClickListener.onTimeClick(timeList.get(position));
                }
            }
        });
        LayoutParams timeParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (140 * density));
        timeParams.topMargin = (int) (8 * density);
        addView(timeGridView, timeParams);

        previousView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month -1 or 12 is allowed here: Calendar is lenient by default, so showMonth
                // rolls it into the neighbouring year.
                showMonth(monthView.getYear(), monthView.getMonth() - 1);
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(monthView.getYear(), monthView.getMonth() + 1);
            }
        });
        // The first display passes MonthView's current year and month through showMonth, so the
        // title and arrows match it.
        showMonth(monthView.getYear(), monthView.getMonth());
    }

    private static TextView arrow(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        return view;
    }

    /**
     * The pickable days run from start to end; the start's month is shown.
     */
    public void setData(CalendarDay start, CalendarDay end) {
        // Both bounds are taken at 00:00 of their day, so the end day counts by its start; a null
        // bound means no limit on that side.
        minTime = start == null ? Long.MIN_VALUE : start.getTimeMore(0, 0);
        maxTime = end == null ? Long.MAX_VALUE : end.getTimeMore(0, 0);
        monthView.setRange(minTime, maxTime);
        // Without a start the shown month stays where it is, though the range and arrows change.
        if (start != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(minTime);
            showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        }
    }

    public void setOnDayClickListener(MonthView.OnDayClickListener onDayClickListener) {
        monthView.setOnDayClickListener(onDayClickListener);
    }

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

    /**
     * Selects the day and shows its month.
     */
    public void setSelectDay(CalendarDay calendarDay) {
        if (calendarDay == null) {
            // -1 is the value used here for no selected day.
            monthView.setSelectedTime(-1);
            return;
        }
        long time = calendarDay.getTimeMore(0, 0);
        monthView.setSelectedTime(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    /**
     * Selects the half hour that h:m falls in.
     */
    public void setTimeSelect(int h, int m) {
        // E.g. 10:40 gives 2 × 10 + 1 = 21, the "10:30" slot; floorMod keeps out-of-range hours
        // inside 0–47, so hour 24 gives slot 0.
        int slot = Math.floorMod(h * 2 + (m >= 30 ? 1 : 0), SLOTS_PER_DAY);
        timeAdapter.setSelectBackground(slot);
        // Scrolls the time grid so the chosen slot is in view.
        timeGridView.setSelection(slot);
    }

    /**
     * The first half-hour time after h:m (10:10 gives 10:30, 10:30 gives 11:00); from 23:30 on it
     * wraps to 00:00 of the next day.
     */
    public TimeEntity getTimeEntity(int h, int m) {
        // A slot past the current half hour: 10:10 gives 21, 10:30 gives 22, and 23:30 gives 48,
        // which floorMod turns into slot 0.
        int slot = h * 2 + (m >= 30 ? 2 : 1);
        return timeList.get(Math.floorMod(slot, SLOTS_PER_DAY));
    }

    private void showMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar's cleared fields leave the time at midnight on the 1st, so the result compares
        // directly with firstOfMonth values.
        calendar.set(year, month, 1);
        // Never leaves the months of the pickable range.
        if (minTime != Long.MIN_VALUE && calendar.getTimeInMillis() < firstOfMonth(minTime)) {
            // Months before the range jump to the range's first month, and months after it jump to
            // the last.
            calendar.setTimeInMillis(firstOfMonth(minTime));
        }
        if (maxTime != Long.MAX_VALUE && calendar.getTimeInMillis() > firstOfMonth(maxTime)) {
            calendar.setTimeInMillis(firstOfMonth(maxTime));
        }
        long shown = calendar.getTimeInMillis();
        monthView.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // "LLLL" is the stand-alone month name, in the device's default locale, so the title reads
        // as a heading rather than part of a date.
        titleView.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.getTime()));
        // An arrow shows only when a month exists on that side of the range; INVISIBLE keeps its
        // space, so the title stays centred.
        boolean hasPrevious = minTime == Long.MIN_VALUE || shown > firstOfMonth(minTime);
        boolean hasNext = maxTime == Long.MAX_VALUE || shown < firstOfMonth(maxTime);
        previousView.setEnabled(hasPrevious);
        previousView.setVisibility(hasPrevious ? VISIBLE : INVISIBLE);
        nextView.setEnabled(hasNext);
        nextView.setVisibility(hasNext ? VISIBLE : INVISIBLE);
    }

    /**
     * Midnight on the 1st of the month holding time, in the device's time zone, used to compare
     * whole months.
     */
    private static long firstOfMonth(long time) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), 1);
        return calendar.getTimeInMillis();
    }
}
