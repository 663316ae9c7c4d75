/*
 * An AppCompatImageView subclass that adds no behavior; its three constructors pass straight to
 * the superclass, so it can be built in code or inflated from XML with or without a default style
 * attribute.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SelectableImageView extends AppCompatImageView {
    public SelectableImageView(Context context) {
        super(context);
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
