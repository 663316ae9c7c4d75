/*
 * Declares an author header view with fields for avatar, name, time, role, model, VIP badge and
 * group. Every constructor calls initView, which has an empty body, so no layout is inflated and
 * all seven fields stay null.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class PosterView extends LinearLayout {

    private ImageView avatar;
    private TextView name;
    private TextView textViewTime;
    private TextView textViewRole;
    private TextView textViewModel;
    private ImageView vipImage;
    private TextView group;

    public PosterView(Context context) {
        super(context);
        initView(context);
    }

    public PosterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PosterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs at the end of every constructor, after the LinearLayout superclass is set up, and
     * leaves the view without children.
     */
    public void initView(Context context) {

    }
}
