/*
 * Gives the picture picker library a local file path for an image URL by having Glide fetch the
 * image into its cache through ImageCacheUtils. One shared instance comes from createCacheEngine.
 * onCachePath picks the Glide 4 or Glide 3 lookup by the GLIDE_VERSION constant.
 */
package com.huawei.honorclub.android.image;

import android.content.Context;

import com.huawei.honorclub.modulebase.util.LogUtil;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;
import java.io.IOException;

/**
 * description： 从Glide加载器中 获取缓存
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    /**
     *  生产单例
     */
    private static volatile GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        String path = "";
        File cacheFile = null;
        // GLIDE_VERSION is fixed at 4, so the 4.x lookup runs; the 3.x branch runs only if the
        // constant holds another value.
        if (GLIDE_VERSION == 4) {
            cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        } else {
            cacheFile = ImageCacheUtils.getCacheFileTo3x(context, url);
        }
        // A null file means the lookup failed, since the helpers log and return null, so path
        // stays empty. If getCanonicalPath throws, the error is logged and path also stays empty.
        if (cacheFile != null) {
            try {
                path = cacheFile.getCanonicalPath();
            } catch (IOException e) {
                LogUtil.e("GlideCacheEngine:", e.getMessage());
            }
        }
        return path;
    }

    /**
     * 版本适配
     * 若你使用的Glide版本为4.0或以上,该值修改为4
     * 若你使用的Glide版本为3.7以下,该值修改为3
     */
    private final static int GLIDE_VERSION = 4;

}
