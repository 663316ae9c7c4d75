/*
 * SurfaceView that always takes exactly the size its parent's measure specs offer and ignores the
 * content's aspect ratio, so a video drawn on it is stretched to fill that area.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class FullScreenVideoView extends SurfaceView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 直接使用父布局给出的尺寸，不保持视频宽高比
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw spec size is used whatever the spec mode, so under AT_MOST the view still takes
        // the whole limit.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }
}
