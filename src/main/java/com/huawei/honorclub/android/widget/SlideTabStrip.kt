/*
 * Draws a rounded indicator bar under three equal tabs. onMeasure derives the tab width, bar width
 * and inset from the measured width. The slide methods turn a tab index or a fractional page
 * position into the bar's edges and then redraw.
 */
package com.huawei.honorclub.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View

class SlideTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    // JVM names chosen to avoid clashing with View.getLeft()/getRight()
    @get:JvmName("getLeft_2")
    @set:JvmName("setLeft")
    var left: Float = 0f
    @get:JvmName("getRight_2")
    @set:JvmName("setRight")
    var right: Float = 0f
    private var screenWidth: Int = 0
    private var startOffset: Float = 0f
    private var stripWidth: Float = 0f
    /**
     * Width of one tab, a third of screenWidth. Each unit of index or offset moves the bar by this
     * much.
     */
    private var widthMeasured: Int = 0
    private var paint: Paint = Paint()
    private var currentIndex: Int = 0

    fun slideToIndex(index: Int) {
        currentIndex = index
        calPositionByIndex(index)
        invalidate()
    }

    fun slideToOffset(offset: Float) {
        calPositionByOffset(offset)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        doDraw(canvas)
    }

    fun calPositionByIndex(index: Int) {
        currentIndex = index
        left = startOffset + currentIndex * widthMeasured
        right = left + stripWidth
    }

    fun calPositionByOffset(offset: Float) {

        // Example: a width of 1080 gives widthMeasured 360, a strip of 216 and an inset of 72, so
        // offset 1.5 gives left 72 + 540 = 612 and right 828. currentIndex is left unchanged, so a
        // later onMeasure moves the bar back to the last index.
        left = startOffset + offset * widthMeasured
        right = left + stripWidth
    }

    fun doDraw(canvas: Canvas?) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#00B3D4")
        // The seven-argument drawRoundRect needs API 21, so older devices draw no bar. The bar is
        // 10 px tall with 5 px corner radii.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas?.drawRoundRect(left, 0f, right, 10f, 5f, 5f, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        screenWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // Each of the three tabs takes a third of the width; the strip covers its middle 60%
        widthMeasured = screenWidth / 3
        stripWidth = 0.6f * widthMeasured
        startOffset = 0.2f * widthMeasured
        calPositionByIndex(currentIndex)
    }
}
