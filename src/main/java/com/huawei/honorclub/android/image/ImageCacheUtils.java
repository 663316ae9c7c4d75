/*
 * Resolves an image URL to the file Glide stores it in, with one helper for the Glide 4 request
 * style and one for Glide 3. Both wait for the download to finish and return null on any failure.
 */
package com.huawei.honorclub.android.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.io.File;

/**
 * @description: 图片缓存获取
 */
public class ImageCacheUtils {

    /**
     * Glide 4.x版本使用
     */
    public static File getCacheFileTo4x(Context context, String url) {
        File cacheFile = null;
        // submit().get() blocks the calling thread until the download completes. Any error,
        // including interruption, is caught and logged, and cacheFile stays null.
        try {
            cacheFile = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            LogUtil.e("ImageCacheUtils:", e.getMessage());
        }
        return cacheFile;
    }

    /**
     * Glide 3.x版本使用
     */
    public static File getCacheFileTo3x(Context context, String url) {
        File cacheFile = null;
        // SIZE_ORIGINAL asks for the image at its full size rather than resized. get() blocks the
        // same way as in the 4.x helper.
        try {
            cacheFile = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            LogUtil.e("ImageCacheUtils:", e.getMessage());
        }

        return cacheFile;
    }

}
