/*
 * A tab title view that inflates its own layout and holds a title text, an underline indicator and
 * an unread badge. setSelected and setNotSelected switch the title between two text sizes and
 * colours and show or hide the indicator. The two size setters only store values, so a new size
 * shows on the next selection call. setRedCount drives the badge separately from selection.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.android.R;

/**
 * @describe 此类的功能: 带列间距的TabBadge的title View
 */
public class TabTitleMarginBadgeView extends LinearLayout {

    TextView title;
    /**
     * setTextSize(float) reads these as scaled pixels, so the defaults are 23sp when selected and
     * 17sp when not.
     */
    private float mySelectTextSize = 23;
    private float myNotSelectTextSize = 17;
    View indicator;
    BadgeView badgeView;

    public TabTitleMarginBadgeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tabview_badge_margin_view, this);
        title = findViewById(R.id.title);
        indicator = findViewById(R.id.indicator_tab);
        badgeView = findViewById(R.id.bv_unread);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public TabTitleMarginBadgeView setTitle(String strTitle) {
        title.setText(strTitle);
        return this;
    }

    /**
     * 方法介绍： 选中的状态
     */
    public void setSelected() {
        title.setTextSize(mySelectTextSize);
        title.setTextColor(Color.parseColor("#FF1D1D1D"));
        indicator.setVisibility(VISIBLE);
    }

    /**
     * 方法介绍： 未选中的状态
     */
    public void setNotSelected() {
        title.setTextSize(myNotSelectTextSize);
        title.setTextColor(Color.parseColor("#FF666666"));
        // INVISIBLE rather than GONE keeps the indicator's space, so the title does not move when
        // selection changes.
        indicator.setVisibility(INVISIBLE);
    }

    public void setMySelectTextSize(float mySelectTextSize) {
        this.mySelectTextSize = mySelectTextSize;
    }

    public void setMyNotSelectTextSize(float myNotSelectTextSize) {
        this.myNotSelectTextSize = myNotSelectTextSize;
    }
    /** 方法介绍：设置已读和未读数 */
    public void setRedCount(int count) {
        // A zero or negative count hides the badge and stores 0 in it rather than the given value.
        // For example, -3 ends up as a hidden badge with count 0.
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(count);
        } else {
            badgeView.setVisibility(View.GONE);
            badgeView.setBadgeCount(0);
        }
    }
}
