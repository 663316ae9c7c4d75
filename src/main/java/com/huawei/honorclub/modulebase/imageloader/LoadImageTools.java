/*
 * Loads images into Android views through the app's Glide API and turns relative paths into full
 * URLs by prefixing a picture domain. That domain is looked up from the phone language and cached
 * in PIC_DOMAIN. Most URL helpers pass their input through getReplaceImageUrl, prepend the domain
 * when the text does not start with "http", and get a GlideRequests from a glideWith overload,
 * which warms the domain cache first. The static allowLoadImage flag is read from preferences by
 * initConfig and rewritten by the promptJudge dialog. glideLoad checks it with
 * NetworkConnectChangedReceiver.netStatus to limit requests to Glide's cache. GlideRoundTransform
 * supplies the rounded-corner step.
 */
package com.huawei.honorclub.modulebase.imageloader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.net.GlideApp;
import com.huawei.honorclub.modulebase.net.GlideOptions;
import com.huawei.honorclub.modulebase.net.GlideRequest;
import com.huawei.honorclub.modulebase.net.GlideRequests;
import com.huawei.honorclub.modulebase.net.NetworkConnectChangedReceiver;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.ServerEnvUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.io.File;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class LoadImageTools {
    /**
     * Decides whether images may be fetched from the network when netStatus is 1. It starts false,
     * initConfig loads it, and the promptJudge buttons change it and also persist it under
     * "allowLoadImage".
     */
    public static boolean allowLoadImage;
    /**
     * Cleared the first time promptJudge shows its dialog, so the prompt appears at most once
     * while this class stays loaded; no code here sets it back to true.
     */
    public static boolean shouldShowPrompt = true;

    /**
     * Cached picture domain. While it is empty, getPicDomain looks it up again on each call.
     */
    public static String PIC_DOMAIN = "";

    /**
     * Must run before any load that depends on allowLoadImage, or the flag keeps its default
     * false. The context parameter is not read.
     */
    public static void initConfig(Context context){
        allowLoadImage = (boolean) SPUtil.get("allowLoadImage", false);
    }

    /**
     * Each glideWith overload first calls getPicDomain to fill the PIC_DOMAIN cache and ignores
     * its return value, so later URL building finds the domain already cached.
     */
    public static GlideRequests glideWith(Context context){
        getPicDomain(context);
        return GlideApp.with(context);
    }

    /**
     * Glide is bound to the fragment's context rather than to the fragment, so requests follow
     * that context's lifecycle.
     */
    public static GlideRequests glideWith(Fragment fragment){
        getPicDomain(fragment.getContext());
        return GlideApp.with(fragment.getContext());
    }

    public static GlideRequests glideWith(View view) {
        getPicDomain(view.getContext());
        return GlideApp.with(view);
    }

    /**
     * The fragment-, context- and view-based overloads only pick a glideWith variant and then
     * delegate to the GlideRequests version below.
     */
    public static GlideRequest<Drawable> glideLoad(Fragment fragment, String path, Priority priority, Boolean cacheFirst) {
        return glideLoad(glideWith(fragment), path, priority, cacheFirst);
    }

    public static GlideRequest<Drawable> glideLoad(Context context, String path, Priority priority, Boolean cacheFirst) {
        return glideLoad(glideWith(context), path, priority, cacheFirst);
    }

    public static <T> GlideRequest<Drawable> glideLoad(View view, String path, Priority priority, Boolean cacheFirst){
        return glideLoad(glideWith(view), path, priority, cacheFirst);
    }

    /**
     * Builds a request but does not start it. Unlike loadImage, it adds no picture domain, so
     * imgPath must already be a full address; null or empty becomes "" through getReplaceImageUrl.
     * Both branches set a 20000 ms timeout.
     */
    public static GlideRequest<Drawable> glideLoad(GlideRequests glideRequests, String imgPath, Priority priority, Boolean cacheFirst){
        String path = getReplaceImageUrl(imgPath);
        // When images are not allowed and netStatus is 1, cacheFirst decides network use. With
        // true the request is cache-only, so only cached images appear; with false it may go to
        // the network. cacheFirst is unboxed only here, so it must be non-null when this branch
        // runs.
        if (!allowLoadImage && NetworkConnectChangedReceiver.netStatus == 1){
            return glideRequests.load(path).onlyRetrieveFromCache(!cacheFirst).priority(priority).timeout(20000);
        } else {
            // In every other state the cache-only limit is turned off, whatever cacheFirst says.
            return glideRequests.load(path).onlyRetrieveFromCache(false).priority(priority).timeout(20000);
        }
    }

    /**
     * Uses normal priority and cacheFirst true, so in the restricted state only cached images
     * load.
     */
    public static GlideRequest<Drawable> glideLoad(GlideRequests glideRequests, String path){
        return glideLoad(glideRequests, path, Priority.NORMAL, true);
    }


    //判断是否需要提示
    public static void promptJudge(Context context){
        //在非Wifi环境下显示提示：提示后在本次搜索中不再改
        if (shouldShowPrompt && !allowLoadImage && NetworkConnectChangedReceiver.netStatus == 1 &&
                !NetworkSettingUtil.networkForbid(context)) {
            // The flag is cleared before the dialog is built, so repeated calls, whether the
            // dialog is still open or not, never stack a second dialog.
            shouldShowPrompt = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.non_wifi_environment);
            builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Allow sets the flag for this session and stores it, so initConfig reads true
                    // on later launches; Disallow stores false the same way.
                    allowLoadImage = true;
                    //永久保存
                    SPUtil.put("allowLoadImage", true);
                }
            }).setNegativeButton(R.string.disAllow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    allowLoadImage = false;
                    //永久保存
                    SPUtil.put("allowLoadImage", false);
                }
            });
            // The dialog cannot be dismissed by back press or an outside touch, so the user must
            // pick one of the two buttons.
            builder.setCancelable(false);
            builder.create().show();
        }
    }


    /**
     * 获取图片库对应url
     * @param context
     */
    public static void newPicDomain(Context context){
        // Unlike getPicDomain, this always replaces the cached domain, so callers can refresh it
        // after a language change. A null phone language leaves the old value in place.
        String currentLanguage = LanguageUtil.getPhoneLanguage(context);
        if (currentLanguage  == null){
            return;
        }
        PIC_DOMAIN = LanguageUtil.getCountryBean(context, currentLanguage).getPicDomain();
    }

    /**
     * 获取图片库对应url
     * @param context
     * @return 图片库url
     */
    public static String getPicDomain(Context context) {
        // The lookup runs only while the cache is empty; once a non-empty domain is stored, it is
        // returned without checking the language again.
        if(TextUtils.isEmpty(PIC_DOMAIN)) {
            String currentLanguage = LanguageUtil.getPhoneLanguage(context);
            // A null language returns "" without caching it, so the lookup is retried on the next
            // call. Meanwhile relative paths get no prefix: "/a.jpg" stays "/a.jpg".
            if (currentLanguage  == null){
                return "";
            }
            PIC_DOMAIN = LanguageUtil.getCountryBean(context, currentLanguage).getPicDomain();
        }
        return PIC_DOMAIN;
    }


    public static void loadImage(String url, ImageView imageView, Context context) {
        try {
            url = getReplaceImageUrl(url);
            if (!url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                glideRequests.load(url).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }

    public static void loadImageGray(String url, ImageView imageView, Context context) {
        try {
            url = getReplaceImageUrl(url);
            if (!url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null) {
                // The grayscale transformation is applied as the bitmap transform for this request
                // only.
                glideRequests.load(url).apply(GlideOptions.bitmapTransform
                        (new GrayscaleTransformation())).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }

    public static void loadImage(String url, ImageView imageView, Context context, int width,
                                 int height) {
        try {
            url = getReplaceImageUrl(url);
            if (!url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                // override makes Glide decode the image at width by height pixels instead of the
                // view's size.
                glideRequests.load(url).override(width, height).into(imageView);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }

    public static void loadImage(String url, ImageView imageView, Context context, int width, int height,
                                 int defaultPicId){
        try {
            url = getReplaceImageUrl(url);
            if (!url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                // dontAnimate swaps the placeholder for the loaded image without Glide's
                // transition.
                glideRequests.load(url).override(width, height).placeholder(defaultPicId).dontAnimate().into
                        (imageView);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }

    public static void loadImage(@DrawableRes int res, ImageView imageView, Context context) {
        try {
            GlideRequests glideRequests = glideWith(context);
            // The drawable is decoded to a square whose side is the loading_image_size dimension
            // in pixels.
            int width = context.getResources().getDimensionPixelSize(R.dimen
                    .loading_image_size);
            int height = width;
            if (glideRequests != null) {
                glideRequests.load(res).override(width, height).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }

    /**
     * There is no try block here, so exceptions from glideWith or load reach the caller.
     */
    public static void loadImageBackground(@DrawableRes int res, ImageView imageView, Context context) {
        GlideRequests glideRequests = glideWith(context);
        if (glideRequests != null) {
            glideRequests.load(res).into(imageView);
        }
    }

    public static void loadImage(String url, ImageView imageView, View view, int defaultPic) {
        try {
            url = getReplaceImageUrl(url);
            // The domain comes from the ImageView's context while Glide is bound to view; the two
            // differ when different views are passed.
            if (null != url && !url.startsWith("http")){
                url = getPicDomain(imageView.getContext()) + url;
            }
            GlideRequests glideRequests = glideWith(view);
            if (glideRequests != null){
                RequestOptions options = new RequestOptions()
                        .placeholder(defaultPic);
                glideRequests.load(url).apply(options).into(imageView);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }

    public static void loadImage(String url, ImageView imageView, Context context, int defaultPic) {
        try {
            url = getReplaceImageUrl(url);
            if (null != url && !url.startsWith("http")) {
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null) {
                RequestOptions options = new RequestOptions().placeholder(defaultPic);
                glideRequests.load(url).apply(options).into(imageView);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }

    public static void loadImageFile(String pathOrUrl, ImageView imageView, Context context) {
        try {
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null) {
                // The argument is always wrapped in a File and read as a local path, with no
                // domain or replacement step.
                glideRequests.load(new File(pathOrUrl)).into(imageView);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }


    /**
     * This variant skips getReplaceImageUrl. A null path throws at startsWith inside the try and
     * is only logged, leaving the view with FIT_XY set but no new image.
     */
    public static void loadBannerImage(String path, ImageView imagePath, Context context){
        if (null !=  imagePath){
            // FIT_XY stretches the image to fill the view whatever its aspect ratio. It is set
            // before the try, so it applies even when the load fails.
            imagePath.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        try {
            if (!path.startsWith("http")){
                path = getPicDomain(context) + path;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                glideRequests.load(path).into(imagePath);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }


    public static void loadBannerImage(String url, ImageView imageView, Context context, int defaultDrawable){
        url = getReplaceImageUrl(url);
        if (null !=  imageView){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        try {
            if (null != url && !url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                RequestOptions options = new RequestOptions()
                        .placeholder(defaultDrawable);
                glideRequests.load(url).apply(options).into(imageView);
            }
        } catch (Exception x) {
            LogUtil.e("LoadImageTools", x.getMessage());
        }
    }


    public static void loadCircleImage(String url, ImageView imageView, Context context){
        url = getReplaceImageUrl(url);
        if (null !=  imageView){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        try {
            if (!url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                // The image is cropped to a circle, and FIT_XY set above then stretches that
                // result to the view's bounds.
                glideRequests.load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }

    public static void loadCircleImage(String url, ImageView imageView, Context context, int defaultDrawable){
        url = getReplaceImageUrl(url);
        if (null !=  imageView){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        try {
            if (null != url && !url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(defaultDrawable);
                // asBitmap makes Glide decode to a Bitmap, unlike the Drawable-based overloads.
                glideRequests.asBitmap().load(url).apply(options).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }


    public static void loadCircleImage(String url, ImageView imageView, Context context, Drawable defaultDrawable){
        url = getReplaceImageUrl(url);
        if (null !=  imageView){
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        try {
            if (!url.startsWith("http")){
                url = getPicDomain(context) + url;
            }
            GlideRequests glideRequests = glideWith(context);
            if (glideRequests != null){
                RequestOptions options = new RequestOptions()
                        .circleCrop()
                        .placeholder(defaultDrawable);
                glideRequests.load(url).apply(options).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }


    public static void loadRoundCornerImage(String data, ImageView imageView,Context context){
        try {
            GlideRequests glideRequests = glideWith(context);
            RequestOptions requestOptions = new RequestOptions();
            // Creating the transform stores its 9 dp radius in GlideRoundTransform's static radius
            // field.
            requestOptions.optionalTransform(new GlideRoundTransform(context, 9));
            if (glideRequests != null){
                // data is read as a local file path; no domain or replacement step applies.
                glideRequests.load(new File(data)).apply(requestOptions).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.e("LoadImageTools", e.getMessage());
        }
    }

    /**
     * Redraws each bitmap at its own size with its corners rounded by radius pixels.
     */
    public static class GlideRoundTransform extends BitmapTransformation {

        /**
         * radius is static, so all instances share one value and the last constructor call wins.
         * If a 4 dp instance is built after a 9 dp one, both draw 4 dp corners.
         */
        private static float radius = 0f;

        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        public GlideRoundTransform(Context context, int dp) {
            // Converts dp to pixels with the system display density rather than the passed
            // context, which is unused. For example, density 3.0 and dp 9 give 27 px.
            radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the output always keeps the source's
            // dimensions.
            return roundCrop(pool, toTransform);
        }

        private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }
            // A pooled ARGB_8888 bitmap of the source's size is reused when the pool has one.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {//当拿不到图片时重新生成
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With CLAMP tiling, the shader paints source pixels at their own coordinates. Drawing
            // the rounded rectangle with it copies the image and leaves pixels outside the rounded
            // shape unpainted.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Anti-aliasing smooths the curved corner edges.
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);//绘制圆角矩形
            return result;
        }
    }

    /**
     * 图片地址为空时返回空字符串
     * @param url
     * @return
     */
    public static String getReplaceImageUrl(String url){
        // Both calls run on every invocation, before the empty check, and their results are not
        // used here.
        ServerLoadUtils.loadUrl("REPLACE_IMAGE");
        ServerEnvUtil.getEnv();
        // Null or empty input becomes "", so callers can call startsWith on the result; any other
        // string is returned unchanged.
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }
}
