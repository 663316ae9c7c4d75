/*
 * A button whose background fills with a rounded bar that shows progress between a minimum and a
 * maximum. initialize reads styled attributes into three rounded GradientDrawables and makes the
 * plain button drawable the background. setProgress swaps the background to the
 * progress-background drawable and invalidates, and onDraw then paints the inset progress bar
 * under the button text. When progress reaches the maximum, onDraw restores the button background
 * and sets the finish flag. After that, setProgress is ignored until reset clears the flag.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.huawei.honorclub.android.R;

public class ProgressButton extends AppCompatButton {

    // 按钮drawable
    private GradientDrawable mDrawableButton;
    // 底层，未覆盖在顶层表示进度的背景
    private GradientDrawable mDrawableProgressBackground;
    // 表示进度的drawable
    private GradientDrawable mDrawableProgress;

    // 按钮圆角弧度
    private float mCornerRadius = 0;
    // 表示进度的边界； 例如：设置了一个背景边界，那么表示进度的背景就会沿着背景缩进这么多距离
    private float mProgressMargin = 0;
    // 最大进度数
    private int mMaxProgress = 100;
    // 最小进度数
    private int mMinProgress = 0;
    //是否完成
    private boolean mFinish;
    // 当前进度数
    private int mProgress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mDrawableProgressBackground = new GradientDrawable();
        mDrawableProgress = new GradientDrawable();

        mDrawableButton = new GradientDrawable();

        int defaultButtonColor = getResources().getColor(R.color.white);
        int defaultProgressColor = getResources().getColor(R.color.app_download_enable);
        int defaultProgressBackgroundColor = getResources().getColor(R.color.white);

        // Any attribute missing from the XML keeps the field's initial value: margin 0, radius 0,
        // min 0, max 100.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);

        try {
            // 缩进
            mProgressMargin = a.getDimension(R.styleable.ProgressButton_progressMargin, mProgressMargin);
            // 圆角
            mCornerRadius = a.getDimension(R.styleable.ProgressButton_buttonCornerRadius, mCornerRadius);

            // 按钮背景色
            int bgColor = a.getColor(R.styleable.ProgressButton_buttonColor, defaultButtonColor);
            // 按钮背景色
            mDrawableButton.setColor(bgColor);

            // 进度背景色
            int progress_bg_color = a.getColor(R.styleable.ProgressButton_progressBackgroundColor, defaultProgressBackgroundColor);
            mDrawableProgressBackground.setColor(progress_bg_color);

            // 进度条颜色
            int progress_color = a.getColor(R.styleable.ProgressButton_progressColor, defaultProgressColor);
            mDrawableProgress.setColor(progress_color);

            // 当前进度数
            mProgress = a.getInteger(R.styleable.ProgressButton_progress, mProgress);
            // 最小进度
            mMinProgress = a.getInteger(R.styleable.ProgressButton_minProgress, mMinProgress);
            // 最大进度
            mMaxProgress = a.getInteger(R.styleable.ProgressButton_maxProgress, mMaxProgress);

        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            a.recycle();
        }
        // 按钮背景drawable
        mDrawableButton.setCornerRadius(mCornerRadius);
        // 进度背景drawable
        mDrawableProgressBackground.setCornerRadius(mCornerRadius);
        // 进度条设置圆角边框
        mDrawableProgress.setCornerRadius(mCornerRadius - mProgressMargin);

        setBackgroundDrawable(mDrawableButton);

        mFinish = false;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // 获取总进度下的中间进度宽度
        if (mProgress > mMinProgress && mProgress <= mMaxProgress && !mFinish) {
            // The float cast keeps the fraction from truncating to 0; e.g. width 300, min 0, max
            // 100, progress 40 gives 300 * 0.4 = 120px.
            float mProgressWidth = getMeasuredWidth() * ((float) (mProgress - mMinProgress) / (mMaxProgress - mMinProgress));

            // A bar narrower than both rounded ends would distort, so it is widened; radius 20
            // with a computed 15px becomes 40px.
            if (mProgressWidth < mCornerRadius * 2) { // 进度宽度 < 圆角
                mProgressWidth = mCornerRadius * 2;
            }

            // The bar is inset by the margin on every side, so its right edge sits at the computed
            // width minus the margin.
            mDrawableProgress.setBounds((int) mProgressMargin, (int) mProgressMargin, (int) (mProgressWidth - mProgressMargin), getMeasuredHeight() - (int) mProgressMargin);
            mDrawableProgress.draw(canvas);

            // 进度完成
            if (mProgress == mMaxProgress) {
                setBackgroundDrawable(mDrawableButton);
                mFinish = true;
            }
        }

        // Drawing the superclass last keeps the button text on top of the bar.
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        if (!mFinish) {
            mProgress = progress;
            // The progress background must be the view's background for the bar drawn in onDraw to
            // sit over it.
            setBackgroundDrawable(mDrawableProgressBackground);
            invalidate();
        }
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {

        mMinProgress = minProgress;
    }

    public void reset() {
        // 重置
        mFinish = false;
        // Setting progress to the minimum means the next onDraw draws no bar until setProgress
        // raises it.
        mProgress = mMinProgress;
    }

}
