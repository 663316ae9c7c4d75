/*
 * Binds photo contest posts to rows showing the title, a status badge chosen from the status code
 * and the post's first image, loaded through Glide with a placeholder. Any exception thrown while
 * binding is caught and logged, so the row keeps whatever was set before the failure.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.List;

/**
 * 摄影赛帖子类型 adapter
 */
public class CameraPostAssortmeAdapter extends BaseQuickAdapter<CameraPostBean, BaseViewHolder> {

    private Context context;
    private Fragment fragment;

    public CameraPostAssortmeAdapter(Fragment fragment, @Nullable List<CameraPostBean> data) {
        super(R.layout.itemview_camerapost_activity, data);
        this.fragment = fragment;
        // The context is taken from the fragment once, when the adapter is built.
        this.context = fragment.getContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraPostBean item) {
        try {
            helper.setText(R.id.title, item.getTitle());

            // Status "1", "2" and "3" map to the ready, ing and over drawables; any other value,
            // null or empty, sets resource 0, which clears the badge image.
            if (!TextUtils.isEmpty(item.getStatus())) {
                if (item.getStatus().equals("1")) {
                    helper.setImageResource(R.id.image_status, R.drawable.ready);
                } else if (item.getStatus().equals("2")) {
                    helper.setImageResource(R.id.image_status, R.drawable.ing);
                } else if (item.getStatus().equals("3")) {
                    helper.setImageResource(R.id.image_status, R.drawable.over);
                } else {
                    helper.setImageResource(R.id.image_status, 0);
                }
            } else {
                helper.setImageResource(R.id.image_status, 0);
            }
            ImageView image = helper.getView(R.id.image);
            GlideRequests glideRequests = LoadImageTools.glideWith(context);
            // A non-empty URL list loads its first URL at high priority, with the default
            // placeholder shown while loading; an empty or null list loads the placeholder
            // drawable itself.
            if (item.getUrlList() != null && item.getUrlList().size() > 0) {
                LoadImageTools.glideLoad(glideRequests, item.getUrlList().get(0), Priority.HIGH, false).
                        placeholder(R.drawable.place_holder_default).into(image);
            } else {
                glideRequests.load(R.drawable.place_holder_default).into(image);
            }
        } catch (Exception e) {
            // TAG is the field inherited from BaseQuickAdapter.
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
