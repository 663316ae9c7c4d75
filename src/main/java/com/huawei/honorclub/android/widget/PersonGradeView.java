/*
 * Draws a horizontal level-progress bar with one filled circle and one label per entry of
 * levelTexts, colouring everything up to achievedIndex in achievedColor and the rest in
 * unAchievedColor. init converts the dp and sp sizes to pixels and sets up the paints. onMeasure
 * and setLevelTexts then call calculateParams to place each point's x in rangeX. onDraw reads
 * rangeX, so a point exists for every label only after a measure pass. Drawing puts the base line
 * first, then the circles over it, then the labels above the circles.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.honorclub.modulebase.util.DensityUtil;

public class PersonGradeView extends View {
    private Context context;

    // 进度条和圆形的颜色以及字体颜色
    private int achievedColor = Color.WHITE;
    private int unAchievedColor = Color.parseColor("#9FE3F5");
    private int textColor = Color.BLACK;

    private Paint achievedPaint = new Paint();
    private Paint unAchievedPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * The label count sets how many circles and labels are drawn, and setAchievedIndex rejects
     * indexes at or beyond it.
     */
    private String[] levelTexts = new String[]{"Lv0", "Lv1", "Lv2", "Lv3"};

    /**
     * Circles with index 0 through this value, and the line from x = 0 to this point, are drawn in
     * the achieved colour.
     */
    private int achievedIndex = 0;

    private int circleRadius; //间断点圆的大小
    private int leftRightPadding; // 第一个点，最后一个点距离左边的距离
    private int lineHeight; // 整个线段的高度
    private int textSize; // 字体大小

    private Rect textRect = new Rect(); // 绘制文字块的矩形

    /**
     * Filled by calculateParams, with one entry per label, or a single entry equal to the width
     * when there are no labels.
     */
    private int[] rangeX; // 每个点的x值。

    public PersonGradeView(Context context) {
        super(context);
        init(context);
    }

    public PersonGradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonGradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        circleRadius = DensityUtil.dip2px(context, 8);
        textSize = DensityUtil.sp2px(context, 15);
        textPaint.setTextSize(textSize);

        lineHeight = DensityUtil.dip2px(context, 3F);
        achievedPaint.setColor(achievedColor);
        // Both paints share the stroke width and round caps, so the achieved line lies exactly
        // over the unachieved one.
        achievedPaint.setStrokeWidth(lineHeight);
        achievedPaint.setStrokeCap(Paint.Cap.ROUND);
        unAchievedPaint.setColor(unAchievedColor);
        unAchievedPaint.setStrokeWidth(lineHeight);
        unAchievedPaint.setStrokeCap(Paint.Cap.ROUND);
        leftRightPadding = DensityUtil.dip2px(context, 18);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The points are recomputed from the measured width on every measure pass, before onDraw
        // reads rangeX.
        calculateParams(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将y轴方向的原点放在view的下边界
        canvas.translate(0, getHeight());
        // Order matters, because each step paints over the previous one.
        drawBaseLine(canvas);
        drawCircle(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        for (int i = 0; i < levelTexts.length; i++) {
            textPaint.getTextBounds(levelTexts[i], 0, levelTexts[i].length(), textRect);
            int x = rangeX[i] - textRect.width() / 2;
            if (i == 0 && textRect.width() / 2 > rangeX[0]) {
                // 绘制第一个文字时，如果文字宽度的一半超出了左边界，则让其左对齐。
                x = 0;
            } else if (i == levelTexts.length - 1 && textRect.width() + x > getWidth()) {
                // 绘制最后一个文字时，如果文字宽度超出右边界，则让其右对齐，并留出5dp边距。
                x = getWidth() - textRect.width() - DensityUtil.dip2px(context, 5);
            }
            // With y = 0 at the bottom edge, the baseline sits 6dp above the top of the circles,
            // whose centres are at -circleRadius.
            canvas.drawText(levelTexts[i], x, - circleRadius * 2 - DensityUtil.dip2px(context, 6), textPaint);
        }
    }

    private void drawCircle(Canvas canvas) {
        // 第一条直线的原点在左边
        // 下面的点是从0开始计算的。
        for (int i = 0; i < levelTexts.length; i++) {
            // Every circle is first filled in the unachieved colour, and reached ones are then
            // overdrawn in the achieved colour.
            canvas.drawCircle(rangeX[i], -circleRadius, circleRadius, unAchievedPaint);
            if (i <= achievedIndex) {
                canvas.drawCircle(rangeX[i], -circleRadius, circleRadius, achievedPaint);
            }
        }
    }

    private void drawBaseLine(Canvas canvas) {
        canvas.drawLine(0, -circleRadius, getWidth(), -circleRadius, unAchievedPaint);
        // This draws the achieved segment from the left edge up to the current level's point.
        if (achievedIndex < rangeX.length) {
            canvas.drawLine(0, -circleRadius, rangeX[achievedIndex], -circleRadius, achievedPaint);
        }
    }

    public String[] getLevelTexts() {
        return levelTexts;
    }

    public void setLevelTexts(String[] levelTexts) {
        this.levelTexts = levelTexts;
        calculateParams(getWidth());
        invalidate();
    }

    private void calculateParams(int width) {
        // For example, with width 1080, padding 54 and radius 24 (in px), length = 1080 - 108 - 48
        // = 924 and distance = 308, which gives x values 78, 386, 694 and 1002. The divisor is
        // fixed at 3, whatever the label count.
        int length = width - leftRightPadding * 2 - circleRadius * 2;
        int distance = length / 3;
        if (levelTexts.length == 0) {
            this.rangeX = new int[] {width};
            return;
        }

        this.rangeX = new int[levelTexts.length];
        this.rangeX[0] = leftRightPadding + circleRadius;
        for (int i = 1; i < rangeX.length; i++) {
            this.rangeX[i] = this.rangeX[0] + distance * i;
        }
    }

    public int getAchievedIndex() {
        return achievedIndex;
    }

    public void setAchievedIndex(int achievedIndex) {
        // Out-of-range indexes are ignored, so the previous level and drawing stay unchanged.
        if (achievedIndex >= levelTexts.length) {
            return;
        }
        this.achievedIndex = achievedIndex;
        invalidate();
    }
}
