/*
 * Converts density-independent pixels to physical pixels using the display density of the
 * context's resources.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }
}
