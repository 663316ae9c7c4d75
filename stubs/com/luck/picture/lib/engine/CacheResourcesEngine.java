// Stands in for the PictureSelector CacheResourcesEngine interface that the served
// io.github.lucksiege:pictureselector:v2.7.3-rc10 lacks: maps an image URL to the local file the
// image loader has cached for it.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {

    /** The path of the cached file for url, or an empty string when none is cached. */
    String onCachePath(Context context, String url);
}
