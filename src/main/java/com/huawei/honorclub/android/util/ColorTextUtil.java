/*
 * Highlights every case-insensitive occurrence of a keyword in a piece of text by putting colour
 * spans on a spannable copy of it.
 */
package com.huawei.honorclub.android.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 搜索结果中关键字高亮
 */
public class ColorTextUtil {

    /**
     * 把text中出现的整个关键字（不区分大小写）标成color；text原有的样式保留。
     * 关键字为空时原样返回。
     */
    public static CharSequence getHighLightWithWholeKeyWord(int color, CharSequence text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Both strings are lowercased with Locale.ROOT, so matching does not depend on the device
        // language. The match indexes are applied to the original text, which relies on
        // lowercasing keeping the length.
        String source = text.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int start = source.indexOf(key);
        while (start >= 0) {
            int end = start + key.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from end makes the matches non-overlapping: in "aaaa" the key "aa"
            // gets spans 0-2 and 2-4.
            start = source.indexOf(key, end);
        }
        return spannable;
    }
}
