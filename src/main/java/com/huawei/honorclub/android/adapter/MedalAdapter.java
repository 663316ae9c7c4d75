/*
 * Shows each medal as one image, loaded from the MedalBean's getMlAppImgpath with the context
 * passed to the constructor.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class MedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {

    private Context mContext;
    public MedalAdapter(@Nullable List<MedalBean> data, Context context) {
        super(R.layout.item_medal_userinfo, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MedalBean item) {
        ImageView imageView = helper.getView(R.id.iv_medal_part_img);
        LoadImageTools.loadImage(item.getMlAppImgpath(), imageView, mContext);
    }
}
