/*
 * Binds the user's notification list. Each row shows the sender's avatar, badge and name, a
 * formatted send date, a message line chosen by notify type and an unread dot, and in delete mode
 * a check mark replaces swiping. Items rejected by isReturn are skipped before anything is bound.
 * Text that comes from the notification goes through setEscape, which parses it as HTML with emoji
 * images, passes it to TextviewUtil and installs a touch listener that fires a tapped
 * ClickableSpan. setDeleteMode only flips a flag read on the next bind, so the list needs a
 * refresh after it changes.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.UserNotificationsBean;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.util.TextviewUtil;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.util.List;

/**
 * my system message adapter
 */
public class MySystemMsgAdapter extends BaseQuickAdapter<UserNotificationsBean, BaseViewHolder> {
    /**
     * True while the list is in delete mode; read on every bind.
     */
    private boolean mIsSelected;
    /**
     * Context given by the owner; it serves colors, drawables and date formatting, while the
     * string lookups use mContext.
     */
    private Context context;

    public MySystemMsgAdapter(@Nullable List<UserNotificationsBean> data, Context context) {
        super(R.layout.item_letter_user, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, UserNotificationsBean item) {
        // Null items and the notify types listed in isReturn leave the row as it is and register
        // no click targets.
        if(isReturn(item)){
            return;
        }
        // Avatar and name are set only when a sender exists; a missing sender leaves those views
        // untouched. A blank group URL hides the badge instead of loading it.
        if (item.getFromUser() != null) {
            headImageView headImg = (headImageView)helper.getView(R.id.imageView_message_headImg);
            headImg.setHeadImagerView(item.getFromUser().getHeadImg());
            if(!TextUtils.isEmpty(item.getFromUser().getGroupUrl())) {
                headImg.setSignImagerView(item.getFromUser().getGroupUrl());
            } else {
                headImg.setSignViewGone(true);
            }
            item.getFromUser().getUserName();
            helper.setText(R.id.textView_message_name, item.getFromUser().getUserName());
        }

        try {
            // A failure while formatting the date is caught so the rest of the row still binds;
            // the date view then keeps whatever text it had.
            helper.setText(R.id.textView_message_date, DateUtils.timeFormat(item.getSendDate(), context));
        } catch (Exception e) {
            e.getMessage();
        }
        ImageView imgDot = (ImageView) helper.getView(R.id.imageView_systemMessage_dot);
        TextView messageText = (TextView) helper.getView(R.id.textView_message_content);
        // Every branch of the type chain below sets the text again and makes the view visible, so
        // the final content is decided by the notify type, not by this check.
        if (TextUtils.isEmpty(item.getNotifyText())) {
            messageText.setVisibility(View.GONE);
        } else {
            setEscape(messageText, item, false);
            messageText.setVisibility(View.VISIBLE);
        }
        // Types "2", "22", "1" or "23", and "7" show fixed strings; "0" shows the post tips with
        // the subject; any type not matched falls back to the notification text.
        if (TextUtils.equals(item.getNotifyType(), "2")) {
            //liked
            messageText.setText(mContext.getResources().getString(R.string.my_message_liked_tips));
            messageText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getNotifyType(), "22")) {
            //comments
            messageText.setText(mContext.getResources().getString(R.string.my_message_comments_tips));
            messageText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getNotifyType(), "0")) {
            //post
            setEscape(messageText, item, true);
            messageText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getNotifyType(), "1") || TextUtils.equals(item.getNotifyType(), "23")) {
            //commented
            messageText.setText(mContext.getResources().getString(R.string.my_message_commented_tips));
            messageText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getNotifyType(), "7")) {
            //followed
            messageText.setText(mContext.getResources().getString(R.string.my_message_followed_tips));
            messageText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getNotifyType(), "5")
                && (TextUtils.isEmpty(item.getPostid()) || TextUtils.equals("null", item.getPostid()))) {
            //pinned post
            messageText.setText(mContext.getResources().getString(R.string.my_message_pinned_post_tips));
            messageText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getNotifyType(), "5") && !TextUtils.isEmpty(item.getPostid())) {
            //pinned comment
            messageText.setText(mContext.getResources().getString(R.string.my_message_pinned_comment_tips));
            messageText.setVisibility(View.VISIBLE);
        } else {
            setEscape(messageText, item, false);
            messageText.setVisibility(View.VISIBLE);
        }
        // Only readFlag "0" counts as unread: the dot shows and the text uses the main color. Any
        // other value, null included, hides the dot with INVISIBLE, which keeps its space, and
        // dims the text.
        if (TextUtils.equals("0", item.getReadFlag())) {
            imgDot.setVisibility(View.VISIBLE);
            messageText.setTextColor(context.getResources().getColor(R.color.mainTextColor));
        } else {
            imgDot.setVisibility(View.INVISIBLE);
            messageText.setTextColor(context.getResources().getColor(R.color.lightTextColor));
        }

        MySwipeMenuLayout easySwipeMenuLayout = (MySwipeMenuLayout) helper.getView(R.id.easy_swipe_menu);
        // In delete mode swiping is disabled in both directions, and the radio image mirrors
        // item.isSelected.
        if (mIsSelected) {
            easySwipeMenuLayout.setCanLeftSwipe(false);
            easySwipeMenuLayout.setCanRightSwipe(false);
            ImageView imgselect = (ImageView) helper.getView(R.id.imageView_select);
            imgselect.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                imgselect.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_btn_checked));

            } else {
                imgselect.setImageDrawable(context.getResources().getDrawable(R.drawable.radio_btn_unchecked));
            }
        } else {
            // Leaving delete mode clears the selection of each bound item, so the next delete
            // session starts with those rows unchecked.
            helper.getView(R.id.imageView_select).setVisibility(View.GONE);
            item.setSelected(false);
            easySwipeMenuLayout.setCanLeftSwipe(true);
            easySwipeMenuLayout.setCanRightSwipe(true);
        }

        // The avatar, both swipe menu sides and the content area report child clicks; the content
        // also reports long clicks.
        helper.addOnClickListener(R.id.imageView_message_headImg);
        helper.addOnClickListener(R.id.left);
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.content);
        helper.addOnLongClickListener(R.id.content);
    }

    /**
     * Only stores the flag; visible rows reflect it after they are bound again.
     */
    public void setDeleteMode(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public boolean isDeleteMode() {
        return mIsSelected;
    }


    /**
     * True for a null item or for notify types 3, 4, 6 and 8 through 21, which this list does not
     * display. TextUtils.equals accepts a null type and returns false for it, so a null type is
     * not skipped.
     */
    private boolean isReturn(UserNotificationsBean item){
        return item == null || (TextUtils.equals(item.getNotifyType(), "3") || TextUtils.equals(item.getNotifyType(), "4")
                || TextUtils.equals(item.getNotifyType(), "6") ||  TextUtils.equals(item.getNotifyType(), "8")
                ||  TextUtils.equals(item.getNotifyType(), "9") ||  TextUtils.equals(item.getNotifyType(), "10")
                || TextUtils.equals(item.getNotifyType(), "11") ||  TextUtils.equals(item.getNotifyType(), "12")
                ||  TextUtils.equals(item.getNotifyType(), "13") ||  TextUtils.equals(item.getNotifyType(), "14")
                || TextUtils.equals(item.getNotifyType(), "15") || TextUtils.equals(item.getNotifyType(), "16")
                || TextUtils.equals(item.getNotifyType(), "17") || TextUtils.equals(item.getNotifyType(), "18")
                || TextUtils.equals(item.getNotifyType(), "19") || TextUtils.equals(item.getNotifyType(), "20")
                || TextUtils.equals(item.getNotifyType(), "21"));
    }

    /**
     * Image getter used during HTML parsing. Emoji sources become a square drawable whose side
     * equals the text size in pixels; any other source becomes a BitmapDrawable wrapping no
     * bitmap, so no image is fetched.
     */
    public void setEscape(final TextView textView, UserNotificationsBean bean, boolean isPostNotify) {
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                if (RichTextUtil.isEmojiImage(source)) {
                    String emojiName = RichTextUtil.getEmojiName(source);
                    Drawable transEmojiDrable = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);
                    // getEmojiByName may yield null for an unknown name. That null is returned as
                    // is, and only a found drawable gets bounds.
                    if(transEmojiDrable != null) {
                        transEmojiDrable.setBounds(0, 0, (int)textView.getTextSize(), (int)textView.getTextSize());
                    }
                    return transEmojiDrable;
                }
                return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
            }
        };

        Spanned spanned;
        String spanned_str = "";
        // Post notifications are built from the post tips string, a space and the subject in
        // double quotes. The subject is HTML-decoded to plain text first, then the whole string is
        // parsed again below, and without a subject only the tips string is used. Other
        // notifications use the notification text, or an empty string when it is empty.
        if(isPostNotify) {
            spanned_str += mContext.getResources().getString(R.string.my_message_post_tips) +
                    (!TextUtils.isEmpty(bean.getNotifySubject()) ? " \"" + Html.fromHtml(bean.getNotifySubject()) + "\"" : "");
        } else {
            spanned_str =  (!TextUtils.isEmpty(bean.getNotifyText()) ? bean.getNotifyText() : "");
        }
        // From API 24 on, the overload taking a mode is used with legacy mode; older versions use
        // the three-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(spanned_str, Html.FROM_HTML_MODE_LEGACY, getter, null);
        } else {
            spanned = Html.fromHtml(spanned_str, getter, null);
        }

        // The parsed text goes to TextviewUtil together with the hide-tips string and the main
        // blue color, and the result becomes the view's text.
        String hidetags = mContext.getString(R.string.post_content_hide_tips);
        CharSequence spaned = TextviewUtil.makeTextLinkWithListener
                 (spanned, mContext, null ,hidetags, mContext.getResources().getColor(R.color.textColorMainBlue));
        textView.setText(spaned);
        // The listener acts only on ACTION_UP over a SpannableString; for any other event or text
        // type it returns false so normal touch handling continues.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                TextView widget = (TextView) v;
                Object text = widget.getText();
                if (text instanceof SpannableString) {
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Touch coordinates become layout coordinates by removing padding and
                        // adding scroll; for example, x 120 with left padding 16 and scrollX 0
                        // becomes 104.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        // Only spans covering the touched character offset count. The first one is
                        // clicked and the event consumed; with none, the event is left to the row.
                        ClickableSpan[] links = ((SpannableString) text).getSpans(off, off, ClickableSpan.class);

                        if (links.length != 0) {
                            links[0].onClick(widget);
                        } else {
                            return false;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
