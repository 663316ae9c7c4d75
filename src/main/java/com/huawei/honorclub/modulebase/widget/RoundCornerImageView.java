/*
 * Clips each draw to a rounded rectangle over the view's current bounds, with 20-pixel corner
 * radii, before the image view draws its content. The clip applies only while isRoundedCorner is
 * true, which is its initial value.
 */
package com.huawei.honorclub.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    boolean isRoundedCorner = true;

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onDraw(Canvas canvas) {
        if (isRoundedCorner) {
            Path clipPath = new Path();
            // Rebuilt on every draw from the current size, so the rounding follows resizes; for
            // example, a 200x100 view clips to a 200x100 rectangle with 20px corners.
            RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            clipPath.addRoundRect(rect, 20, 20, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
