/*
 * Binds post summary rows: avatar, optional first image, optional forum label, author, creation
 * time, title, view count and reply count. Two flags decide whether the image card and forum label
 * appear. Both flags are read on every bind, so changing them affects only rows bound afterwards
 * unless the list is refreshed.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class NewPostAdapter<T extends PostBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    private Context mContext;
    /**
     * Both display flags start true.
     */
    private boolean isDisplayImage = true;
    private boolean isDisplayForumName = true;

    public NewPostAdapter(Context context, List<T> data) {
        super(R.layout.item_hms_post, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        headImageView headImg = helper.getView(R.id.headIv_hms_post_header);
        headImg.setHeadImagerView(item.getHeadImg());

        ImageView ivContentImg = helper.getView(R.id.iv_hms_post_img);
        // Only the first URL is loaded, and getUrlList must not return null because isEmpty is
        // called on it. The image card is hidden when the flag is off or the list is empty; a post
        // with three URLs shows only the first.
        if (isDisplayImage && !item.getUrlList().isEmpty()) {
            helper.getView(R.id.cv_hms_post_img).setVisibility(View.VISIBLE);
            LoadImageTools.loadImage(item.getUrlList().get(0), ivContentImg, mContext);
        } else {
            helper.getView(R.id.cv_hms_post_img).setVisibility(View.GONE);
        }

        TextView tvForumName = helper.getView(R.id.tv_post_forum_name);
        // When shown, the forum label is made visible with empty text.
        if (isDisplayForumName) {
            tvForumName.setVisibility(View.VISIBLE);
            tvForumName.setText("");
        } else {
            tvForumName.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_hms_post_name, item.getNickName());
        helper.setText(R.id.tv_hms_post_create_time, item.getCreate_time());
        helper.setText(R.id.tv_hms_post_content, item.getTitle());
        helper.setText(R.id.tv_hms_post_view_count, item.getBrowseNum());
        helper.setText(R.id.tv_hms_post_comment_count, item.getReplyNum());

        // Only the avatar is a separate child click target; taps elsewhere on the row go through
        // the normal item click.
        helper.addOnClickListener(R.id.headIv_hms_post_header);
    }

    /**
     * 显示帖子中的图片
     *
     * @param displayImage
     */
    public void setDisplayImage(boolean displayImage) {
        // Takes effect on the next bind; visible rows change only after a refresh.
        isDisplayImage = displayImage;
    }

    /**
     * 是否显示版块名
     *
     * @param displayForumName
     */
    public void setDisplayForumName(boolean displayForumName) {
        isDisplayForumName = displayForumName;
    }
}
