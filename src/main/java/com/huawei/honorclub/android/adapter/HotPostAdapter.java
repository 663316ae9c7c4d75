/*
 * Binds hot-topic rows: the title, the forum label and an image loaded from the topic's URL. For
 * topic types "17" and "S" the forum label shows a snapshot label instead, taken from a string
 * resource when ServerLoadUtils.isRu is true and the literal "Snapshot" otherwise. Taps on the
 * forum label are sent to the adapter's child click listener.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.util.List;

public class HotPostAdapter extends BaseQuickAdapter<HotTopicBean, BaseViewHolder> {
    private Context context;

    public HotPostAdapter(Context context, @Nullable List<HotTopicBean> data) {
        super(R.layout.item_hot_posts, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean item) {
        TextView content = helper.getView(R.id.tv_hot_post_item_post_content);
        TextView forumName = helper.getView(R.id.tv_forum_name);
        ImageView imageView = helper.getView(R.id.tv_hot_post_item_post_img);
        // The forum name set here is overwritten below for snapshot types.
        forumName.setText(item.getForumName());
        content.setText(item.getTitle());
        LoadImageTools.loadImage(item.getImageUrl(), imageView, context);
        // getTopicType must not be null, because equals is called on it directly.
        if(item.getTopicType().equals("17") || item.getTopicType().equals("S")){
            if(ServerLoadUtils.isRu(context)){
                helper.setText(R.id.tv_forum_name,context.getResources().getString(R.string.snapshot));
            }else{
                helper.setText(R.id.tv_forum_name,"Snapshot");
            }
        }else{
            helper.setText(R.id.tv_forum_name, item.getForumName());
        }
        helper.addOnClickListener(R.id.tv_forum_name);
    }
}
