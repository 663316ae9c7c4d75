/*
 * Binds the replies under a post as list rows that read either "author: text" or "author reply
 * target: text", with URLs in the text made clickable. The content is parsed as HTML, then
 * TextviewUtil turns its URLs into spans whose clicks reach urlClickListener, which hands the URL
 * to AppJump. A status of "1" shows the content, and any other status shows the deleted-post
 * string instead; status "0" also greys the text and drops the click handling. The constructor
 * that takes the parent post keeps it so that a reply to the parent's author can leave out the
 * "reply" part.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.SpannableStringUtils;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.util.TextviewUtil;

import java.util.List;

public class SubCommentAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {

    private Context mContext;

    public SubCommentAdapter(@Nullable List<Post> data, Context mContext) {
        super(R.layout.itemview_postdetail_subcomment, data);
        this.mContext = mContext;
    }

    public SubCommentAdapter(Post superPost, Context mContext) {
        super(R.layout.itemview_postdetail_subcomment, superPost.getPosts());
        this.mContext = mContext;
        this.superPost = superPost;
    }

    /**
     * Set only by the constructor that takes the parent post, and read by isReplyCreator to get
     * the parent's author.
     */
    private Post superPost;

    private TextviewUtil.UrlClickListener urlClickListener = new TextviewUtil.UrlClickListener() {
        @Override
        public void onClick(String url) {
            AppJump.jumpToDetailFromUrl(mContext, url);
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, Post item) {

        String userName = item.getCreateUser().getUserName();

        String replyName = item.getReply2User() == null ? "" : item.getReply2User().getUserName();

        // Empty paragraphs are stripped and raw newlines become <br> before parsing, because HTML
        // parsing treats a bare newline as ordinary whitespace and the line break would be lost.
        CharSequence subComment = Html.fromHtml(item.getContent().replace("<p><br></p>", "").replace("\n", "<br>"));

        // For example, status "0" and status "2" both show the deleted text; only the color choice
        // below treats "0" differently.
        subComment = TextUtils.equals(item.getStatus(), "1") ? subComment : mContext.getString(R.string.post_been_deleted);

        SpannableStringBuilder span = TextviewUtil.makeTextLinkWithListener(subComment, mContext, urlClickListener, null, mContext.getResources().getColor(R.color.textColorMainBlue));

        helper.setTextColor(R.id.subcomment, mContext.getResources()
                .getColor(TextUtils.equals(item.getStatus(), "0") ? R.color.subcom_delete : R.color.sub_comment_Color));

        // The "reply" form is used only when there is a reply target and that target is not the
        // parent post's author. A reply to the parent's author therefore reads just "author:
        // text".
        if (!TextUtils.isEmpty(replyName) && !isReplyCreator(superPost, item)) {
            // The two names take mainTextColor and the "reply" word takes sub_comment_Color, each
            // color applying to the segment appended just before it.
            helper.setText(R.id.subcomment
                    , SpannableStringUtils.getBuilder("")
                            .append(userName)
                            .setForegroundColor(mContext.getResources().getColor(R.color.mainTextColor))
                            .append(mContext.getString(R.string.reply))
                            .setForegroundColor(mContext.getResources().getColor(R.color.sub_comment_Color))
                            .append(replyName)
                            .setForegroundColor(mContext.getResources().getColor(R.color.mainTextColor))
                            .append(": ")
                            .append(span).create().append("\u200B"));
        } else {
            helper.setText(R.id.subcomment
                    , SpannableStringUtils.getBuilder("")
                            .append(userName)
                            .setForegroundColor(mContext.getResources().getColor(R.color.mainTextColor))
                            .append(": ")
                            .append(span).create().append("\u200B"));
        }

        // For status "0" the delete icon is hidden and this branch registers no click listeners
        // and no movement method.
        if (TextUtils.equals(item.getStatus(), "0")) {
            helper.setVisible(R.id.iv_sub_comment_delete, false);
        } else {
            // The delete icon shows only when the post allows deletion. Taps on the icon and on
            // the text go to the adapter's child-click listener.
            helper.setVisible(R.id.iv_sub_comment_delete, item.isDelPurviewAlllowed());
            helper.addOnClickListener(R.id.iv_sub_comment_delete);
            helper.addOnClickListener(R.id.subcomment);
            TextView includeView = helper.getView(R.id.subcomment);
            // LinkMovementMethod is what lets the URL spans in the text receive taps.
            includeView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns true only when both users exist, both ids are non-empty and the ids match. A null
     * user or an empty id on either side gives false.
     */
    private boolean isReplyCreator(Post superPost, Post item) {
        UserInfoBean superCreator = superPost.getCreateUser();
        UserInfoBean replyCreator = item.getReply2User();

        return superCreator != null && replyCreator != null && !TextUtils.isEmpty(superCreator.getUserId())
                && !TextUtils.isEmpty(replyCreator.getUserId()) && TextUtils.equals(superCreator.getUserId(), replyCreator.getUserId());
    }
}
