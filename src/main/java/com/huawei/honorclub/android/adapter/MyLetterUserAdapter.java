/*
 * Binds each private-letter conversation to a row showing an avatar with an optional group badge,
 * the name, a relative time, either the message text or an image indicator, and an unread dot.
 * Text messages go through setParseMessage. It parses the message HTML with an ImageGetter that
 * turns emoji img tags into inline drawables sized to the text and turns other images into empty
 * drawables, then hands the result to TextviewUtil to add the hidden-content tip link. The
 * delete-mode flag is read during binding: it locks swiping and shows a radio icon, and clearing
 * it unselects items as they are rebound.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.LetterUserBean;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.util.TextviewUtil;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.util.List;

public class MyLetterUserAdapter extends BaseQuickAdapter<LetterUserBean, BaseViewHolder> {

    /**
     * Delete-mode flag; rows read it only when they are bound, so a change shows after they are
     * rebound.
     */
    private boolean mIsSelected;
    private Context context;

    public MyLetterUserAdapter(@Nullable List<LetterUserBean> data, Context context) {
        super(R.layout.item_letter_user, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LetterUserBean letterUserBean) {
        headImageView imageViewHead = (headImageView) helper.getView(R.id.imageView_message_headImg);
        imageViewHead.setHeadImagerView(letterUserBean.getHeadImg());
        if(letterUserBean.isSpecial()){
            imageViewHead.setSignImagerView(letterUserBean.getGroupUrl());
        }else{
            imageViewHead.setSignViewGone(true);
        }

        helper.setText(R.id.textView_message_name, letterUserBean.getUserName());

        try {
            // The create time is parsed as a long; a null or non-numeric value throws, the
            // exception is swallowed, and the date view keeps its previous text.
            String time = DateUtils.getTimeAgo(context, Long.parseLong(letterUserBean.getCreateTime()));
            helper.setText(R.id.textView_message_date, time);
        } catch (Exception e) {
            e.getMessage();
        }

        ImageView dot = (ImageView) helper.getView(R.id.imageView_systemMessage_dot);

        TextView textViewContent = (TextView) helper.getView(R.id.textView_message_content);
        ImageView ivLetter = (ImageView) helper.getView(R.id.iv_letter);
        View viewDiverIv = helper.getView(R.id.view_diver_iv);
        View viewDiverTv = helper.getView(R.id.view_diver_tv);
        // "0" marks a text letter and "1" an image letter; any other value, null included, is
        // shown as text. Each branch swaps the matching divider.
        if (TextUtils.equals("0", letterUserBean.getIsImg())) {
            textViewContent.setVisibility(View.VISIBLE);
            ivLetter.setVisibility(View.GONE);
            viewDiverIv.setVisibility(View.GONE);
            viewDiverTv.setVisibility(View.VISIBLE);
            setParseMessage(letterUserBean, textViewContent);
        } else if (TextUtils.equals("1", letterUserBean.getIsImg())) {
            textViewContent.setVisibility(View.GONE);
            ivLetter.setVisibility(View.VISIBLE);
            viewDiverIv.setVisibility(View.VISIBLE);
            viewDiverTv.setVisibility(View.GONE);
        } else {
            textViewContent.setVisibility(View.VISIBLE);
            ivLetter.setVisibility(View.GONE);
            viewDiverIv.setVisibility(View.GONE);
            viewDiverTv.setVisibility(View.VISIBLE);
            setParseMessage(letterUserBean, textViewContent);
        }

        // The dot appears only for an unread letter the user received; such text uses the main
        // color, all others the lighter color.
        if (TextUtils.equals("0", letterUserBean.getIsRead()) && !letterUserBean.isMeSend()) {
            dot.setVisibility(View.VISIBLE);
            textViewContent.setTextColor(context.getResources().getColor(R.color.mainTextColor));
        } else {
            dot.setVisibility(View.INVISIBLE);
            textViewContent.setTextColor(context.getResources().getColor(R.color.lightTextColor));
        }

        MySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.easy_swipe_menu);
        if (mIsSelected) {
            swipeMenuLayout.setCanLeftSwipe(false);
            swipeMenuLayout.setCanRightSwipe(false);
            ImageView imageView = (ImageView) helper.getView(R.id.imageView_select);
            imageView.setVisibility(View.VISIBLE);
            if (letterUserBean.isSelected()) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_btn_checked));
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_btn_unchecked));
            }
        } else {
            helper.getView(R.id.imageView_select).setVisibility(View.GONE);
            // Leaving delete mode clears each item's selection as it is rebound.
            letterUserBean.setSelected(false);
            swipeMenuLayout.setCanLeftSwipe(true);
            swipeMenuLayout.setCanRightSwipe(true);
        }
        helper.addOnClickListener(R.id.imageView_message_headImg);
        helper.addOnClickListener(R.id.left);
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.content);
        helper.addOnLongClickListener(R.id.content);
    }

    public void setParseMessage(LetterUserBean letterUserBean, final TextView contentTv) {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                if (RichTextUtil.isEmojiImage(source)) {
                    String parse = RichTextUtil.getEmojiName(source);
                    drawable = EmojiManager.getInstance(mContext).getEmojiByName(parse);
                    if (drawable != null) {
                        // Emoji are given square bounds equal to the text size so they sit inline
                        // with the text; the bounds are skipped when no emoji matches the name.
                        drawable.setBounds(0, 0, (int) contentTv.getTextSize(), (int) contentTv.getTextSize());
                    }
                } else {
                    // Any non-emoji image becomes a BitmapDrawable with no bitmap, so nothing is
                    // drawn in its place.
                    drawable = new BitmapDrawable(mContext.getResources(), (Bitmap) null);
                }
                return drawable;
            }
        };

        String softContent = "";
        // A null or empty message becomes an empty string before parsing.
        if (TextUtils.isEmpty(letterUserBean.getMessage())) {
            softContent = "";
        } else {
            softContent = letterUserBean.getMessage();
        }

        Spanned spanned = null;
        // API 24 and later need an explicit mode; FROM_HTML_MODE_LEGACY keeps the older parsing
        // behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(softContent, Html.FROM_HTML_MODE_LEGACY, imgGetter, null);
        } else {
            spanned = Html.fromHtml(softContent, imgGetter, null);
        }

        String tip = mContext.getString(R.string.post_content_hide_tips);
        // The tip is appended as a link in the main blue color with no listener attached.
        final Spanned contentSpanned = TextviewUtil.makeTextLinkWithListener(spanned, mContext, null, tip, mContext.getResources().getColor(R.color.textColorMainBlue));
        contentTv.setText(contentSpanned);
    }

    public void setDeleteMode(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean isDeleteMode() {
        return mIsSelected;
    }
}
