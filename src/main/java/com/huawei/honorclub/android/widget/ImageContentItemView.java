/*
 * Shows one image from a post's content and opens a full-screen gallery of the post's images when
 * the image is tapped. setData or setDataWithImg stores the content and calls loadImage. loadImage
 * picks a source and a target size from the content's ImageBean, or from the raw value if there is
 * no ImageBean, and hands both to Glide. onClick uses the imgUrls list kept by setDataWithImg to
 * build LocalMedia entries and opens the PictureSelector preview.
 */
package com.huawei.honorclub.android.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ImageBean;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.forum.Application;
import com.huawei.honorclub.android.forum.viewInterface.IBaseContentItemView;
import com.huawei.honorclub.android.image.GlideEngine;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImageContentItemView extends LinearLayout implements IBaseContentItemView , View.OnClickListener {
    private final String TAG = "ImageContentItemView";
    private Context mContext;
    private ImageView imageView;
    private TopicDetailContent contentBean;
    /**
     * Image URLs of the whole post, set only through setDataWithImg; onClick opens the preview
     * only when this list is non-null and non-empty.
     */
    private List<String> imgUrls;

    public ImageContentItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ImageContentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ImageContentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageContentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    @Override
    public void setData(TopicDetailContent contentBean) {
        // imgUrls is left as it was, so a tap previews only if setDataWithImg was called earlier
        // on this view.
        this.contentBean = contentBean;
        loadImage(contentBean);
    }

    @Override
    public void setDataWithImg(TopicDetailContent contentBean, ArrayList imgUrls) {
        this.imgUrls = imgUrls;
        this.contentBean = contentBean;
        loadImage(contentBean);
    }

    @Override
    public void setDataWithVideo(Context mContext, String vidUrl) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void loadImage(TopicDetailContent contentBean) {
        // The image is looked up among this layout's children; if the id is absent, nothing is
        // loaded and no click listener is attached.
        ImageView imageView = findViewById(R.id.post_detail_image_content);
        if (null == imageView) {
            return;
        }
        imageView.setOnClickListener(this);
        String url = contentBean.getValue();

        ImageBean imageBean = contentBean.getImageBean();
        if (null != imageBean) {
            int screenWidth = DensityUtil.getScreenWidth(mContext);

            int imageWidth = 0;
            int imageHeight = 0;
            // Values are parsed as floats and truncated, so "720.0" gives 720; a null or
            // non-numeric width or height throws, both become 0, and the measured-size branch
            // below is used.
            try {
                imageWidth = (int) Float.parseFloat(imageBean.getWidth());
                imageHeight = (int) Float.parseFloat(imageBean.getHeight());
            } catch (Exception e) {
                imageWidth = 0;
                imageHeight = 0;
            }
            if (imageWidth > 0 && imageHeight > 0) {
                // Example: an image 1080x720 on a 1440-wide screen has scale 0.666…, so it is
                // requested at 1440x960. Images 540 wide or narrower keep their own size.
                if (imageWidth > 540) {
                    // wide images are scaled to the screen width, keeping the aspect ratio
                    float scale = (float) imageHeight / imageWidth;
                    imageWidth = screenWidth;
                    imageHeight = (int) (scale * imageWidth);
                    // The thumbnail path is preferred, and the full image path is used only when
                    // the thumbnail path is empty or null.
                    loadImage(TextUtils.isEmpty(imageBean.getThumbnailPath()) ? imageBean.getImagePath() : imageBean.getThumbnailPath(), imageView, imageWidth, imageHeight);
                } else {
                    loadImage(TextUtils.isEmpty(imageBean.getThumbnailPath()) ? imageBean.getImagePath() : imageBean.getThumbnailPath(), imageView, imageWidth, imageHeight);
                }
            } else {
                loadImage(TextUtils.isEmpty(imageBean.getThumbnailPath()) ? imageBean.getImagePath() : imageBean.getThumbnailPath(), imageView, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
            }
        } else {
            // Without an ImageBean, the content's raw value is loaded as the URL at the view's
            // current measured size.
            loadImage(url, imageView, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        }

    }

    private void loadImage(String mThumbPath, ImageView imageView, int width, int height) {
        // The request uses the application-wide context rather than this view's context. It is
        // resized to width by height and shows the failure drawable if loading fails.
        LoadImageTools.glideLoad(LoadImageTools.glideWith(Application.getContext()),mThumbPath,Priority.HIGH,false)
                .override(width, height).error(R.drawable.image_load_faild).into(imageView);
    }

    @Override
    public void onClick(View v) {
        if (imgUrls != null && imgUrls.size() > 0) {
            List<LocalMedia> photoList = new ArrayList<>(imgUrls.size());
            for (int i = 0; i < imgUrls.size(); i++) {
                String url = imgUrls.get(i);
                // The MIME type defaults to GIF, but each branch below overwrites it. An
                // unrecognised suffix or a URL with no dot ends with an empty type.
                String mimeType = "image/gif";
                // The suffix is everything after the last dot, so "a/b.JPG" gives "JPG" and is
                // matched as jpeg regardless of case.
                int index = url.lastIndexOf(".");
                if (index != -1) {
                    String fileSuffix = url.substring(index + 1);
                    if (fileSuffix.equalsIgnoreCase("jpg") || fileSuffix.equalsIgnoreCase("jpeg")) {
                        mimeType = "image/jpeg";
                    } else if (fileSuffix.equalsIgnoreCase("png")) {
                        mimeType = "image/png";
                    } else if (fileSuffix.equalsIgnoreCase("gif") || fileSuffix.equalsIgnoreCase("GIF") || fileSuffix.contains("gif") || fileSuffix.contains("GIF")) {
                        mimeType = "image/gif";
                        if (fileSuffix.contains("gif") && fileSuffix.length() > 3) {
                            // Example: "x.gif?w=200" has suffix "gif?w=200", which is longer than
                            // 3 and contains "gif", so the query is cut off and "x.gif" is kept.
                            url = url.split("\\?")[0];
                        } else if (fileSuffix.contains("GIF") && fileSuffix.length() > 3) {
                            url = url.split("\\?")[0];
                        }

                    } else {
                        mimeType = "";
                    }
                } else {
                    mimeType = "";
                }
                // Every URL, whatever its type, is passed through getReplaceImageUrl before the
                // LocalMedia is built.
                url = LoadImageTools.getReplaceImageUrl(url);
                LocalMedia localMedia = LocalMedia.parseHttpLocalMedia(url, mimeType);
                photoList.add(localMedia);
            }

            // mContext must be an Activity or this cast throws. The preview starts at the position
            // of this item's own value within imgUrls.
            PictureSelector.create((Activity) mContext)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(imgUrls.indexOf(contentBean.getValue()), photoList);
        }
    }
}
