/*
 * Binds rows of followed forums. Each row loads the forum image, shows a name and a follow-state
 * icon, and registers two child click targets that the hosting screen handles through the
 * adapter's child click listener.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.util.List;

public class MySectionsAdapter extends BaseQuickAdapter<Forum, BaseViewHolder> {
    /**
     * Context passed in by the owner; it serves image loading, resource lookups and the isRu
     * check.
     */
    private Context mContext;

    public MySectionsAdapter(Context context, List<Forum> data) {
        super(R.layout.item_my_sections, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Forum item) {
        ImageView imageView = helper.getView(R.id.iv_my_sections_part_img);
        /**
         * 显示部落图片
         */
        LoadImageTools.loadImage(item.getImageUrl(), imageView, mContext);
        /**
         * snapShot特殊处理
         */
        if (item.getForumType().equals("11")) {
            // Forum type "11" never shows its own name. The localized snapshot string is used when
            // isRu returns true, and the fixed label "Snapshot" otherwise.
            if(ServerLoadUtils.isRu(mContext)) {
                helper.setText(R.id.tv_my_sections_part_name, mContext.getResources().getString(R.string.snapshot));
            } else {
                helper.setText(R.id.tv_my_sections_part_name, "Snapshot");
            }
        }else {
            helper.setText(R.id.tv_my_sections_part_name, item.getForumName());
        }
        ImageView ibtn = helper.getView(R.id.ibtn_my_sections_follow);
        // Only a non-empty status equal to "1" counts as followed; null, empty or any other value
        // shows the follow icon. Both branches set a drawable, so a recycled row never keeps the
        // previous item's icon.
        if (!TextUtils.isEmpty(item.getFollowStatus()) && item.getFollowStatus().equals("1")) {
            ibtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.following));
        } else {
            ibtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.follow));
        }

        // Taps on the whole row and on the follow icon are reported separately as child clicks,
        // keyed by these view ids.
        helper.addOnClickListener(R.id.sections_rl);
        helper.addOnClickListener(R.id.ibtn_my_sections_follow);
    }
}
