/*
 * Binds the user's own posts to rows showing the board name, the formatted creation date, and a
 * title prefixed by badge icons for digest, hot and newest posts. Each bind reattaches two click
 * listeners that capture the current item, so a recycled row always acts on the item it shows. The
 * board area opens either the snapshot tab of the main screen or the board's detail screen. The
 * post area opens the post detail and then notifies an optional JumpPostDetailInterface.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.viewInterface.JumpPostDetailInterface;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.ImageSpanUtil;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * recycleview 我的帖子列表 adapter
 */

public class MyPostAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    private Context context;
    /**
     * Optional callback told after a post detail is opened; it may stay null.
     */
    private JumpPostDetailInterface jumpPostDetailInterface;

    public MyPostAdapter(@Nullable List<TopicBean> data, Context mContext) {
        super(R.layout.itemview_my_post_list, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, final TopicBean item) {
        if (null != item) {
            // Topic types "17" and "S" both mean snapshot; the label comes from resources only
            // when ServerLoadUtils.isRu is true, otherwise it is the fixed text "Snapshot".
            // getTopicType must not be null.
            if (item.getTopicType().equals("17") || item.getTopicType().equals("S")) {
                if (ServerLoadUtils.isRu(context)) {
                    holder.setText(R.id.iv_forum_name, context.getResources().getString(R.string.snapshot));
                } else {
                    holder.setText(R.id.iv_forum_name, "Snapshot");
                }
            } else {
                holder.setText(R.id.iv_forum_name, item.getForumName());
            }

            // An empty date leaves the time view untouched; a formatting exception is caught and
            // ignored.
            if (!TextUtils.isEmpty(item.getCreateDate())) {
                try {
                    String menuCreateTime = DateUtils.timeFormat(item.getCreateDate(), context);
                    holder.setText(R.id.textView_post_time, menuCreateTime);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            TextView tvPostName = (TextView) holder.getView(R.id.textView_post_title);
            // Badges are collected in a fixed order (digest, hot, newest), each only when its flag
            // equals "1"; for example, a digest and newest post gets two icons.
            List<Drawable> drawables = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getIsDigest())) {
                if (TextUtils.equals(item.getIsDigest(), "1")) {
                    drawables.add(context.getResources().getDrawable(R.drawable.essence_post));
                }
            }
            if (!TextUtils.isEmpty(item.getIsHotTopic())) {
                if (TextUtils.equals(item.getIsHotTopic(), "1")) {
                    drawables.add(context.getResources().getDrawable(R.drawable.hot_post));
                }
            }
            if (!TextUtils.isEmpty(item.getIsNewest())) {
                if (TextUtils.equals(item.getIsNewest(), "1")) {
                    drawables.add(context.getResources().getDrawable(R.drawable.new_post));
                }
            }
            if (drawables.size() > 0) {
                // Html.fromHtml followed by toString strips the markup, so the title is always
                // plain text.
                ImageSpanUtil.setTextViewImageSpan(tvPostName, Html.fromHtml(item.getSubject()).toString(), context, drawables);
            } else {
                tvPostName.setText(Html.fromHtml(item.getSubject()).toString());
            }

            if (item != null) {
                holder.getView(R.id.ll_post_forum_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Snapshot posts open MainActivity with a "snapshot" extra instead of a
                        // board page.
                        if (item.getTopicType().equals("17") || item.getTopicType().equals("S")) {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("snapshot", "snapshot");
                            context.startActivity(intent);
                        } else {
                            context.startActivity(PartDetailActivity.getIntent(context, item.getForumId(), item.getForumName()));
                        }
                    }
                });

                holder.getView(R.id.ll_post).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty topic id is passed on as an empty string.
                        String topicId = TextUtils.isEmpty(item.getTopicId()) ? "" : item.getTopicId();
                        // The intent is built with the application context but started from the
                        // adapter's context.
                        context.startActivity(PostDetailActivity.getIntent(BaseApplication.getContext(), topicId));
                        if (jumpPostDetailInterface != null) {
                            jumpPostDetailInterface.onClickPage(true);
                        }
                    }
                });
            }

        }
    }

    /**
     * Replaces any earlier callback; passing null turns the notification off.
     */
    public void setJumpPostDetailInterface(JumpPostDetailInterface jumpPostDetailInterface) {
        this.jumpPostDetailInterface = jumpPostDetailInterface;
    }
}
