/*
 * Draws a span as a boxed label: a small icon, then the span's own text in grey, all inside a
 * dashed green rectangle. The icon starts as a scaled local drawable and is swapped for an image
 * Glide loads from a configured URL once it arrives; later draws read it from the shared one-slot
 * array. getSize reports the same horizontal layout that draw paints, so the line reserves room
 * for icon, padding and border.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.honorclub.modulebase.R;

public class BackgroundDrawableSpan extends ReplacementSpan{
    private float strokeSize;
    private String imagUrl = ServerLoadUtils.loadUrl("BACKGROUND_DRAWABLE_SPAN");
    private final String reply = "Reply";
    private float paddingLeftRight;
    private float paddingTopBottom;
    /**
     * One-slot array so the anonymous Glide target can replace the bitmap that draw reads.
     */
    private final Bitmap[] bitmaps = new Bitmap[1];
    private int bitmapWidthHeight;
    private Context mConten;

    BackgroundDrawableSpan(Context context){
        this.mConten = context;
        Init();
    }
    private void Init(){
        strokeSize = DensityUtil.dip2px(mConten, 1);
        paddingLeftRight = DensityUtil.dip2px(mConten, 8);
        paddingTopBottom = DensityUtil.dip2px(mConten, 4);
        bitmapWidthHeight = DensityUtil.dip2px(mConten, 15);
        // Local placeholder, so draw has a bitmap before, or without, a successful remote load.
        bitmaps[0] = getAvatar(bitmapWidthHeight);

        // Loads asynchronously at the icon's pixel size; nothing here redraws the span, so the new
        // image appears only on the next draw.
        Glide.with(mConten)
            .asBitmap()
            .load(imagUrl)
            .into(new SimpleTarget<Bitmap>(bitmapWidthHeight, bitmapWidthHeight) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmaps[0] =  resource;
            }

        });

    }

    /**
     * Example with pixel values text 100, padding 16, stroke 2 and icon 30: 100 + 48 + 4 + 30 =
     * 182.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Adds the icon, padding and border widths used in draw() to the text width.
        return (int)(paint.measureText(text, start, end) + paddingLeftRight * 3 + strokeSize * 2 + bitmapWidthHeight);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        // Centre alignment makes drawText's x the middle of the text, hence the half text width
        // added when drawing below.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        Rect textRect = new Rect();
        paint.getTextBounds(text.toString(), start, end, textRect);
        int textContentWidth = textRect.right - textRect.left;
        int textHeight = textRect.bottom - textRect.top;

        int bitmapLeft = (int) (x + strokeSize + paddingLeftRight);
        // Centres the icon vertically in the line: top 0, bottom 50 and icon 30 give a top edge of
        // 10.
        int bitmapTop = (bottom - top - bitmapWidthHeight) / 2 + top;
        canvas.drawBitmap(
                bitmaps[0],
                bitmapLeft,
                bitmapTop,
                paint);

        paint.setColor(Color.parseColor("#337ab7"));
        Rect replyRect = new Rect();
        paint.getTextBounds(reply, 0, reply.length(), replyRect);
        int replyLength = replyRect.right - replyRect.left;
        int replyHeight = replyRect.bottom - replyRect.top;

        paint.setColor(Color.parseColor("#666666"));
        canvas.drawText(
                text,
                start,
                end,
                bitmapLeft + bitmapWidthHeight + textContentWidth / 2 + paddingLeftRight,
                y,
                paint);

        //画虚线边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeSize);
        // Dashes of 10 px drawn and 5 px gap, starting 10 px into the pattern.
        PathEffect effects = new DashPathEffect(new float[]{10, 5},10);
        // Style, stroke width, colour and this path effect stay set on the caller's paint after
        // draw returns.
        paint.setPathEffect(effects);
        paint.setColor(Color.parseColor("#458e5c"));
        // Reuses textRect as the border; its width follows getSize but takes the text bounds width
        // instead of measureText, and it reaches paddingTopBottom above top and below bottom.
        textRect.set(
                (int) (x + strokeSize),
                (int) (top - paddingTopBottom),
                (int) (x + paddingLeftRight * 3 + textContentWidth + strokeSize * 2 + bitmapWidthHeight),
                (int) (bottom + paddingTopBottom));
        canvas.drawRect(textRect, paint);
    }

    /**
     * 获取缩放后的锁图标
     */
    public Bitmap getAvatar(int width) {
        // Decodes twice: first only the bounds to learn the natural width, then the real bitmap
        // with inDensity set to that width and inTargetDensity to the wanted width, so the decoder
        // scales by width / outWidth; a 60 px wide drawable asked for 30 comes out at half size,
        // height scaled alike.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mConten.getResources(), R.drawable.lock, options);
        options.inJustDecodeBounds = false;
        options.inDensity = options.outWidth;
        options.inTargetDensity = width;
        return BitmapFactory.decodeResource(mConten.getResources(), R.drawable.lock, options);
    }

}
