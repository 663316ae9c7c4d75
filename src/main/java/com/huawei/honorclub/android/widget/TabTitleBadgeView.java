package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.android.R;

public class TabTitleBadgeView extends LinearLayout {

    TextView title;
    View indicator;
    BadgeView badgeView;
    private float mySelectTextSize = 23;
    private float myNotSelectTextSize = 17;

    public TabTitleBadgeView(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tabview_badge_view, this);
        title =  findViewById(R.id.title);
        indicator =  findViewById(R.id.indicator_tab);
        badgeView = findViewById(R.id.bv_unread);
    }

    public String getTitle(){
        return title.getText().toString();
    }

    public TabTitleBadgeView setTitle(String title){
        this.title.setText(title);
        return this;
    }

    public void setSelected(){
        title.setTextSize(mySelectTextSize);
        title.setTextColor(Color.parseColor("#FF1D1D1D"));
        indicator.setVisibility(View.VISIBLE);
    }

    public void setNotSelected(){
        title.setTextSize(myNotSelectTextSize);
        title.setTextColor(Color.parseColor("#FF666666"));
        indicator.setVisibility(View.INVISIBLE);
    }

    public void setMySelectTextSize(float mySelectTextSize) {
        this.mySelectTextSize = mySelectTextSize;
    }

    public void setMyNotSelectTextSize(float myNotSelectTextSize) {
        this.myNotSelectTextSize = myNotSelectTextSize;
    }

    public void setRedCount(int redCount) {
        if (redCount > 0) {
            badgeView.setVisibility(VISIBLE);
            badgeView.setBadgeCount(redCount);
        } else {
            badgeView.setVisibility(GONE);
            badgeView.setBadgeCount(0);
        }
    }
}
