/*
 * Binds each category entry to a row: its app image is loaded as a bitmap through the shared Glide
 * wrapper with a rounded placeholder, and its tag name fills the title. Any exception while
 * binding one row is caught and logged under TAG, so a bad entry leaves that row partly filled
 * instead of stopping the list.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.LogUtil;

public class CameraPostAssortmeTypeAdapter extends BaseQuickAdapter<AssortmentBean, BaseViewHolder> {
    private static final String TAG = "CameraPostAssortmeTypeAdapter";
    private Context context;
    private Fragment fragment;

    public CameraPostAssortmeTypeAdapter(Fragment fragment) {
        super(R.layout.itemview_camerapost_assortme_type);
        this.fragment = fragment;
        // The context is read from the fragment once, here, so the fragment must already be
        // attached when the adapter is built; otherwise every later bind hands null to the image
        // loader.
        context = fragment.getContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, AssortmentBean item) {
        try {
            ImageView iamge = helper.getView(R.id.image);
            LoadImageTools.glideWith(context)
                    .asBitmap()
                    .load(item.getAppImage())
                    .placeholder(R.drawable.place_holder_default_round)
                    .into(iamge);

            helper.setText(R.id.title, item.getTagName());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
