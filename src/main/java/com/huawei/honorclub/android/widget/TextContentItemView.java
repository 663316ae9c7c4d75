/*
 * A post-content item that turns an HTML string into styled text in a child TextView. Emoji image
 * tags become inline drawables sized to the text, and other images produce an empty drawable.
 * TextviewUtil.makeTextLinkWithListener then adds a tappable link with this view as its listener,
 * and onClick passes the URL to AppJump. A custom touch listener finds the clickable span under a
 * finger-up and fires it directly.
 */
package com.huawei.honorclub.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.forum.viewInterface.IBaseContentItemView;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.modulebase.util.TextviewUtil;

import java.util.ArrayList;

/**
 * 文本Item视图
 */
public class TextContentItemView extends LinearLayout implements IBaseContentItemView, TextviewUtil.UrlClickListener {
    /**
     * This is set by every constructor and is used for resources, emoji lookup and navigation.
     */
    private Context mContext;

    public TextContentItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TextContentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TextContentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @TargetApi(21)
    public TextContentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    @Override
    public void setData(TopicDetailContent detailContent) {
        loadData(detailContent);
    }

    /**
     * 设置包含数据
     *
     * @param detailContent 数据
     * @param sources       资源
     */
    @Override
    public void setDataWithImg(TopicDetailContent detailContent, ArrayList sources) {
        loadData(detailContent);
    }

    private void loadData(TopicDetailContent detailContent) {
        // The TextView must already be a child with this id, because the view inflates nothing
        // itself.
        TextView textView = findViewById(R.id.post_detail_text_content);
        // html文本转换为富文本
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // emoji
                Drawable emojiDrawable = null;
                if (RichTextUtil.isEmojiImage(source)) {
                    String emojiName = RichTextUtil.getEmojiName(source);
                    emojiDrawable = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);
                    if (emojiDrawable != null) {
                        // Emoji are drawn as squares with sides equal to the text size in pixels,
                        // so a 42px font gives 42x42 bounds. An unknown emoji name leaves the
                        // drawable null.
                        emojiDrawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
                    }
                } else {
                    // Non-emoji images get a drawable with no bitmap and no bounds set, so they
                    // take up no visible space.
                    emojiDrawable = new BitmapDrawable(mContext.getResources(), (Bitmap) null);
                }
                return emojiDrawable;
            }
        };
        String html = detailContent.getValue();

        // API 24 and later need an explicit mode flag, and FROM_HTML_MODE_LEGACY keeps the older
        // parsing behaviour.
        Spanned builder = (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                : Html.fromHtml(html, imageGetter, null);
        String str = mContext.getString(com.huawei.honorclub.android.R.string.post_content_hide_tips);
        CharSequence charSequence = TextviewUtil.makeTextLinkWithListener(builder,
                mContext, this, str, getResources().getColor(R.color.textColorMainBlue));
        textView.setText(charSequence);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();

                if (text instanceof SpannableString) {
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        SpannableString buffer = (SpannableString) text;

                        // The touch point is converted from view coordinates into layout
                        // coordinates: padding is removed and the scroll offset added. Only then
                        // do the line and character offset match the text.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        // A zero-width range at the touched character returns any ClickableSpan
                        // covering it. Only the first one found is fired.
                        ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
                        if (clickableSpans.length != 0) {
                            clickableSpans[0].onClick(widget);
                            return true;
                        }
                    }
                }

                // Returning false when nothing is clicked, or on any action other than a
                // finger-up, lets the TextView handle the event as usual.
                return false;
            }
        });
    }

    @Override
    public void onClick(String url) {
        // This is called through TextviewUtil's link listener with the URL of the tapped link.
        AppJump.jumpToDetailFromUrl(mContext, url);
    }

    @Override
    public void setDataWithVideo(Context context, String videoUrl) {
    }
}
