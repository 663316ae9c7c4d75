/*
 * Binds the list of the user's comments: each NewPostBean is one topic together with the replies
 * the user posted in it. convert rebuilds the reply views, adding one MyCommentView per Post with
 * HTML content and a formatted time; tapping one opens post detail at that reply's index. It then
 * fills the topic header: author avatar and sign, subject, "name  |  time" and the reply count.
 * Tapping the header opens the topic, and tapping the avatar opens the author's profile, limited
 * by UiEventUtil.isClickTimeAllow. jumpPostDetailInterface, when set, gets onClickPage(true) after
 * each detail screen is started.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.NewPostBean;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.viewInterface.JumpPostDetailInterface;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.HtmlToolsUtils;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.MyCommentView;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.List;

/**
 * 我的评论列表数据适配器
 */
public class MyCommentAdapter extends BaseQuickAdapter<NewPostBean, BaseViewHolder> {

    /**
     * Optional callback; when it is null the detail screens still open and nothing is notified.
     */
    private JumpPostDetailInterface jumpPostDetailInterface;

    private Context context;

    public MyCommentAdapter(@Nullable List<NewPostBean> data, Context context) {
        super(R.layout.item_my_comment_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPostBean newPostBean) {
        //回复帖 myPosts
        LinearLayout content_ll = helper.getView(R.id.item_comment_content_ll);
        // The container is reused when rows are recycled, so without this, replies from an earlier
        // row would stay and pile up.
        if (content_ll.getChildCount() > 0) {
            content_ll.removeAllViews();
        }
        if (newPostBean.getMyPosts() != null && newPostBean.getMyPosts().size() > 0) {
            List<Post> posts = newPostBean.getMyPosts();
            for (Post post : posts) {
                MyCommentView myCommentView = new MyCommentView(context);
                TextView textViewContent = myCommentView.getTextViewContent();
                // Empty or null content is shown as the picture-tag string; otherwise the HTML is
                // converted for display.
                textViewContent.setText(HtmlToolsUtils.htmlToCharSequence((TextUtils.isEmpty(post.getContent()) ? context.getResources().getString(R.string.private_message_picture_tag) : post.getContent()), textViewContent, context));
                try {
                    // If timeFormat throws, the exception is swallowed and the reply shows no
                    // time.
                    myCommentView.setTime(DateUtils.timeFormat(post.getCreateDate(), context));
                } catch (Exception e) {
                    e.getMessage();
                }
                content_ll.addView(myCommentView);
                myCommentView.setOnClickListener((view) -> {
                    // A null or empty topic id is passed on as "".
                    String topidId = TextUtils.isEmpty(newPostBean.getTopicId()) ? "" : newPostBean.getTopicId();
                    // A reply with an empty postIndex does not react to taps; an index such as
                    // "12" is parsed to 12, while a non-numeric index throws before any activity
                    // starts and is only logged.
                    if (!post.getPostIndex().isEmpty()) {
                        try {
                            context.startActivity(PostDetailActivity.getIntent(BaseApplication.getContext(), topidId, Integer.parseInt(post.getPostIndex()), post.getPostId()));
                            if (jumpPostDetailInterface != null) {
                                jumpPostDetailInterface.onClickPage(true);
                            }
                        } catch (Exception e) {
                            LogUtil.i(TAG, e.getMessage());
                        }
                    }
                });
            }
        }
        //post信息
        if (newPostBean.getCreateUser() != null) {
            headImageView imageView = helper.getView(R.id.iv_item_post_logo);
            imageView.setHeadImagerView(newPostBean.getCreateUser().getHeadImg());
            // A null or empty special value, or "N", hides the sign; any other value shows the
            // group image instead.
            if (TextUtils.isEmpty(newPostBean.getCreateUser().getSpecial()) || TextUtils.equals("N", newPostBean.getCreateUser().getSpecial())) {
                imageView.setSignViewGone(true);
            } else {
                imageView.setSignImagerView(newPostBean.getCreateUser().getGroupUrl());
            }
            helper.setText(R.id.item_post_name, newPostBean.getTopicSubject());
            try {
                // The author name and time are joined with "  |  "; if timeFormat throws, this
                // text is not set at all.
                helper.setText(R.id.tv_post_time, newPostBean.getCreateUser().getUserName() + "  |  " + DateUtils.timeFormat(newPostBean.getTopicCreateDate(), context));
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // An empty reply count is shown as "0".
        if (newPostBean.getTopicReplies().isEmpty()) {
            helper.setText(R.id.text_post_comments, "0");
        } else {
            helper.setText(R.id.text_post_comments, newPostBean.getTopicReplies());
        }

        // Opens the topic without a post index, unlike the reply taps above.
        helper.getView(R.id.rl_item_post_info).setOnClickListener((view) -> {
            String topId = TextUtils.isEmpty(newPostBean.getTopicId()) ? "" : newPostBean.getTopicId();
            context.startActivity(PostDetailActivity.getIntent(BaseApplication.getContext(), topId));
            if (jumpPostDetailInterface != null) {
                jumpPostDetailInterface.onClickPage(true);
            }
        });

        helper.getView(R.id.iv_item_post_logo).setOnClickListener((view) -> {
            // Taps that come sooner than isClickTimeAllow permits are ignored.
            if (!UiEventUtil.isClickTimeAllow()) {
                return;
            }
            // The avatar listener is set even when no user info was bound, so a null user is
            // ignored.
            if (newPostBean.getCreateUser() == null) {
                return;
            }
            Intent intent = UserInfoNewActivity.getIntent(context, newPostBean.getCreateUser().getUserId());
            context.startActivity(intent);
        });

    }

    /**
     * May be set or replaced at any time, because the listeners read the field only when they are
     * tapped.
     */
    public void setJumpPostDetailInterface(JumpPostDetailInterface jumpPostDetailInterface) {
        this.jumpPostDetailInterface = jumpPostDetailInterface;
    }

}
