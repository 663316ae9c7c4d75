package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small red pill with a white count, laid over a tab title or an icon.
 */
public class BadgeView extends AppCompatTextView {

    /**
     * Counts above this show as "99+", e.g. 150.
     */
    private static final int MAX_COUNT = 99;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFFA2A2D"));
        // A radius larger than half the height keeps the ends round for any width.
        background.setCornerRadius(10 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        // Without font padding the digits sit centred in the 16 dp height.
        setIncludeFontPadding(false);
        // Keeps "99+" from wrapping inside the narrow badge.
        setSingleLine(true);
        // Equal min width and height make a single digit a circle; more digits stretch it into a
        // pill.
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
    }

    /**
     * Shows the count, capped at "99+"; a count of 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            setText("");
            // GONE rather than INVISIBLE, so the hidden badge takes no space.
            setVisibility(GONE);
            return;
        }
        setText(count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }
}
