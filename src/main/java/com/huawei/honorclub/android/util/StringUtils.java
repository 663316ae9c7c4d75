/*
 * Converts HTML special characters in user text to entities before sending, and turns entities in
 * server text back into plain characters.
 */
package com.huawei.honorclub.android.util;

/**
 * 文本的html转义与还原
 */
public class StringUtils {

    /**
     * 发送前转义用户输入的html特殊字符，'&'最先处理以免重复转义
     */
    public static String escapeReplace(String text) {
        if (text == null) {
            return null;
        }
        // '&' goes first, so the entities added after it are not escaped again, e.g. "<" becomes
        // "&lt;" and not "&amp;lt;".
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /**
     * 把服务器返回的转义字符还原为纯文本，'&amp;'最后处理
     */
    public static String pureTextReturn(String text) {
        if (text == null) {
            return null;
        }
        // "&amp;" goes last, so "&amp;lt;" becomes the literal text "&lt;" rather than "<".
        // "&#039;" is also accepted as an apostrophe, and "&nbsp;" becomes a plain space.
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&#039;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
