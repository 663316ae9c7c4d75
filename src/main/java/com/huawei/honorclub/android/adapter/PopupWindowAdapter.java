/*
 * Binds popup menu rows, each with an image loaded from a URL and a name.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PopupBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

public class PopupWindowAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
    private Context context;

    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    public PopupWindowAdapter(Context context) {
        super(R.layout.item_popup);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, PopupBean item) {
        ImageView imageView = helper.getView(R.id.image);
        // Loads the URL as a bitmap through Glide, tied to the stored context, and shows the round
        // placeholder until the image arrives.
        LoadImageTools.glideWith(context).asBitmap().load(item.getUrl())
                .placeholder(R.drawable.place_holder_default_round).into(imageView);
        helper.setText(R.id.title,item.getName());
    }
}
