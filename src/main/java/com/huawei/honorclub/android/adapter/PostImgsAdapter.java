/*
 * Binds the image cells of a post's image grid. Each cell gets horizontal margins based on where
 * its URL sits among the first entries of the list. It then loads the URL with Glide at screen
 * width by one third of screen height. The Fragment constructor takes its Context from the
 * fragment's activity, and both constructors keep the given list for the margin checks.
 */
package com.huawei.honorclub.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class PostImgsAdapter extends BaseQuickAdapter<String, BaseViewHolder>
{

    private Fragment fragment;

    private Context context;

    private List<String> data;


    public PostImgsAdapter(Context context, @Nullable List<String> data)
    {
        super(R.layout.itemview_homepage_post_img, data);
        this.context = context;
        // Kept for the margin decisions in convert.
        this.data = data;
    }

    public PostImgsAdapter(Fragment fragment, @Nullable List<String> data)
    {
        super(R.layout.itemview_homepage_post_img, data);
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item)
    {
        View layout = helper.getView(R.id.rl_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );

        // With one or two images the first cell gets a right margin and the other a left one,
        // leaving a 24-pixel gap between them.
        if (data.size() <= 2)
        {
            // The position is found by comparing URL text, so any item equal to the first URL
            // takes the first cell's margins.
            if (item.equals(data.get(0)))
            {
                params.setMargins(0, 0, 12, 0);
                layout.setLayoutParams(params);
            } else
            {
                params.setMargins(12, 0, 0, 0);
                layout.setLayoutParams(params);
            }
        } else
        {
            // With three or more images the first cell gets 12 on the right, the second 12 on both
            // sides and the rest 12 on the left. For three images this gives two 24-pixel gaps.
            if (item.equals(data.get(0)))
            {
                params.setMargins(0, 0, 12, 0);
                layout.setLayoutParams(params);
            } else if (item.equals(data.get(1)))
            {
                params.setMargins(12, 0, 12, 0);
                layout.setLayoutParams(params);
            } else
            {
                params.setMargins(12, 0, 0, 0);
                layout.setLayoutParams(params);
            }
        }

        GlideRequests glideHelper = LoadImageTools.glideWith(context);
        ImageView mImageView = helper.getView(R.id.imageView_post_img);
        if (!TextUtils.isEmpty(item))
        {
            try
            {
                // The target size is the full screen width and one third of the screen height; the
                // cast needs the context to be an Activity.
                int width = SystemUtil.getScreenWidth((Activity) context);
                int height = SystemUtil.getScreenHeight((Activity) context) / 3;
                LoadImageTools.glideLoad(glideHelper, item, Priority.HIGH, false)
                        .placeholder(R.drawable.place_holder_default)
                        .override(width, height)
                        .into(mImageView);
            } catch (Exception e)
            {
                // Any failure in the block above, including that cast, is logged and the
                // placeholder drawable is shown instead.
                LogUtil.e(TAG, e.getMessage());
                glideHelper.load(R.drawable.place_holder_default).into(mImageView);
            }
        } else
        {
            // Clearing stops any pending load and empties a recycled cell so it does not keep an
            // earlier image.
            glideHelper.clear(mImageView);
        }
    }
}
