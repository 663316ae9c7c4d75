/*
 * A toolbar layout made of a back image and a title text, inflated by initView from every
 * constructor. setTitle and setOnBack write straight to those two child views. Neither works until
 * initView has run.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.honorclub.android.R;

public class ToolBarView extends LinearLayout {
    ImageView back;
    TextView title;

    /**
     * This is protected and called from each constructor, so a subclass that overrides it runs
     * before its own fields are initialised.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.toobar_widget, this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
    }

    public ToolBarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ToolBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ToolBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * The field keeps the listener given to setOnBack, and the same object is set on the back
     * view.
     */
    private View.OnClickListener backListener;

    public void setOnBack(View.OnClickListener backListener) {
        this.backListener = backListener;
        back.setOnClickListener(this.backListener);
    }
}
