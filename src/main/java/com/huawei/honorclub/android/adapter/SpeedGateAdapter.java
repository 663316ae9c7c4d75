/*
 * Binds each Banner to a cell showing its image and title text, while BaseQuickAdapter manages the
 * data list and holders.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class SpeedGateAdapter extends BaseQuickAdapter<Banner,BaseViewHolder>
{
    private Context context;
    public SpeedGateAdapter(Context mContext,@Nullable List<Banner> data)
    {
        super(R.layout.itemview_homepage_speedgate, data);
        this.context = mContext;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, Banner item)
    {
        // The image loads with the context passed to the constructor, not the holder view's own
        // context.
        LoadImageTools.loadImage(item.getBannerImg(),(ImageView) helper.getView(R.id.imageView_speedGate_img),context);
        helper.setText(R.id.textView_speedGate_text,item.getBannerTitle());
    }

    
}
