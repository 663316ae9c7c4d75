/*
 * Binds forum rows with the forum image, the forum name and a pluralized post count.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

/**
 * part
 */
public class PartAdapter extends BaseQuickAdapter<AllPartBean.PartBean, BaseViewHolder> {
    private Context context;

    public PartAdapter(Context context, @Nullable List<AllPartBean.PartBean> data) {
        super(R.layout.itemview_allpart_part, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllPartBean.PartBean item) {
        // Loads the forum image with speedgate_default as the fallback drawable.
        LoadImageTools.loadImage(item.getForumImg(), (ImageView) helper.getView(R.id.imageView_part_src), context, R.drawable.speedgate_default);
        helper.setText(R.id.textView_part_title, item.getForumName());
        // getPosts must hold a decimal integer string, or parseInt throws NumberFormatException
        // and the bind fails. The number both selects the plural form and fills its format
        // argument; in English, "1" picks the one form and "7" the other form, each showing the
        // number.
        helper.setText(R.id.textView_part_num, context.getResources().getQuantityString(R.plurals.new_post, Integer.parseInt(item.getPosts()), Integer.parseInt(item.getPosts())));
    }
}
