package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabTitleLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private int currentPosition = 0;

    private ViewPager viewPager;

    private List<TabTitleView> titleViews = new ArrayList<>();



    public TabTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    public TabTitleLayout(Context context){
        this(context, null);

        mContext = context;
    }

    public TabTitleLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);

        mContext = context;
    }

    public void setData(List<String> list){
        if (list.isEmpty()){
            return;
        }
        int index = 0;
        removeAllViews();
        for (String name : list){
            TabTitleView titleView = new TabTitleView(mContext);
            titleView.setTitle(name);
            titleView.setOnClickListener(this);

            addView(titleView, index);
            titleViews.add(index, titleView);
            index ++;
        }
        onSelected(currentPosition);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void onSelected(int position){

        this.currentPosition = position;

        for (int i=0; i<titleViews.size(); i++){
            TabTitleView titleView = titleViews.get(i);
            if (i==position){
                titleView.setSelected();
            }else{
                titleView.setNotSelected();
            }
        }

        if (viewPager!=null){
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i=0; i<getChildCount(); i++){
            if (view==getChildAt(i)){
                currentPosition = i;
                onSelected(currentPosition);
                if (viewPager!=null){
                    viewPager.setCurrentItem(currentPosition);
                }
                return;
            }
        }
    }
}
