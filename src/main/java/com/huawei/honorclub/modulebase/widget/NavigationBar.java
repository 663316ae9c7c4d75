/*
 * A title bar made of a left, a title and a right slot, each holding a text and an icon,
 * configured from XML styleable attributes. Both constructors inflate the layout, look up the
 * child views, then run init, which reads the TypedArray, applies visibility, text, icons and
 * colors through the public setters, and recycles the array. Within a slot, the text and icon
 * setters mostly hide the other view and force the slot visible. By default the left slot finishes
 * the host activity when it is a BaseActivity, until setLeftListener replaces that.
 */
package com.huawei.honorclub.modulebase.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

public class NavigationBar extends LinearLayout {

    /**
     * Slot ids accepted by showView and hideView; other values are ignored.
     */
    public static final int LEFT_VIEW = 1;
    public static final int TITLE_VIEW = 2;
    public static final int RIGHT_VIEW = 3;

    /**
     * Held only from the constructor until init recycles it; a recycled TypedArray must not be
     * read again.
     */
    TypedArray typedArray;
    Context context;
    View contentView;
    LinearLayout nav_ll;
    View nav_left_view;
    View nav_title_view;
    View nav_right_view;
    TextView nav_title_text;
    TextView nav_right_text;
    TextView nav_left_text;
    ImageView nav_left_icon;
    ImageView nav_title_icon;
    ImageView nav_right_icon;

    /**
     * Last colors passed to the color setters; they are stored but read only inside those setters.
     */
    int leftTextColor;
    int titleTextColor;

    /**
     * Inflated without a parent and then added at full size, so the layout root gets MATCH_PARENT
     * on both axes.
     */
    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        contentView = LayoutInflater.from(context).inflate(R.layout.navigation_bar, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        findViewById();
        init();
    }

    /**
     * Same steps as the two-argument constructor; init must run last because it needs both the
     * attributes and the looked-up views.
     */
    public NavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        contentView = LayoutInflater.from(context).inflate(R.layout.navigation_bar, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        findViewById();
        init();
    }

    private void findViewById() {
        nav_left_view = contentView.findViewById(R.id.nav_left_view);
        nav_title_view = contentView.findViewById(R.id.nav_title_view);
        nav_right_view = contentView.findViewById(R.id.nav_right_view);
        nav_right_text = contentView.findViewById(R.id.nav_right_text);
        nav_title_text = contentView.findViewById(R.id.nav_title_text);
        nav_left_text = contentView.findViewById(R.id.nav_left_text);
        nav_left_icon = contentView.findViewById(R.id.nav_left_icon);
        nav_title_icon = contentView.findViewById(R.id.nav_title_icon);
        nav_right_icon = contentView.findViewById(R.id.nav_right_icon);
        nav_ll = contentView.findViewById(R.id.nav_ll);
        // Default back action: finishes only when the context is a BaseActivity, and with any
        // other context a tap does nothing.
        nav_left_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }


    /**
     * Reads each attribute with a default: left and title shown, right hidden, black text,
     * transparent background. Visibility is set before the content setters, which force a slot
     * visible when given content. Example: nb_right_visible false with nb_right_text set ends with
     * the right slot visible. When a slot has both icon and text attributes, the text setter runs
     * last and hides the icon, so the text is what shows.
     */
    void init() {

        boolean nav_left_visible = typedArray.getBoolean(R.styleable.NavigationBar_nb_left_visible, true);
        boolean nav_right_visible = typedArray.getBoolean(R.styleable.NavigationBar_nb_right_visible, false);
        boolean nav_title_visible = typedArray.getBoolean(R.styleable.NavigationBar_nb_title_visible, true);
        boolean nav_search_ll = typedArray.getBoolean(R.styleable.NavigationBar_nb_search_ll, false);
        Drawable nav_title_icon = typedArray.getDrawable(R.styleable.NavigationBar_nb_title_icon);
        Drawable nav_left_icon = typedArray.getDrawable(R.styleable.NavigationBar_nb_left_icon);
        Drawable nav_right_icon = typedArray.getDrawable(R.styleable.NavigationBar_nb_right_icon);
        String nav_title_text = typedArray.getString(R.styleable.NavigationBar_nb_title_text);
        String nav_left_text = typedArray.getString(R.styleable.NavigationBar_nb_left_text);
        String nav_right_text = typedArray.getString(R.styleable.NavigationBar_nb_right_text);
        int nav_left_text_color = typedArray.getColor(R.styleable.NavigationBar_nb_left_text_color, Color.BLACK);
        int nav_title_text_color = typedArray.getColor(R.styleable.NavigationBar_nb_title_color, Color.BLACK);
        // The default ARGB string has zero alpha, so the background is transparent unless the
        // attribute is set.
        int nav_background_color = typedArray.getColor(R.styleable.NavigationBar_nav_background_color, Color.parseColor("#00000000"));

        nav_title_view.setVisibility(nav_title_visible ? View.VISIBLE : View.INVISIBLE);
        setTitleIcon(nav_title_icon);
        setTitleText(nav_title_text);
        setTitleTextColor(nav_title_text_color);


        nav_left_view.setVisibility(nav_left_visible ? View.VISIBLE : View.INVISIBLE);
        setLeftIcon(nav_left_icon);
        setLeftText(nav_left_text);
        setLeftTextColor(nav_left_text_color);
        setTitleTextColor(nav_title_text_color);

        nav_right_view.setVisibility(nav_right_visible ? View.VISIBLE : View.INVISIBLE);
        setRightIcon(nav_right_icon);
        setRightText(nav_right_text);

        nav_ll.setBackgroundColor(nav_background_color);
        // Must come after the last attribute read above, because the array goes back to the system
        // pool.
        typedArray.recycle();
    }


