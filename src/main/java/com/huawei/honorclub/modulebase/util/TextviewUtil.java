/*
 * Turns text with links into a SpannableStringBuilder in which each URLSpan is swapped for a
 * ClickableSpan that passes the link's URL to a UrlClickListener. Two overloads parse an HTML
 * string first. The third takes text that already has spans and can also put a
 * BackgroundDrawableSpan over a keyword. The overloads differ in link colour, in underline and in
 * whether a null listener is tolerated.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * 可点击TextView 设置工具类，点击事件，文本颜色，背景色等;
 */

public class TextviewUtil {
    private static final String TAG = "TextviewUtil";

    public interface UrlClickListener {
        void onClick(String url);
    }

    /**
     * 可内置包含点击事件的url
     */
    public static SpannableStringBuilder makeTextLinkWithListener(String htmlText, final UrlClickListener urlClickListener) {
        // Starts as a plain copy of the input, so for empty text, or when fromHtml does not give a
        // SpannableStringBuilder, the raw string comes back unparsed.
        SpannableStringBuilder result = new SpannableStringBuilder(htmlText);
        if (!TextUtils.isEmpty(htmlText)) {
            CharSequence content = Html.fromHtml(htmlText);
            if (content instanceof SpannableStringBuilder) {
                SpannableStringBuilder style = (SpannableStringBuilder) content;
                // 循环查找对应的UrlSpan
                for (Object urlSpan : style.getSpans(0, style.length(), URLSpan.class)) {
                    // getSpans returns an array, so removing spans from style inside the loop does
                    // not disturb the iteration. Start and end are read before removeSpan, because
                    // a detached span no longer reports its positions.
                    int start = style.getSpanStart(urlSpan);
                    int end = style.getSpanEnd(urlSpan);
                    if (urlSpan instanceof URLSpan) {
                        // url is captured per link, so each replacement span reports its own
                        // address over the same range the URLSpan had. This overload calls
                        // urlClickListener without a null check, so it must not be null.
                        final String url = ((URLSpan) urlSpan).getURL();
                        style.removeSpan(urlSpan);  // 移除URLSpan
                        // 设置自定义的点击事件
                        style.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                urlClickListener.onClick(url);
                            }


                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false); // 去掉下划线
                                ds.setColor(0xFFFF0A0A);        // 设置字体颜色
                            }

                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                result = style;
            }
        }
        return result;
    }


    /**
     * 可内置包含点击事件的url, 可指定颜色和是否显示下划线
     */
    public static SpannableStringBuilder makeTextLinkWithListener(String htmlText, final UrlClickListener urlClickListener, int color, boolean isUnderLine) {
        SpannableStringBuilder result = new SpannableStringBuilder(htmlText);
        if (!TextUtils.isEmpty(htmlText)) {
            CharSequence content = Html.fromHtml(htmlText);
            if (content instanceof SpannableStringBuilder) {
                SpannableStringBuilder style = (SpannableStringBuilder) content;
                // 循环查找对应的UrlSpan
                for (Object urlSpan : style.getSpans(0, style.length(), URLSpan.class)) {
                    int start = style.getSpanStart(urlSpan);
                    int end = style.getSpanEnd(urlSpan);
                    if (urlSpan instanceof URLSpan) {
                        final String url = ((URLSpan) urlSpan).getURL();
                        style.removeSpan(urlSpan);  // 移除URLSpan
                        // 设置自定义的点击事件
                        style.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // A null listener leaves the links styled but inert.
                                if (urlClickListener != null) {
                                    urlClickListener.onClick(url);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // color and isUnderLine are captured from the call, so every link
                                // in this result shares them.
                                ds.setUnderlineText(isUnderLine); // 设置下划线
                                ds.setColor(color);        // 设置字体颜色
                            }

                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                result = style;
            }
        }
        return result;
    }


    /**
     * 可内置包含点击事件的url, 并为关键字设置背景
     */
    public static SpannableStringBuilder makeTextLinkWithListener(CharSequence content, Context context, final UrlClickListener urlClickListener, String key, final int color) {
        // content is treated as text that already has spans, not as HTML. Only a
        // SpannableStringBuilder is processed; any other CharSequence, such as a SpannedString,
        // returns as an unchanged copy.
        SpannableStringBuilder result = new SpannableStringBuilder(content);
        if (content instanceof SpannableStringBuilder) {
            // Works on a copy, so the caller's builder keeps its URLSpans.
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            if (!TextUtils.isEmpty(key) && content.toString().contains(key)) {
                // Only the first occurrence is marked: for content "abcab" and key "ab", the span
                // covers 0 to 2 and the second "ab" stays plain. The contains check guarantees
                // that start is not -1.
                int start = style.toString().indexOf(key);
                int end = start + key.length();
                BackgroundDrawableSpan backgroundDrawableSpan = new BackgroundDrawableSpan(context);
                style.setSpan(backgroundDrawableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // 循环查找对应的UrlSpan
            for (Object urlSpan : style.getSpans(0, style.length(), URLSpan.class)) {
                int start = style.getSpanStart(urlSpan);
                int end = style.getSpanEnd(urlSpan);
                if (urlSpan instanceof URLSpan) {
                    final String url = ((URLSpan) urlSpan).getURL();
                    style.removeSpan(urlSpan); // 移除URLSpan
                    // 设置自定义的点击事件
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // No null check here, so urlClickListener must be non-null before a
                            // link is tapped.
                            urlClickListener.onClick(url);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);// 显示下划线
                            ds.setColor(color);        // 设置字体颜色
                        }

                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            result = style;
        }
        return result;
    }
}
