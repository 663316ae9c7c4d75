/*
 * Binds MedalBean items into item_medal_page_list rows, showing the level name, an unlock label
 * and the medal image. The claimed status controls both the label and the image: "1" or "2" shows
 * the label, and only "3" loads the image in colour. Every other status loads it in grey.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

/**
 * 内嵌各分页的勋章清单
 *
 */
public class ChildMedalListAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {

    /**
     * Hides the base adapter's field of the same name; this value comes from the constructor.
     */
    private Context mContext;

    public ChildMedalListAdapter(@Nullable List<MedalBean> dataList,Context context) {
        super(R.layout.item_medal_page_list, dataList);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MedalBean item) {
        ImageView medalImg = (ImageView) helper.getView(R.id.iv_medal_part_img);
        TextView medalName = (TextView) helper.getView(R.id.tv_medal_part_name);
        TextView medalIsUnlock = (TextView) helper.getView(R.id.tv_medal_part_unlock);
        medalName.setText(item.getMedalLevelName());

        // INVISIBLE rather than GONE keeps the label's space, so rows with and without the label
        // stay aligned.
        if (item.getClaimedStatus().equals("1") || item.getClaimedStatus().equals("2")) {
            medalIsUnlock.setVisibility(View.VISIBLE);
        } else {
            medalIsUnlock.setVisibility(View.INVISIBLE);
        }
        // This check is separate from the label check. Status "3" gets a colour image but no
        // label, while "1" and "2" get the label with a grey image.
        if (item.getClaimedStatus().equals("3")) {
            LoadImageTools.loadImage(item.getMlAppImgpath(), medalImg, mContext);
        } else {
            LoadImageTools.loadImageGray(item.getMlAppImgpath(), medalImg, mContext);
        }
    }
}