    /**
     * Finishes the host only while the left slot is visible, and needs getContext() to be an
     * Activity for the cast.
     */
    void leftPress() {
        if (nav_left_view.getVisibility() == View.VISIBLE) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Replaces the default finish-on-tap listener set in findViewById.
     */
    public void setLeftListener(OnClickListener listener) {
        nav_left_view.setOnClickListener(listener);
    }


    public void setRightListener(OnClickListener listener) {
        nav_right_view.setOnClickListener(listener);
    }

    public void setNavTitleViewListener(OnClickListener listener) {
        nav_title_view.setOnClickListener(listener);
    }

    public void showView(int which) {
        if (which == LEFT_VIEW) {
            nav_left_view.setVisibility(View.VISIBLE);
        } else if (which == TITLE_VIEW) {
            nav_title_view.setVisibility(View.VISIBLE);
        } else if (which == RIGHT_VIEW) {
            nav_right_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden slots keep their space and the title stays in
     * place.
     */
    public void hideView(int which) {
        if (which == LEFT_VIEW) {
            nav_left_view.setVisibility(View.INVISIBLE);
        } else if (which == TITLE_VIEW) {
            nav_title_view.setVisibility(View.INVISIBLE);
        } else if (which == RIGHT_VIEW) {
            nav_right_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resource id 0 means no title and leaves the bar unchanged; otherwise the title slot shows
     * the text and hides the icon.
     */
    public void setTitleText(int id) {
        if (id == 0) return;
        showView(TITLE_VIEW);
        nav_title_text.setVisibility(View.VISIBLE);
        nav_title_icon.setVisibility(View.GONE);
        nav_title_text.setText(id);
    }


    /**
     * Null or empty text is ignored, so this cannot clear an existing title.
     */
    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) return;
        showView(TITLE_VIEW);
        nav_title_text.setVisibility(View.VISIBLE);
        nav_title_icon.setVisibility(View.GONE);
        nav_title_text.setText(text);
    }

    /**
     * Unlike the left and right icon setters, this leaves the title text visible; a null drawable
     * is ignored.
     */
    public void setTitleIcon(Drawable drawable) {
        if (drawable == null) return;
        showView(TITLE_VIEW);
        nav_title_icon.setVisibility(View.VISIBLE);
        nav_title_icon.setImageDrawable(drawable);
    }


    /**
     * Switches the right slot to its icon, hiding the text; a null drawable is ignored.
     */
    public void setRightIcon(Drawable drawable) {
        if (drawable == null) return;
        showView(RIGHT_VIEW);
        nav_right_text.setVisibility(View.GONE);
        nav_right_icon.setVisibility(View.VISIBLE);
        nav_right_icon.setImageDrawable(drawable);
    }


    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) return;
        showView(RIGHT_VIEW);
        nav_right_text.setVisibility(View.VISIBLE);
        nav_right_icon.setVisibility(View.GONE);
        nav_right_text.setText(text);
    }


    public void setLeftIcon(Drawable drawable) {
        if (drawable == null) return;
        showView(LEFT_VIEW);
        nav_left_text.setVisibility(View.GONE);
        nav_left_icon.setVisibility(View.VISIBLE);
        nav_left_icon.setImageDrawable(drawable);
    }


    /**
     * Switches the left slot to its text, hiding the icon; empty text is ignored.
     */
    public void setLeftText(String text) {
        if (TextUtils.isEmpty(text)) return;
        showView(LEFT_VIEW);
        nav_left_text.setVisibility(View.VISIBLE);
        nav_left_icon.setVisibility(View.GONE);
        nav_left_text.setText(text);
    }

    /**
     * The argument is applied directly as a color int.
     */
    public void setLeftTextColor(int id) {
        this.leftTextColor = id;
        nav_left_text.setTextColor(leftTextColor);
    }

    public void setTitleTextColor(int id) {
        this.titleTextColor = id;
        nav_title_text.setTextColor(titleTextColor);
    }


    /**
     * Attaches to the icon alone, separately from the slot listener set by setRightListener.
     */
    public void setRightIconOnClickListener(OnClickListener listener){
        nav_right_icon.setOnClickListener(listener);
    }

    public void setRightButtonEnable(boolean enable){
        nav_right_icon.setEnabled(enable);
    }

    /**
     * Affects only the right icon view, not the slot or its text; false makes it GONE.
     */
    public void setRightButtonVisibility(boolean visibility){
        if(visibility){
            nav_right_icon.setVisibility(VISIBLE);
        }else {
            nav_right_icon.setVisibility(GONE);
        }
    }
}
