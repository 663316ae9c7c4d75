/*
 * Binds a grid or list of post image URLs. Each bind first cancels any earlier Glide request on
 * the row's image view, then loads the URL at full screen width and a third of screen height with
 * a placeholder, or leaves the view cleared when the URL is empty.
 */
package com.huawei.honorclub.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import java.util.List;

/**
 * part's post imgs
 */
public class PartPostImgsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private Fragment fragment;

    /**
     * The context comes from the fragment at construction time.
     */
    public PartPostImgsAdapter(Fragment fragment, @Nullable List<String> data) {
        super(R.layout.itemview_partdetial_post_img, data);
        this.fragment = fragment;
        context = fragment.getContext();
    }

    public PartPostImgsAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.itemview_partdetial_post_img, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // Requests go through the Glide request manager for the stored context.
        GlideRequests glideRequest = LoadImageTools.glideWith(context);
        ImageView imagePost = helper.getView(R.id.imageView_post_img);
        // Clearing first cancels any load still pending on a recycled view, so an image from an
        // earlier URL cannot land in this row.
        glideRequest.clear(imagePost);
        if (imagePost != null) {
            if (!TextUtils.isEmpty(url)) {
                // The context must be an Activity here, or the cast throws ClassCastException. The
                // target size is full screen width by a third of screen height; a 1080 by 2340
                // screen gives 1080 by 780.
                int width = SystemUtil.getScreenWidth((Activity) context);
                int height = SystemUtil.getScreenHeight((Activity) context);
                height = height / 3;
                // An exception thrown while building or starting the request is logged under TAG
                // and not rethrown, so binding continues.
                try {
                    LoadImageTools.glideLoad(glideRequest, url, Priority.HIGH, Boolean.valueOf(false))
                            .placeholder(R.drawable.place_holder_default)
                            .override(width, height)
                            .into(imagePost);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            } else {
                glideRequest.clear(imagePost);
            }
        }
    }
}
