/*
 * An ImageSpan that draws its drawable centred on the middle of the text line. It does not use the
 * base class's alignment.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * <p>可以自定义drawable位置大小的ImageSpan</p>
 * <p>首先覆写方法draw，
 *
 */
public class TagImageSpan extends ImageSpan {
    public TagImageSpan(Drawable b) {
        super(b);
    }

    public TagImageSpan(Context context, Uri uri) {
        super(context, uri, 0);
    }

    public TagImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // image to draw
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        Drawable d = getDrawable();

        if (d != null) {
            // The text's middle is y + (ascent + descent) / 2, where ascent is negative, and half
            // the drawable's height is taken off it. For example, y=100, ascent=-40 and descent=10
            // give 85, and a drawable with bounds bottom 30 is drawn from 70.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2;
            // Save and restore keep the translate from shifting anything drawn later on the same
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
