/*
 * A tab title view with a title text and an underline indicator, inflated from its own layout.
 * setSelected and setNotSelected apply one of two stored text sizes and colours and show or hide
 * the indicator. A new size takes effect only on the next of those calls.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.android.R;

public class TabTitleView extends LinearLayout {

    TextView title;
    View indicator;
    /**
     * Units are scaled pixels, as setTextSize(float) uses them: 23sp when selected, 17sp
     * otherwise.
     */
    private float mySelectTextSize = 23;
    private float myNotSelectTextSize = 17;

    public TabTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tabview_camerapost, this);
        title = findViewById(R.id.title);
        indicator = findViewById(R.id.indicator_tab);
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public TabTitleView setTitle(String strTitle) {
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
        // INVISIBLE keeps the indicator's space, so the tab's height stays the same whether or not
        // it is selected.
        indicator.setVisibility(INVISIBLE);
    }

    public void setMySelectTextSize(float mySelectTextSize) {
        this.mySelectTextSize = mySelectTextSize;
    }

    public void setMyNotSelectTextSize(float myNotSelectTextSize) {
        this.myNotSelectTextSize = myNotSelectTextSize;
    }
}
