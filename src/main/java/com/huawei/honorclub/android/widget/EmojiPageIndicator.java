/*
 * Draws a centred horizontal row of filled dots, one per page, with the selected page shown as a
 * larger, darker dot. init converts the dp sizes to pixels once and builds both paints, which
 * onDraw then reuses. The count and index fields are set through the setters. Only setSelect(int,
 * int) calls invalidate itself, so after setCount or setSelect(int) the caller must trigger a
 * redraw.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.honorclub.modulebase.util.DensityUtil;

public class EmojiPageIndicator extends View {
    static final int DOT_RADIUS_DEFAULT = 3;
    static final int DOT_RADIUS_SELECTED = 5;         // 选中圆点大小(dp)
    static final int DOT_DISTANCE = 18;               // 圆点间距(dp)

    static final int COLOR_DEFAULT = Color.parseColor("#DDDDDD");    // 默认圆点颜色
    static final int COLOR_SELECTED = Color.parseColor("#A1A1A1");   // 选中圆点颜色

    /**
     * dp radius that init converts into dotRadiusPx, the size of every non-selected dot.
     */
    static final  int DOT_RADIUS = 4;   // 其他圆点半径

    private Paint paint = new Paint();


    private Paint defaultPaint; // 画笔：默认圆点
    private Paint selectedPaint;// 画笔：选中圆点

    private int dotRadiusPx;         // 默认圆点大小(px)
    private int selectedDotRadiusPx;  // 选中圆点大小(px)
    private int dotDistancePx;       // 圆点间距(px)

    private int count;  // 圆点个数
    private int index;  // 选中圆点索引

    private Context mContext;

    public EmojiPageIndicator(Context context) {
        super(context);
        init(context);
    }

    public EmojiPageIndicator(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public EmojiPageIndicator(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiPageIndicator(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs from every constructor, so sizes and paints exist before the first draw. count starts
     * at 1 and index at 0, so a lone selected dot is shown until setSelect supplies real values.
     */
    public void init(Context aContext)  {
        mContext = aContext;
        dotRadiusPx = DensityUtil.dip2px(mContext, DOT_RADIUS);
        dotDistancePx = DensityUtil.dip2px(mContext, DOT_DISTANCE);
        selectedDotRadiusPx =  DensityUtil.dip2px(mContext, DOT_RADIUS_SELECTED);

        // Initialize parameter
        count = 1;
        index = 0;

        // 初始化画笔
        defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setColor(COLOR_DEFAULT);

        // The copy constructor carries over the FILL style, so only the colour needs to differ
        // between the two paints.
        selectedPaint = new Paint(defaultPaint);
        selectedPaint.setColor(COLOR_SELECTED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doDraw(canvas);
    }

    /**
     * 绘制控件
     *
     * @param canvas 画布
     */
    private void doDraw(Canvas canvas) {
        // 根据控件大小、圆点个数、大小、间距等参数确定起始点
        int startX = (getWidth() - dotDistancePx * (count - 1) - dotRadiusPx * count) / 2;
        // The row is centred from the view width at draw time. For example, width 300px, count 3,
        // dotDistancePx 54 and dotRadiusPx 12 give startX (300-108-36)/2 = 78, so the dot centres
        // fall at 90, 144 and 198. A zero or negative count draws nothing.
        if (count <= 0) {
            return;
        }

        // An out-of-range index is written back as 0, so the first dot stays highlighted until a
        // valid index is set.
        if (index > (count - 1)||index<0) {
            index = 0;
        }

        for (int i = 0; i < count; i++) {
            if (i == index) {// 画选中的圆点
                // Every dot uses selectedDotRadiusPx as its vertical centre, so all dots share one
                // line and the larger selected dot just touches the top edge.
                canvas.drawCircle(startX+dotRadiusPx + dotDistancePx * i, selectedDotRadiusPx, selectedDotRadiusPx, selectedPaint);
            } else {// 画其他圆点
                canvas.drawCircle(startX + dotRadiusPx + dotDistancePx * i, selectedDotRadiusPx, dotRadiusPx, defaultPaint);
            }
        }
    }

    /**
     * 设置圆点个数
     *
     * @param count 圆点个数
     */
    public void setCount(int count) {
        // Stores the value without invalidating, so the change only appears on the next redraw.
        this.count = count;
    }

    /**
     * 设置选中的索引
     *
     * @param index 选中的索引
     */
    public void setSelect(int index) {
        this.index = index;
    }

    /**
     * 设置总的页数和当前选中的索引
     *
     * @param currentSelectIndex    选中的索引
     * @param totalPageNumber       总的页数
     * */
    public void setSelect(int currentSelectIndex, int totalPageNumber) {
        this.count = totalPageNumber;
        this.index = currentSelectIndex;
        // Schedules onDraw so the new count and highlight appear together.
        this.invalidate();
    }
}
