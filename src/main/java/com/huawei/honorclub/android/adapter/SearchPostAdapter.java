/*
 * Binds post search results: title and highlight text converted from HTML, author avatar with an
 * optional sign, author name, reply and view counts, and a formatted creation date. After
 * setKeyword, the title and content also get the keyword highlighted. Tapping the avatar opens the
 * author's profile, and tapping the row opens the post detail screen.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.SearchTopicResponseBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.util.ColorTextUtil;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.HtmlToolsUtils;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.base.BaseApplication;

import java.util.List;

public class SearchPostAdapter extends BaseQuickAdapter<SearchTopicResponseBean, BaseViewHolder> {

    /**
     * False until setKeyword is called; it controls keyword highlighting in convert.
     */
    private boolean isFourmId = false;
    private String keyword = "";
    private int color;
    private Context context;

    public SearchPostAdapter(@Nullable List<SearchTopicResponseBean> data, Context mContext) {
        super(R.layout.item_search_post_list, data);
        // Highlight color used for keyword matches.
        color = Color.parseColor("#57CBFF");
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchTopicResponseBean searchTopicResponseBean) {
        // A null entry leaves the row as it was last bound.
        if (searchTopicResponseBean == null) {
            return;
        }
        TextView postTitle = helper.getView(R.id.item_post_title);
        // The converted title is set plainly first, then replaced below with the highlighted form
        // when highlighting is on.
        CharSequence topicTitle = HtmlToolsUtils.htmlToCharSequence(searchTopicResponseBean.getTopicTitle(), postTitle,context);
        postTitle.setText(topicTitle);
        if (isFourmId) {
            postTitle.setText(ColorTextUtil.getHighLightWithWholeKeyWord(color, topicTitle, keyword));
        } else {
            postTitle.setText(topicTitle);
        }
        TextView textContent = helper.getView(R.id.item_post_content);
        // The content line comes from the response's highlight text, not the post body.
        CharSequence content = HtmlToolsUtils.htmlToCharSequence(searchTopicResponseBean.getHighlightText(), textContent,context);
        if (isFourmId) {
            textContent.setText(ColorTextUtil.getHighLightWithWholeKeyWord(color, content, keyword));
        } else {
            textContent.setText(content);
        }
        // Without user info, the avatar, sign and name keep whatever the recycled row showed.
        if (searchTopicResponseBean.getUserInfo() != null) {
            headImageView userLogo = helper.getView(R.id.iv_item_post_logo);
            userLogo.setHeadImagerView(searchTopicResponseBean.getUserInfo().getHeadImg());
            // The sign is hidden when the special flag is empty or "N"; any other value shows the
            // group image as the sign.
            if (TextUtils.isEmpty(searchTopicResponseBean.getUserInfo().getSpecial())
                    || TextUtils.equals("N", searchTopicResponseBean.getUserInfo().getSpecial())) {
                userLogo.setSignViewGone(true);
            } else {
                userLogo.setSignImagerView(searchTopicResponseBean.getUserInfo().getGroupUrl());
            }
            helper.setText(R.id.item_post_username, searchTopicResponseBean.getUserInfo().getUserName());
        }
        // Counts are converted to strings so setText treats them as text rather than as resource
        // ids.
        helper.setText(R.id.text_post_comments, String.valueOf(searchTopicResponseBean.getTopicReplies()));
        helper.setText(R.id.text_post_views, String.valueOf(searchTopicResponseBean.getTopicViews()));
        // An empty date leaves the time field unchanged, and a formatting error is swallowed the
        // same way.
        if (!TextUtils.isEmpty(searchTopicResponseBean.getCreateDate())) {
            try {
                helper.setText(R.id.tv_post_time, DateUtils.timeFormat(searchTopicResponseBean.getCreateDate(), context));
            } catch (Exception e) {
                e.getMessage();
            }
        }
        helper.getView(R.id.iv_item_post_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User info is checked again at tap time; with none, the tap does nothing.
                if (searchTopicResponseBean.getUserInfo() == null) {
                    return;
                }
                Intent intent = UserInfoNewActivity.getIntent(context, searchTopicResponseBean.getUserInfo().getUserId());
                context.startActivity(intent);
            }
        });
        //条目点击事件
        helper.getView(R.id.search_content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String topicId = TextUtils.isEmpty(searchTopicResponseBean.getTopicId()) ? "" : searchTopicResponseBean.getTopicId();
                // A missing topic id opens the detail with an empty id. The intent is built from
                // the application context but started from the adapter's context.
                context.startActivity(PostDetailActivity.getIntent(BaseApplication.getContext(), topicId));
            }
        });
    }

    /**
     * Any call turns highlighting on, since the isForum argument is not read; it takes effect on
     * the next bind.
     */
    public void setKeyword(boolean isForum, String keyword) {
        isFourmId = true;
        this.keyword = keyword;
    }


}
