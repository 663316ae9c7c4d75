/*
 * Serves an image to a WebView by loading the URL through Glide as a bitmap and returning it as
 * PNG bytes. The load starts as soon as the object is built. getData waits for the load, encodes
 * the bitmap and releases it, and returns an empty stream on any error.
 */
package com.huawei.honorclub.android.util

import android.graphics.Bitmap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.huawei.honorclub.modulebase.net.GlideApp
import com.huawei.honorclub.modulebase.util.LogUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class ImageResponse(var view: WebView, var url: String) : WebResourceResponse("", "", null) {

    /**
     * submit() returns a future, so the request runs in the background from construction onward.
     */
    val futureBitmap = GlideApp.with(view)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {

                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

                    return false
                }

            }).submit()

    override fun getData(): InputStream {

        return try {
            val stream = ByteArrayOutputStream()
            // get() blocks the calling thread until Glide finishes or fails. The quality argument
            // has no effect for lossless PNG.
            futureBitmap.get().compress(Bitmap.CompressFormat.PNG, 0, stream)
            val byte = stream.toByteArray()
            // Clearing comes only after the bytes are copied out, because it hands the bitmap back
            // to Glide.
            GlideApp.with(view).clear(futureBitmap)
            ByteArrayInputStream(byte)
        } catch (e: Exception) {
            LogUtil.e("ImageResponse", "Glide 异常： url: $url${e.message}")
            ByteArrayInputStream(ByteArray(0))
        }
    }
}
