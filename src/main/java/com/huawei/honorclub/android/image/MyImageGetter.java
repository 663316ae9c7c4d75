/*
 * Acts as the image resolver when Html parses rich text. RichTextUtil tests each image source, the
 * EmojiManager singleton looks up emoji by name, and the EditText's current text size sets the
 * drawable's size.
 */
package com.huawei.honorclub.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.EditText;

import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.RichTextUtil;

/**
 * 为富文本中的表情图片提供按输入框字号缩放的图片，其他图片返回空图
 */
public class MyImageGetter implements Html.ImageGetter {

    private Context mContext;

    private EditText mEditText;

    public MyImageGetter(Context mContext, EditText mEditText) {
        this.mContext = mContext;
        this.mEditText = mEditText;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (RichTextUtil.isEmojiImage(source)) {
            String emojiName = RichTextUtil.getEmojiName(source);
            Drawable drawable = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);
            // If EmojiManager has no drawable for the name, null is returned to the caller
            // unchanged.
            if (drawable != null) {
                // Sets square bounds from the text size in pixels, truncated, so a size of 42.7
                // gives 42 by 42. A drawable starts with empty bounds and would not show without
                // this.
                drawable.setBounds(0, 0, (int) mEditText.getTextSize(), (int) mEditText.getTextSize());
            }
            return drawable;
        }

        // A BitmapDrawable holding no bitmap draws nothing, so images that are not emoji leave no
        // visible picture.
        return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
    }
}
