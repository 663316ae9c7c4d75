/*
 * Draws one month as a six-row, seven-column grid of days under a row of localized short weekday
 * names, and maps taps back to days. setMonth, setRange and setSelectedTime store their values and
 * call invalidate so onDraw repaints. setRange and setSelectedTime reduce times to day starts, the
 * same form the cell times take, so onDraw and onTouchEvent can compare them exactly. dayAt
 * inverts the onDraw layout, and onTouchEvent uses it on finger-up to update the selection and
 * call the OnDayClickListener.
 */
package com.huawei.honorclub.android.widget.calendarview.monthswitchpager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.calendarview.model.CalendarDay;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * One month as a grid of days under a row of weekday names. Days outside the pickable range are
 * greyed and ignore taps; a tap on another day selects it and reports it to the listener.
 */
public class MonthView extends View {

    /**
     * Six rows fit any month: at most 6 leading cells plus 31 days fill cells 0 to 36, which ends
     * in row 5.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    /**
     * Told the day the user tapped.
     */
    public interface OnDayClickListener {
        void onDayClick(CalendarDay calendarDay);
    }

    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int weekRowHeight;
    private final int dayRowHeight;
    private final int textColor;
    private final int disabledColor;
    private final int selectedColor;
    private final String[] weekNames = new String[COLUMNS];

    private int year;
    private int month;
    /**
     * Inclusive bounds as day starts; the extreme defaults leave every day pickable until setRange
     * is called.
     */
    private long minDay = Long.MIN_VALUE;
    private long maxDay = Long.MAX_VALUE;
    private long selectedDay = -1;
    private OnDayClickListener onDayClickListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        weekRowHeight = (int) (32 * density);
        dayRowHeight = (int) (40 * density);
        textColor = getResources().getColor(R.color.widget_calendar_text);
        disabledColor = getResources().getColor(R.color.widget_calendar_disabled);
        selectedColor = getResources().getColor(R.color.widget_calendar_selected);
        weekPaint.setTextSize(12 * scaledDensity);
        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setColor(disabledColor);
        dayPaint.setTextSize(15 * scaledDensity);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.FILL);

        // getShortWeekdays is indexed by Calendar day numbers 1 (Sunday) to 7, so the loop rotates
        // from the first day of the week: with Monday first (2), i = 0 gives index 2 and i = 6
        // gives (1 + 6) % 7 + 1 = 1, Sunday.
        String[] shortWeekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        int first = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < COLUMNS; i++) {
            weekNames[i] = shortWeekdays[(first - 1 + i) % COLUMNS + 1];
        }
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * Shows the month (month as in Calendar.MONTH, January = 0).
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * The first and last pickable days, as any time within each day.
     */
    public void setRange(long minTime, long maxTime) {
        // Long.MIN_VALUE is kept as is, so the open lower bound never passes through Calendar.
        this.minDay = minTime == Long.MIN_VALUE ? Long.MIN_VALUE : dayStart(minTime);
        this.maxDay = dayStart(maxTime);
        invalidate();
    }

    /**
     * Marks the day holding this time as selected; a negative time clears the selection.
     */
    public void setSelectedTime(long time) {
        this.selectedDay = time < 0 ? -1 : dayStart(time);
        invalidate();
    }

    /**
     * Truncates a time to the start of its day in the default time zone, so any two times on the
     * same local day give the same value.
     */
    static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of day 1 and its day times
        // equal dayStart values.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }

    // Empty cells before day 1 in the first row.
    private int leadingCells(Calendar firstOfMonth) {
        // Adding COLUMNS keeps the difference non-negative before the modulo: the 1st on a
        // Wednesday (4) with Monday first (2) gives (4 - 2 + 7) % 7 = 2 blank cells; with Sunday
        // first (1) it gives 3.
        return (firstOfMonth.get(Calendar.DAY_OF_WEEK) - firstOfMonth.getFirstDayOfWeek() + COLUMNS) % COLUMNS;
    }

    private boolean isPickable(long day) {
        return day >= minDay && day <= maxDay;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height always holds the header plus six day rows, whatever the month, so switching
        // months never changes the view's size.
        int height = getPaddingTop() + getPaddingBottom() + weekRowHeight + ROWS * dayRowHeight;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = cellWidth();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        Paint.FontMetrics weekMetrics = weekPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline below
        // the row's middle: ascent -30 and descent 8 put it 11 px under the middle.
        float weekBaseline = top + weekRowHeight / 2f - (weekMetrics.ascent + weekMetrics.descent) / 2;
        for (int i = 0; i < COLUMNS; i++) {
            canvas.drawText(weekNames[i], left + cellWidth * (i + 0.5f), weekBaseline, weekPaint);
        }

        Calendar calendar = firstOfMonth();
        int lead = leadingCells(calendar);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Paint.FontMetrics dayMetrics = dayPaint.getFontMetrics();
        float radius = Math.min(cellWidth, dayRowHeight) * 0.4f;
        for (int day = 1; day <= days; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            long time = calendar.getTimeInMillis();
            // Cells are numbered row by row after the leading blanks: with 2 leading cells, day 10
            // is cell 11, at column 4 of row 1.
            int cell = lead + day - 1;
            float cx = left + cellWidth * (cell % COLUMNS + 0.5f);
            float cy = top + weekRowHeight + dayRowHeight * (cell / COLUMNS + 0.5f);
            // Both values are day starts, so exact equality works; the selected style takes
            // precedence over the disabled colour.
            boolean selected = time == selectedDay;
            if (selected) {
                canvas.drawCircle(cx, cy, radius, selectedPaint);
                // dayPaint is shared by all days, so both branches set colour and typeface on
                // every pass instead of inheriting the previous day's.
                dayPaint.setColor(0xFFFFFFFF);
                dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                dayPaint.setColor(isPickable(time) ? textColor : disabledColor);
                dayPaint.setTypeface(Typeface.DEFAULT);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (dayMetrics.ascent + dayMetrics.descent) / 2, dayPaint);
        }
    }

    /**
     * The start of the day under the point, or -1 when there is none.
     */
    long dayAt(float x, float y) {
        float cellWidth = cellWidth();
        float gridTop = getPaddingTop() + weekRowHeight;
        // The int casts below truncate toward zero and would map small negative offsets to column
        // or row 0, so such points are rejected here, as is a zero width before layout.
        if (cellWidth <= 0 || y < gridTop || x < getPaddingLeft()) {
            return -1;
        }
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - gridTop) / dayRowHeight);
        if (column >= COLUMNS || row >= ROWS) {
            return -1;
        }
        Calendar calendar = firstOfMonth();
        // Inverse of the onDraw numbering: row 1, column 4 with 2 leading cells gives 7 + 4 - 2 +
        // 1 = 10; blank cells fall outside 1 to the month's length.
        int day = row * COLUMNS + column - leadingCells(calendar) + 1;
        if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return -1;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                long day = dayAt(event.getX(), event.getY());
                // A tap on a blank cell (-1) or on a day outside the range leaves the selection
                // and listener untouched.
                if (day >= 0 && isPickable(day)) {
                    selectedDay = day;
                    invalidate();
                    performClick();
                    if (onDayClickListener != null) {
                        onDayClickListener.onDayClick(new CalendarDay(day));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
