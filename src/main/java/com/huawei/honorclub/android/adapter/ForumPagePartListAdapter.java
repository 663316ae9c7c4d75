/*
 * Binds one cell of a forum grid. Forum id "-1" shows the more cell; "-2" shows the same cell with
 * the text "Hide" and its arrow rotated 180 degrees. Any other id shows the forum's name and icon.
 * A null item leaves the cell unchanged.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.forum.Application;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class ForumPagePartListAdapter extends BaseQuickAdapter<Forum, BaseViewHolder> {
    public ForumPagePartListAdapter(@Nullable List<Forum> data, Context context) {
        super(R.layout.item_forum_page_part_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Forum item) {
        if (item != null) {
            RelativeLayout partLayout = (RelativeLayout) helper.getView(R.id.forum_part);
            ImageView moreImg = (ImageView) helper.getView(R.id.iv_forum_more);
            TextView moreName = (TextView) helper.getView(R.id.tv_forum_part_more);
            RelativeLayout morePartLayout = (RelativeLayout) helper.getView(R.id.forum_more);
            // TextUtils.equals tolerates a null forum id, which falls through to the normal forum
            // branch.
            if (TextUtils.equals("-1", item.getForumId())) {
                morePartLayout.setVisibility(View.VISIBLE);
                partLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals("-2", item.getForumId())) {
                morePartLayout.setVisibility(View.VISIBLE);
                moreName.setText("Hide");
                moreImg.setRotation(180);
                partLayout.setVisibility(View.GONE);
            } else {
                morePartLayout.setVisibility(View.GONE);
                partLayout.setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_forum_part_name)).setText(item.getForumName());
                ImageView imgIcon = (ImageView) helper.getView(R.id.iv_forum_part_img);
                // The icon loads with the application context from Application.getContext, not the
                // context passed to the constructor.
                LoadImageTools.loadImage(item.getImageUrl(), imgIcon, Application.getContext());
            }
        }
    }
}
