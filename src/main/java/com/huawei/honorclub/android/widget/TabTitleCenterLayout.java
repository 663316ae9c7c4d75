package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.honorclub.android.forum.viewInterface.ITabTitleInterface;
import com.huawei.honorclub.android.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TabTitleCenterLayout extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private int currentPosition = 0;
    private ViewPager viewPager;
    private ITabTitleInterface iTabTitleInterface;
    private List<TabTitleBadgeView> titleViews = new ArrayList<>();
    private List<TabTitleMarginBadgeView> titleMarginViews = new ArrayList<>();

    private float mySelectTextSize = 23;
    private float myNotSelectTextSize = 17;

    public TabTitleCenterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TabTitleCenterLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public TabTitleCenterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public void setData(List<String> list) {
        if (list.isEmpty()) {
            return;
        }
        removeAllViews();
        int index = 0;
        for (String name : list) {
            TabTitleBadgeView titleView = new TabTitleBadgeView(mContext);
            titleView.setTitle(name);
            titleView.setMyNotSelectTextSize(myNotSelectTextSize);
            titleView.setMySelectTextSize(mySelectTextSize);
            titleView.setOnClickListener(this);

            titleView.setGravity(Gravity.CENTER);

            LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.weight = 1;
            titleView.setLayoutParams(layoutParams);


            addView(titleView, index);
            titleViews.add(index, titleView);
            index++;
        }
        onSelected(0);
    }

    public void setTabAlign(List<String> list) {
        if (list.isEmpty()) {
            return;
        }
        removeAllViews();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i);
            TabTitleMarginBadgeView titleView = new TabTitleMarginBadgeView(mContext);
            titleView.setTitle(name);
            titleView.setMyNotSelectTextSize(myNotSelectTextSize);
            titleView.setMySelectTextSize(mySelectTextSize);
            titleView.setOnClickListener(this);

            LayoutParams layoutParams = new LayoutParams(-2, -2);
            if (i != list.size() - 1) {
                layoutParams.setMargins(0, 0, DensityUtils.dip2px(mContext, 22), 0);
            }
            layoutParams.weight = 1;
            titleView.setLayoutParams(layoutParams);


            addView(titleView, index);
            titleMarginViews.add(index, titleView);
            index++;
        }
        onSelected(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void onSelected(int position) {
        if (titleViews != null && titleViews.size() > 0) {
            for (int i = 0; i < titleViews.size(); i++) {
                TabTitleBadgeView titleView = titleViews.get(i);
                if (i == position) {
                    titleView.setSelected();
                } else {
                    titleView.setNotSelected();
                }
            }
        }

        if (titleMarginViews != null && titleMarginViews.size() > 0) {
            for (int i = 0; i < titleMarginViews.size(); i++) {
                TabTitleMarginBadgeView titleView = titleMarginViews.get(i);
                if (i == position) {
                    titleView.setSelected();
                } else {
                    titleView.setNotSelected();
                }
            }
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        }
    }

    public void setMySelectTextSize(float mySelectTextSize) {
        this.mySelectTextSize = mySelectTextSize;
    }

    public void setMyNotSelectTextSize(float myNotSelectTextSize) {
        this.myNotSelectTextSize = myNotSelectTextSize;
    }

    public void setRedCount(int position, int redCount) {
        for (int i = 0; i < titleViews.size(); i++) {
            TabTitleBadgeView titleView = titleViews.get(i);
            if (i == position) {
                titleView.setRedCount(redCount);
            }
        }
    }

    public void setRedAlignCount(int position, int redCount) {
        for (int i = 0; i < titleMarginViews.size(); i++) {
            TabTitleMarginBadgeView titleView = titleMarginViews.get(i);
            if (i == position) {
                titleView.setRedCount(redCount);
            }
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            if (view == getChildAt(i)) {
                currentPosition = i;
                onSelected(currentPosition);
                if (viewPager != null) {
                    viewPager.setCurrentItem(currentPosition);
                }
                if (iTabTitleInterface != null) {
                    iTabTitleInterface.onTabClick(currentPosition);
                }
                return;
            }
        }
    }

    public void setiTabTitleInterface(ITabTitleInterface iTabTitleInterface) {
        this.iTabTitleInterface = iTabTitleInterface;
    }
}
