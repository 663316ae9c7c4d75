/*
 * Turns an HTML string into styled text for a TextView, drawing inline emoji images at the
 * TextView's text size and giving every other image an empty drawable, then trims trailing
 * whitespace.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class HtmlToolsUtils {

    private static final String TAG = "HtmlToolsUtils";

    /**
     * 将带有HTML标志的字符串转化为带样式的CharSequence
     */
    public static CharSequence htmlToCharSequence(final String resourceString, final TextView textView, final Context mContext) {
        // Empty input, and any exception raised while building the result, both yield this empty
        // string.
        CharSequence string = "";

        try {
            if(TextUtils.isEmpty(resourceString)){
                return string;
            }

            // Text without any angle bracket skips HTML parsing and is returned unchanged,
            // entities included.
            if (!resourceString.contains("<")
                    && !resourceString.contains("</")  && !resourceString.contains(">") ) {
                return resourceString;
            }

            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String url) {


                    if(RichTextUtil.isEmojiImage(url)){
                        String emojiName = RichTextUtil.getEmojiName(url);
                        // An emoji URL with no usable name, like any non-emoji URL below, gets an
                        // empty drawable instead of a fetched image.
                        if(TextUtils.isEmpty(emojiName)){
                            return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
                        }

                        Drawable emojiByName = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);

                        if(emojiByName != null){
                            // Emoji are square with a side equal to the text size, e.g. 42x42 px
                            // for 42 px text; a name the manager does not know returns null.
                            emojiByName.setBounds(0 ,0, (int) textView.getTextSize(), (int) textView.getTextSize());
                        }

                        return emojiByName;
                    }

                    return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
                }
            };

            Spanned spanned;
            // From API 24 the overload with flags is used in legacy mode; older releases only have
            // the form without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(resourceString,
                        Html.FROM_HTML_MODE_LEGACY, imgGetter, null);
            } else {
                spanned = Html.fromHtml(resourceString, imgGetter, null);
            }

            string = trimTrailingWhiteSpace(spanned);
        } catch (Exception e) {
        }

        return string;
    }

    public static CharSequence trimTrailingWhiteSpace(CharSequence source) {
        if(source == null)
            return "";
        // Walks back from the end past whitespace: "ab \n" stops at index 1 and yields "ab", and
        // all-whitespace input yields an empty sequence.
        int i = source.length();
        do {
            if(--i < 0)
                break;
        } while(Character.isWhitespace(source.charAt(i)));
        return source.subSequence(0, i + 1);
    }
}
