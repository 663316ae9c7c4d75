/*
 * Binds each comment notification to a list row. A row shows the author's avatar and badge, an
 * unread dot, the formatted time and the message text, plus a quoted block whose layout depends on
 * whether the message concerns a topic, a reply inside a floor, or a plain post. convert hides
 * both optional views, then picks setTopic, setPostPost or setPost, and only the chosen branch
 * shows its view again. The delete-mode flag is read only inside convert, so rows that are already
 * bound keep their old state until they are rebound; setShowText also reads the flag to widen its
 * margin. Topic rows take their owner's avatar and name from the profile passed to
 * setUserInfoResponseBean.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.NewPostOneBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.HtmlToolsUtils;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.util.List;

public class MyCommentMsgAdapter extends BaseQuickAdapter<NewPostOneBean, BaseViewHolder> {

    /**
     * True while in delete mode: swiping is off, each row shows a selection icon, and setShowText
     * reserves 212dp of margin instead of 172dp.
     */
    private boolean mIsSelected;
    private Context context;
    /**
     * Profile used as the owner of topic rows; while it is null, topic rows get no avatar or name
     * and show only the time.
     */
    private UserInfoResponseBean userInfoResponseBean;

    public MyCommentMsgAdapter(@Nullable List<NewPostOneBean> data, Context context) {
        super(R.layout.item_my_comment_msg, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewPostOneBean myCommentMsgBean) {
        // A null item returns early, leaving the recycled row with the content of whatever item it
        // showed before.
        if (null == myCommentMsgBean) {
            return;
        }
        // Avatar and name are set only when a creator exists; otherwise this recycled row keeps
        // the previous item's values.
        if (null != myCommentMsgBean.getCreateUser()) {
            headImageView imageViewHead = (headImageView) helper.getView(R.id.imageView_message_headImg);
            imageViewHead.setHeadImagerView(myCommentMsgBean.getCreateUser().getHeadImg());
            // An empty or "N" special flag hides the badge; any other value loads the group image
            // into it.
            if(TextUtils.isEmpty(myCommentMsgBean.getCreateUser().getSpecial())
                    || TextUtils.equals("N", myCommentMsgBean.getCreateUser().getSpecial())){
                imageViewHead.setSignViewGone(true);
            }else{
                imageViewHead.setSignImagerView(myCommentMsgBean.getCreateUser().getGroupUrl());
            }
            helper.setText(R.id.textView_message_name, myCommentMsgBean.getCreateUser().getUserName());
        }

        // A read flag of 0 means unread and shows the dot; any other value hides it.
        if (myCommentMsgBean.getReadflag() == 0) {
            helper.getView(R.id.imageView_systemMessage_dot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.imageView_systemMessage_dot).setVisibility(View.GONE);
        }

        // The time string is dereferenced directly, so it must not be null; a formatting exception
        // is caught and the date view keeps its previous text.
        if (!myCommentMsgBean.getPrivmsgTime().isEmpty()) {
            try {
                String time = DateUtils.timeFormat(myCommentMsgBean.getPrivmsgTime(), context);
                helper.setText(R.id.textView_message_date, time);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        TextView contentView = (TextView) helper.getView(R.id.textView_message_content);
        String content = myCommentMsgBean.getContent();
        // Content holding an img tag that is not an emoji image is replaced by a localized picture
        // placeholder; any other content, emoji markup included, is rendered as HTML.
        if (content.contains("<img") && !RichTextUtil.isEmojiImage(content)) {
            content = context.getResources().getString(R.string.private_message_picture_tag);
            contentView.setText(content);
        } else {
            contentView.setText(HtmlToolsUtils.htmlToCharSequence(content, contentView, context));
        }

        // Both optional views are hidden first, so a recycled row never keeps the logo or the
        // nested-reply line from a different message type.
        headImageView ivPostLogo = (headImageView) helper.getView(R.id.iv_item_post_logo);
        TextView textPostName = (TextView) helper.getView(R.id.item_post_post_content);
        textPostName.setVisibility(View.GONE);
        ivPostLogo.setVisibility(View.GONE);
        // Branch order matters: type "1" always takes the topic layout, even when a reply user is
        // set; after that, a non-null reply user selects the nested-reply layout.
        if (TextUtils.equals(myCommentMsgBean.getPrivmsgType(), "1")) {// 话题
            setTopic(ivPostLogo, helper, myCommentMsgBean);
            ivPostLogo.setVisibility(View.VISIBLE);
        } else if (myCommentMsgBean.getSuperReplyUser() != null) {// 楼中楼
            textPostName.setVisibility(View.VISIBLE);
            setPostPost(helper, myCommentMsgBean, textPostName);
        } else {//帖子
            setPost(helper, myCommentMsgBean);
        }

        MySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.easy_swipe_menu);
        // In delete mode both swipe directions are locked, and the radio icon reflects the item's
        // own selected flag.
        if (mIsSelected) {
            swipeMenuLayout.setCanLeftSwipe(false);
            swipeMenuLayout.setCanRightSwipe(false);
            ImageView imageView = (ImageView) helper.getView(R.id.imageView_select);
            imageView.setVisibility(View.VISIBLE);
            if (myCommentMsgBean.isSelected()) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_btn_checked));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_btn_unchecked));
            }
        } else {
            helper.getView(R.id.imageView_select).setVisibility(View.GONE);
            // Leaving delete mode clears each item's selection as it is rebound, so the next
            // delete mode starts with nothing checked.
            myCommentMsgBean.setSelected(false);
            swipeMenuLayout.setCanLeftSwipe(true);
            swipeMenuLayout.setCanRightSwipe(true);
        }
        // These ids are reported through the adapter's child click and long-click listeners, which
        // the hosting screen registers.
        helper.addOnClickListener(R.id.imageView_message_headImg);
        helper.addOnClickListener(R.id.left);
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.content);
        helper.addOnLongClickListener(R.id.content);

        //话题
        helper.addOnClickListener(R.id.iv_item_post_logo);
        helper.addOnClickListener(R.id.rl_item_post_info);
    }

    public void setDeleteMode(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean isDeleteMode() {
        return mIsSelected;
    }

    public void setUserInfoResponseBean(UserInfoResponseBean userInfoResponseBean) {
        this.userInfoResponseBean = userInfoResponseBean;
    }

    //设置话题
    private void setTopic(headImageView imageViewTopic, BaseViewHolder helper, final NewPostOneBean myCommentMsgBean){
        // userName stays empty when no profile is available, and the time line then shows the time
        // alone.
        String userName = "";
        if(null != userInfoResponseBean  && null != userInfoResponseBean.getUser()){
            // An empty profile photo or name falls back to the photo URL and nickname held by the
            // account manager.
            imageViewTopic.setHeadImagerView(TextUtils.isEmpty(userInfoResponseBean.getUser().getHeadImg())
                    ? HwAccountManager.getInstance().getPhotoUrl() : userInfoResponseBean.getUser().getHeadImg());
            if(!TextUtils.isEmpty(userInfoResponseBean.getUser().getSpecial())
                    && userInfoResponseBean.getUser().getSpecial().equals("Y")){
                imageViewTopic.setSignViewGone(false);
                imageViewTopic.setSignImagerView(userInfoResponseBean.getUser().getGroupUrl());
            }else{
                imageViewTopic.setSignViewGone(true);
            }

            userName = TextUtils.isEmpty(userInfoResponseBean.getUser().getUserName())
                    ? HwAccountManager.getInstance().getNikName() : userInfoResponseBean.getUser().getUserName();
        }

        TextView tvTopicName = (TextView) helper.getView(R.id.item_post_name);
        tvTopicName.setText(HtmlToolsUtils.htmlToCharSequence(myCommentMsgBean.getSubject(), tvTopicName, context));
        if (!TextUtils.isEmpty(myCommentMsgBean.getParentTime())) {
            try {
                TextView textViewTopic = (TextView) helper.getView(R.id.tv_post_time);
                if (TextUtils.isEmpty(userName)) {
                    String time = DateUtils.timeFormat(myCommentMsgBean.getParentTime(), context);
                    helper.setText(R.id.tv_post_time, time);
                } else {
                    // With a name the line reads "name | time", and setShowText may shorten the
                    // name part to fit the available width.
                    String initialValue = userName
                            + " | " + DateUtils.timeFormat(myCommentMsgBean.getParentTime(), context);
                    String showValue = setShowText(context,
                            userName, initialValue, DateUtils.timeFormat(myCommentMsgBean.getParentTime(), context), textViewTopic);
                    helper.setText(R.id.tv_post_time, showValue);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    //设置回复（用于显示帖子的 用户名：帖子内容）
    private void setPost(BaseViewHolder helper, NewPostOneBean myCommentMsgBean) {
        if (null == myCommentMsgBean) {
            return;
        }
        String userName = "";
        if(null != myCommentMsgBean && myCommentMsgBean.getSuperCreater() != null){
            userName = myCommentMsgBean.getSuperCreater().getUserName();
        }

        TextView tvPostPostContent = (TextView) helper.getView(R.id.item_post_name);
        // With a parent author, the name is wrapped in a span colored #333333 and followed by ": "
        // and the parent content; without one, only the parent content is shown.
        String postPostContent = TextUtils.isEmpty(userName)
                ? myCommentMsgBean.getSuperPostContent()
                : "<span style='" + "color:#333333" + "'>"
                + userName + "</span>: " + myCommentMsgBean.getSuperPostContent();
        tvPostPostContent.setText(HtmlToolsUtils.htmlToCharSequence(postPostContent, tvPostPostContent, context));
        if (!TextUtils.isEmpty(myCommentMsgBean.getParentTime())) {
            try {
                String time = DateUtils.timeFormat(myCommentMsgBean.getParentTime(), context);
                helper.setText(R.id.tv_post_time, time);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    //设置回复的回复（用于显示楼中楼的 回复用户名：回复内容）
    private void setPostPost(BaseViewHolder helper, final NewPostOneBean newPostOneBean, TextView tvPInP) {
        if (null == newPostOneBean) {
            return;
        }
        String userNameReply = "";
        String userName = "";
        if(null != newPostOneBean.getSuperCreater()){
            userNameReply = newPostOneBean.getSuperCreater().getUserName();
        }
        if(null != newPostOneBean.getSuperReplyUser()){
            userName = newPostOneBean.getSuperReplyUser().getUserName();
        }
        // The nested-reply line is the creator name, then the localized reply word, then the reply
        // user's name; both names become clickable spans.
        String content = userNameReply
                + context.getResources().getString(R.string.reply) + userName;
        Spannable spanPostPost = new SpannableStringBuilder(content);
        // A LinkMovementMethod is required for taps on a ClickableSpan to reach its onClick.
        tvPInP.setMovementMethod(LinkMovementMethod.getInstance());
        //昵称 可点击，无下划线
        spanPostPost.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(null != newPostOneBean && null != newPostOneBean.getSuperCreater()){
                    startUserInfoActivity(newPostOneBean.getSuperCreater().getUserId());
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The draw state is overridden so the names use the main text color and have no
                // link underline.
                ds.setColor(context.getResources().getColor(R.color.mainTextColor));
                ds.setUnderlineText(false);
            }
        }, 0, userNameReply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span covers the trailing reply-user name: with a 3-character creator, a
        // 7-character reply word and the user "Bo", content has 12 characters and the span runs
        // from 10 to 12.
        int start = content.length() - userName.length();
        int end = content.length();
        //昵称 可点击，无下划线
        spanPostPost.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(null != newPostOneBean && null != newPostOneBean.getSuperReplyUser()){
                    startUserInfoActivity(newPostOneBean.getSuperReplyUser().getUserId());
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.mainTextColor));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPInP.setText(spanPostPost);
        //帖子（楼中楼内容）
        TextView tvPostPostContent = (TextView) helper.getView(R.id.item_post_name);
        // The floor content goes into item_post_name with a " : " prefix, so it reads as a
        // continuation of the names line.
        String postPostContent = " : " + newPostOneBean.getSuperPostContent();
        tvPostPostContent.setText(HtmlToolsUtils.htmlToCharSequence(postPostContent, tvPostPostContent, context));
        if (!TextUtils.isEmpty(newPostOneBean.getParentTime())) {
            try {
                String time = DateUtils.timeFormat(newPostOneBean.getParentTime(), context);
                helper.setText(R.id.tv_post_time, time);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void startUserInfoActivity(String userId) {
        Intent intent = new Intent(context, UserInfoNewActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Returns con unchanged when it fits the available width; otherwise it finds a prefix of uname
     * that fits next to endWith, drops three more characters and returns that prefix with "... | "
     * and endWith.
     */
    public String setShowText(Context mContext, String uname, String con, String endWith, TextView mTextMsgNoticeTime) {
        String showText = con;
        int userNameLength = uname.length();// 用户名
        float showTextWidth = mTextMsgNoticeTime.getPaint().measureText(showText);// 全部字符串宽度
        float endWithWidth = mTextMsgNoticeTime.getPaint().measureText(endWith);// 后边部分宽度
        // 可用宽度 = 屏幕宽 - 左右边距
        float screenWidth = DensityUtil.getScreenWidth(mContext) - (mIsSelected ? DensityUtil.dip2px(mContext, 212) : DensityUtil.dip2px(mContext, 172));
        // 可用宽度 < 全部字符串宽度 :截取
        if (showTextWidth > screenWidth) {
            // The loop walks down from length minus 1 to 1 and stops at the first prefix narrower
            // than the space left after endWith; if none fits, the full name length is kept.
            for (int i = uname.length() - 1; i > 0; i--) {
                String subOne = uname.substring(0, i);
                float subOneWidth = mTextMsgNoticeTime.getPaint().measureText(subOne);
                // 找到能放下的用户名前缀
                if (subOneWidth < screenWidth - endWithWidth) {
                    userNameLength = i;
                    break;
                }
            }
            // 留出省略号的位置
            userNameLength = userNameLength - 3;
            uname = con.substring(0, userNameLength) + "... | ";
            return uname + endWith;
        } else {
            // 直接填入后边部分：用户名 | 5'
            return showText;
        }
    }
}
