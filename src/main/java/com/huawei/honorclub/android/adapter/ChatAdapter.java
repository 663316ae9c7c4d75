/*
 * Binds private-message Letter items into a two-sided chat list, using itemview_chat_me for item
 * type 1 and itemview_chat_other for item type 2. convert fills in the time and avatar and
 * registers the tap targets. It then picks one of three content layouts from the Letter's isImg
 * flag: image only, text only, or a combined text-and-picture block. Text goes through
 * setTextFromHtml, which parses the message as HTML, turns recognised emoji image tags into
 * drawables sized to the text, and trims trailing whitespace. Pictures go through setPicture,
 * which sizes the view before loading the thumbnail.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Letter;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.TextviewUtil;

public class ChatAdapter extends BaseMultiItemQuickAdapter<Letter, BaseViewHolder> {

    /**
     * Used for date formatting and image loading; the anonymous callbacks below use the base
     * adapter's mContext instead.
     */
    Context context;

    public ChatAdapter(Context context) {
        // Passing null starts the adapter with no rows; Letters are supplied later through the
        // base adapter's data methods.
        super(null);
        // A Letter reporting type 1 is drawn with the "me" layout, and type 2 with the "other"
        // layout.
        addItemType(1, R.layout.itemview_chat_me);
        addItemType(2, R.layout.itemview_chat_other);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Letter item) {

        helper.setText(R.id.time, DateUtils.timeFormat(item.getCreateTime(), context));
        ImageView imageView = ((ImageView) helper.getView(R.id.avatar));
        // Ids registered here are delivered to the adapter's item-child click listener, so the
        // host can react to taps on the avatar, the image or the combined block.
        helper.addOnClickListener(R.id.avatar);
        helper.addOnClickListener(R.id.iv_msg_image);
        helper.addOnClickListener(R.id.rl_chat_msg_and_picture);
        LoadImageTools.loadImage(item.getHeadImg(), imageView, context, R.drawable.header_default);

        // isImg is compared as a string: exactly "1" shows only the image and exactly "0" shows
        // only the text. Any other value, for example "2", falls to the last branch and shows the
        // combined block with both.
        if (item.getIsImg().equals("1")) {//表示图片
            // Both containers are set in every branch because rows are recycled; a row last bound
            // as combined would otherwise keep that block visible.
            helper.getView(R.id.rl_chat_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_chat_msg_and_picture).setVisibility(View.GONE);
            //纯文本
            helper.getView(R.id.msg).setVisibility(View.GONE);
            //图片
            ImageView picture = (ImageView) helper.getView(R.id.iv_msg_image);
            picture.setVisibility(View.VISIBLE);
            // false makes the view take the compressed image's own width and height.
            setPicture(picture, item, false);
        } else if (item.getIsImg().equals("0")) {
            helper.getView(R.id.rl_chat_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_chat_msg_and_picture).setVisibility(View.GONE);
            //纯文本
            helper.getView(R.id.msg).setVisibility(View.VISIBLE);
            //图片
            helper.getView(R.id.iv_msg_image).setVisibility(View.GONE);
            TextView messageContent = (TextView) helper.getView(R.id.msg);
            setTextFromHtml(messageContent, item);
        } else {
            // The separate text and image containers are hidden here and the combined block is
            // shown in their place.
            helper.getView(R.id.rl_chat_content).setVisibility(View.GONE);
            helper.getView(R.id.rl_chat_msg_and_picture).setVisibility(View.VISIBLE);

            TextView textView = (TextView) helper.getView(R.id.chat_msg);
            textView.setVisibility(View.VISIBLE);
            setTextFromHtml(textView, item);

            ImageView imageview = (ImageView) helper.getView(R.id.chat_msg_image);
            imageview.setVisibility(View.VISIBLE);
            // true gives the combined block its fixed picture size rather than the image's own
            // size.
            setPicture(imageview, item, true);
        }
    }

    public void setTextFromHtml(TextView tv, Letter letter) {

        // Html.fromHtml calls this getter once for each img tag, passing the tag's src.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                //检查是否是表情
                if (RichTextUtil.isEmojiImage(source)) {
                    String emojiName = RichTextUtil.getEmojiName(source);
                    Drawable drawable = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);
                    if (drawable != null) {
                        // Bounds equal the text size in pixels, so a 42px text size gives a 42x42
                        // emoji that sits in line with the glyphs.
                        drawable.setBounds(0, 0, (int) tv.getTextSize(), (int) tv.getTextSize());
                    }
                    return drawable;
                }
                // Non-emoji images get a BitmapDrawable with no bitmap, so they draw nothing and
                // no remote picture is fetched while parsing.
                return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
            }

        };
        // A null or empty message becomes "", so fromHtml always receives a string.
        String content = TextUtils.isEmpty(letter.getMessage()) ? "" : letter.getMessage();
        tv.setText(parseHtmlContent(content, imageGetter));
    }

    private CharSequence parseHtmlContent(String content, Html.ImageGetter imageGetter) {
        Spanned spanned;
        // From API 24 the flag-taking overload is used with compact mode, which separates block
        // elements with single line breaks; older releases use the older overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, imageGetter, null);
        } else {
            spanned = Html.fromHtml(content, imageGetter, null);
        }

        // HTML paragraphs usually leave trailing newlines in the Spanned; trimming them keeps the
        // bubble from ending in blank lines.
        return trimTrailingWhitespace(spanned);
    }

    private CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null) {
            return "";
        }
        int i = source.length();
        // Walks back from the last character until it finds one that is not whitespace. For
        // "hi\n\n" (length 4), i stops at 1 and subSequence(0, 2) keeps "hi" with its spans. An
        // all-whitespace input ends at i = -1 and returns an empty sequence.
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }
        return source.subSequence(0, i + 1);
    }

    public void setPicture(ImageView picture, Letter item, boolean isCombine) {
        // Without a thumbnail path, the view's size is left unchanged and nothing is loaded.
        if (item.getThumbnailPath() != null && !TextUtils.isEmpty(item.getThumbnailPath())) {
            ViewGroup.LayoutParams params = picture.getLayoutParams();
            if (isCombine) {
                // LayoutParams sizes are raw pixels, so the combined picture is always 414x232 px,
                // whatever the screen density.
                params.height = 232;
                params.width = 414;
            } else {
                // Uses the compressed image's stored dimensions as the pixel size, so the
                // thumbnail keeps its aspect ratio.
                params.height = item.getZipImgHeight();
                params.width = item.getZipImgWidth();
            }
            picture.setLayoutParams(params);
            LoadImageTools.loadImage(item.getThumbnailPath(), picture, context);
        }
    }

    /**
     * Hands a tapped URL and the adapter's context to AppJump.jumpToDetailFromUrl.
     */
    private TextviewUtil.UrlClickListener urlClickListener = new TextviewUtil.UrlClickListener() {
        @Override
        public void onClick(String url) {
            AppJump.jumpToDetailFromUrl(mContext, url);
        }
    };

}
