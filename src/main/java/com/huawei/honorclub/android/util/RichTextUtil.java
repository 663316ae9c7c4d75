/*
 * Splits post body HTML into an ordered list of paragraph and image elements and recognizes emoji
 * image URLs. ParseBodyHtml normalizes the HTML with Jsoup and finds each img tag with a regex.
 * The HTML between images becomes "p" elements, and each non-emoji image source becomes an "img"
 * element, while emoji images stay inside the surrounding paragraph HTML. Input that looks like
 * plain text becomes a single paragraph.
 */
package com.huawei.honorclub.android.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class RichTextUtil {
    private static final String TAG = "RichTextUtil";

    /**
     * Holds one piece of the split body; type is fixed at construction from the tag name as 1 for
     * p, 2 for img, 3 for video and -1 for any other tag.
     */
    public static class HtmlElement{
        // 段落：1
        // 图片：2
        // 视频：3
        int type;
        String tagName;
        String value;
        public HtmlElement(String tag, String value){
            tagName = tag;
            if (tag.equals("p")){
                type = 1;
            }else if (tag.equals("img")){
                type = 2;
            }else if (tag.equals("video")){
                type = 3;
            }else {
                type = -1;
            }
            this.value = value;
        }

        public int getType(){
            return this.type;
        }

        public String getTagName(){
            return this.tagName;
        }

        public String getValue(){
            return this.value;
        }
        public void setValue(String value){
            this.value = value;
        }
    }
    public static List<HtmlElement> ParseBodyHtml(String html){
        List<HtmlElement> contentPostList = new ArrayList<>(20);

        if (TextUtils.isEmpty(html)) {
            return contentPostList;
        }
        html = html.trim();

//        逻辑：通过正则表达式提取帖子的图片，按帖子顺序把正文拆成文本段落（p）和图片（img）
        if (!html.startsWith("<") && !html.endsWith(">")){
            html = "<p>" + html.replace("\n", "<br>") + "</p>";
            return Collections.singletonList(new HtmlElement("p", html));
        }



        // Reparsing through Jsoup rewrites the markup in normalized form, with double-quoted
        // attributes, which the src group of the regex relies on.
        html = Jsoup.parseBodyFragment(html).body().html();

        Pattern pattern = Pattern.compile("(<img.+?src=\"(.+?)\".*?>)");
        Matcher matcher = pattern.matcher(html);
        Element element;
        String imgSrc;
        int index = 0;
        while (matcher.find()) {
            imgSrc = matcher.group(2);
            // Emoji matches are skipped without moving index, so their tags remain part of the
            // next paragraph segment.
            if (RichTextUtil.isEmojiImage(imgSrc)){
                continue;
            }
            if (index != matcher.start()){
                element = Jsoup.parseBodyFragment(html.substring(index, matcher.start())).body();
                // Segments that hold only whitespace and no img are dropped, so a segment
                // containing just an emoji img is still kept as a paragraph.
                if (!(TextUtils.isEmpty(element.text().trim()) && element.getElementsByTag("img").size() == 0)){
                    String paragraph = element.html();
                    contentPostList.add(new HtmlElement("p", paragraph));
                }
            }
            contentPostList.add(new HtmlElement("img", imgSrc));
            // index moves to the end of the whole img tag, so the next segment starts right after
            // it.
            index = matcher.end(1);
        }
        // Any HTML after the last non-emoji image becomes the final paragraph under the same
        // emptiness check.
        if (index < html.length()){
            element = Jsoup.parseBodyFragment(html.substring(index, html.length())).body();
            if (!(TextUtils.isEmpty(element.text().trim()) && element.getElementsByTag("img").size() == 0)){
                String paragraph = element.html();
                contentPostList.add(new HtmlElement("p", paragraph));
            }
        }

        return contentPostList;
    }

    public static boolean isEmojiImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Matches names such as "emoji_12.png", "i_f3.gif" or "i_emj_7.gif" anywhere in the URL.
        Pattern pattern = Pattern.compile("(emoji_|i_f|i_emj_)\\d+(\\.gif|\\.png)");
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    public static String getEmojiName(String url) {
        Pattern p = Pattern.compile("(emoji_\\d+)\\.png");
        Pattern pg = Pattern.compile("(i_f\\d+)\\.gif");
        Pattern p2 = Pattern.compile("(i_emj_\\d+)\\.png");
        Matcher m = p.matcher(url);
        Matcher mg = pg.matcher(url);
        Matcher m2 = p2.matcher(url);
        // The i_emj_ pattern is checked first; for example ".../i_emj_7.png" returns "i_emj_7",
        // and a URL matching none of the three patterns returns an empty string.
        if (m2.find()) {
            return m2.group(1);
        }


        if (m.find()) { //smallEmoji
            return m.group(1);
        }
        if (mg.find()){ //gifEmoji
            return mg.group(1);
        }

        return "";
    }
}
