/*
 * Turns forum post HTML into a flat list of TopicDetailContent entries and, separately, rewrites
 * post HTML for display. parseForumContent and parseForumContentMore each parse with Jsoup, walk
 * the node tree recursively into one shared list, then call fixForumContent to trim trailing type
 * 4 entries and merge neighbouring text. Text, links, fonts and inline emoji become HTML strings
 * (type 1), other images their src (type 2), iframes their src (type 3). The predicate helpers
 * classify nodes by tag, style attribute or image URL, while changeHtmlImgSize works alone and
 * returns edited HTML.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ImageBean;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * TopicContentParser 帖子内容解析器
 *
 */
public class TopicContentParser {

    /**
     * Wraps plain text in a paragraph so Jsoup yields a p element whose line breaks are br nodes,
     * e.g. "hi\nthere" becomes "<p>hi<br>there</p>". Input that starts with "<" or ends with ">"
     * is left as is, so "<b>x" passes through unchanged.
     */
    private static String replaceString(String value) {
        String trimText = value.trim();
        //去掉\n换行符后生成段落标签
        if (!trimText.startsWith("<") && !trimText.endsWith(">")) {
            trimText = "<p>" + trimText.replace("\n", "<br>") + "</p>";
        }
        return trimText;
    }

    /**
     * Null is treated as empty text. The walk leaves separate text pieces and line entries in
     * document order, which fixForumContent must merge afterwards.
     */
    public static ArrayList<TopicDetailContent> parseForumContent(String txt) {
        if (txt == null) {
            txt = "";
        }

        txt = replaceString(txt);
        Element body;
        body = Jsoup.parseBodyFragment(txt).body();
        ArrayList<TopicDetailContent> result = new ArrayList<>();
        parseForumContent(body, result);
        fixForumContent(result);
        return result;
    }


    /**
     * Appends to result rather than returning, so each branch can inspect and trim what earlier
     * siblings produced. Iframes are checked first; span and style tags skip the main branch and
     * are either descended into, when needParse finds a real image or iframe inside, or kept whole
     * as one HTML entry so their formatting survives. Any other childless node that matches no
     * branch adds nothing.
     */
    private static void parseForumContent(Node node, List<TopicDetailContent> result) {
        if (isNodeVideo(node)) {
            result.add(new TopicDetailContent(3, node.attr("src")));
        } else if (!isNodeSpan(node) && !isStyleNode(node)) {
            if (isNodeText(node)) {
                // A text node's outerHtml is its escaped HTML form; whitespace-only text is
                // dropped.
                String content = node.outerHtml();
                if (!TextUtils.isEmpty(content.trim())) {
                    // Bold is detected from the node itself or its direct parent only, not from
                    // further ancestors.
                    if (isBoldStyle(node)) {
                        content = "<b>" + content + "</b>";
                    }
                    result.add(new TopicDetailContent(1, content));
                }
            } else if (isNodeFont(node)) {
                result.add(new TopicDetailContent(1, node.outerHtml()));
            } else if (isNodeImg(node)) {
                String imgSrc = node.attr("src");
                // Emoji stay inline as HTML so fixForumContent can merge them with the surrounding
                // text.
                if (isEmojiImage(imgSrc)) {
                    result.add(new TopicDetailContent(1, node.outerHtml()));
                } else if (!TextUtils.isEmpty(imgSrc)) {
                    // Up to two trailing type 4 entries are removed so a block image does not
                    // follow blank lines; shouldAddNewLine refuses a third one in a row.
                    if (endWithNewLine(result)) {
                        result.remove(result.size() - 1);
                    }
                    if (endWithNewLine(result)) {
                        result.remove(result.size() - 1);
                    }
                    // Size is attached only when the style mentions both width and height; "width:
                    // 300px; height: 200px" gives the ImageBean "300.0" and "200.0", and an
                    // unparsable value gives "0.0".
                    if (containsImageSize(node)) {
                        TopicDetailContent content = new TopicDetailContent(2, imgSrc);
                        ImageBean imageBean = new ImageBean();
                        float[] wHValue = getImageSize(node);
                        imageBean.setImagePath(imgSrc);
                        imageBean.setWidth(String.valueOf(wHValue[0]));
                        imageBean.setHeight(String.valueOf(wHValue[1]));
                        content.setImageBean(imageBean);
                        result.add(content);
                    } else {
                        result.add(new TopicDetailContent(2, imgSrc));
                    }
                }
            } else if (isNodeBr(node)) {
                // Skipped at the start of the list, right after an image, or when the last two
                // entries are already type 4.
                if (shouldAddNewLine(result)) {
                    result.add(TopicDetailContent.getNewLineContent());
                }
            } else if (isNodeLink(node)) {
                String content = node.outerHtml();
                if (isBoldStyle(node)) {
                    content = "<b>" + content + "</b>";
                }
                result.add(new TopicDetailContent(1, content));
            } else if (node.childNodes().size() > 0) {
                for (int i = 0; i < node.childNodes().size(); i++) {
                    parseForumContent(node.childNodes().get(i), result);
                }

                // A paragraph closes with a line entry unless its only child is whitespace text,
                // so empty paragraphs add no gap.
                if (isNodeP(node) && shouldAddNewLine(result)) {
                    if (node.childNodes().size() == 1 && node.childNodes().get(0) instanceof TextNode && node.childNodes().get(0).outerHtml().trim().isEmpty()) {
                        return;
                    }

                    result.add(TopicDetailContent.getNewLineContent());
                }
            }
        } else if (needParse(node)) {
            for (int i = 0; i < node.childNodes().size(); i++) {
                parseForumContent(node.childNodes().get(i), result);
            }
        } else {
            // A span or style tag holding no non-emoji image or iframe is kept as one HTML string,
            // nested markup included.
            result.add(new TopicDetailContent(1, node.outerHtml()));
        }

    }

    /**
     * True when this element or any descendant (Jsoup's getElementsByTag includes the element
     * itself) is an iframe or an img whose src is not an emoji name; such content needs its own
     * entry, so the caller descends instead of keeping the tag whole.
     */
    private static boolean needParse(Node node) {
        if (node instanceof Element) {
            Element ele = (Element) node;
            int directImgCount;
            List<Element> imgElements = ele.getElementsByTag("img");
            if (imgElements != null) {
                directImgCount = imgElements.size();
            } else {
                directImgCount = 0;
            }

            if (directImgCount > 0) {
                for (Element imgElement : imgElements) {
                    String imgSrc = imgElement.attr("src");
                    if (!isEmojiImage(imgSrc)) {
                        return true;
                    }
                }
            }

            if (ele.getElementsByTag("iframe").size() > 0) {
                return true;

            }
        }

        return false;
    }

    private static boolean isBoldStyle(Node node) {
        if (node instanceof Element) {
            if (containBoldValue((Element) node)) {
                return true;
            }
        }
        return containBoldValue((Element) node.parent());
    }

    private static boolean isStyleNode(Node node) {
        if (!(node instanceof Element)) {
            return false;
        } else {
            Element ele = (Element) node;
            return ele.tagName().equalsIgnoreCase("i") || ele.tagName().equalsIgnoreCase("em") || ele.tagName().equalsIgnoreCase("b") || ele.tagName().equalsIgnoreCase("strong") || ele.tagName().equalsIgnoreCase("big") || ele.tagName().equalsIgnoreCase("small") || ele.tagName().equalsIgnoreCase("ins") || ele.tagName().equalsIgnoreCase("del") || ele.tagName().equalsIgnoreCase("sub") || ele.tagName().equalsIgnoreCase("sup");
        }
    }


    /**
     * A b tag counts as bold; otherwise only the first style declaration containing "font-weight"
     * decides. "bold" or a whole number from 600 to 1000 gives true, so "font-weight: 700" is bold
     * while "bolder" or "600px" is not.
     */
    private static boolean containBoldValue(Element ele) {
        if (ele.tagName().equalsIgnoreCase("b")) {
            return true;
        }
        String attrValue = ele.attr("style");
        if (!TextUtils.isEmpty(attrValue) && attrValue.contains("font-weight")) {
            String[] stylePart = attrValue.split(";");
            for (String partSingle : stylePart) {
                if (partSingle.contains("font-weight")) {
                    String[] fontWeight = partSingle.split(":");
                    if (fontWeight.length >= 2) {
                        String value = fontWeight[1].trim();
                        if (value.equalsIgnoreCase("bold")) {
                            return true;
                        }

                        try {
                            int fontWeightValue = Integer.parseInt(value);
                            if (fontWeightValue >= 600 && fontWeightValue <= 1000) {
                                return true;
                            }

                            return false;
                        } catch (Exception e) {
                            return false;
                        }
                    }

                    return false;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Walks from the end down to index 1, merging entries into their predecessor. Going backwards
     * lets index i be removed without shifting unvisited lower indices, and makes a run of text
     * collapse into its first element. For [text "a", type 4, image] the type 4 entry turns "a"
     * into "a<br>" and disappears, leaving [text "a<br>", image]; the entry at index 0 is never
     * removed here.
     */
    private static void fixForumContent(List<TopicDetailContent> data) {
        removeLastLine(data);
        removeLastLine(data);

        for (int i = data.size() - 1; i > 0; --i) {
            TopicDetailContent content = (TopicDetailContent) data.get(i);
            TopicDetailContent preContent = (TopicDetailContent) data.get(i - 1);
            // A type 4 entry is always removed; it becomes "<br>" only when text precedes it, so
            // one before an image is simply dropped.
            if (content.getType() == 4) {
                if (preContent.getType() == 1) {
                    preContent.setValue(preContent.getValue() + "<br>");
                }

                data.remove(i);
            } else if (content.getType() == 1 && (preContent.getType() == 1 || preContent.getType() == 4)) {
                preContent.setType(1);
                preContent.setValue(preContent.getValue() + content.getValue());
                data.remove(i);
            }
        }
    }

    private static boolean isNodeP(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("p");
    }

    private static boolean isNodeBr(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("br");
    }

    private static boolean isNodeImg(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("img");
    }

    private static boolean isNodeVideo(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("iframe");
    }

    /**
     * Uses find, so the pattern may sit anywhere in the URL, e.g. ".../emoji_12.png".
     */
    private static boolean isEmojiImage(String imageName) {
        Matcher matcher = Pattern.compile("(emoji_|i_f|i_emj_)\\d+(\\.gif|\\.png)").matcher(imageName);
        return matcher.find();
    }

    private static boolean isNodeText(Node node) {
        return node instanceof TextNode;
    }

    private static boolean isNodeFont(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("font");
    }


    private static boolean isNodeSpan(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("span");
    }

    private static boolean isNodeLink(Node node) {
        return node instanceof Element && ((Element) node).tagName().equalsIgnoreCase("a");
    }


    /**
     * Matches a numbered gif or png under one of the listed images/ folders anywhere in the URL.
     */
    public static boolean isSmallImg(String imgSrc) {
        Matcher matcher = Pattern.compile("images/(expression|Catojis|Party|Daily|Fumojis|Dove|weekend|Buddies|Marshamellos|Relaxing|Simple|Yoga)/\\d+(\\.gif|\\.png)").matcher(imgSrc);
        return matcher.find();
    }

    private static boolean containsImageSize(Node node) {
        if (!(node instanceof Element)) {
            return false;
        } else {
            Element ele = (Element) node;
            String styleValue = ele.attr("style");
            return !TextUtils.isEmpty(styleValue) && styleValue.contains("width") && styleValue.contains("height");
        }
    }


    /**
     * True only when both parsed sizes lie strictly between 0 and 24; a missing or unparsable
     * value stays 0 and gives false.
     */
    private static boolean isSmallSizeImg(Node node) {
        if (!(node instanceof Element)) {
            return false;
        } else {
            Element ele = (Element) node;
            float imgWidth = 0.0F;
            float imgHeight = 0.0F;
            String styleValueString = ele.attr("style");
            String[] styleValues;
            int length;
            int i;
            String styleValue;
            if (!TextUtils.isEmpty(styleValueString) && styleValueString.contains("width") && styleValueString.contains("height")) {
                styleValues = styleValueString.split(";");
                length = styleValues.length;

                for (i = 0; i < length; ++i) {
                    styleValue = styleValues[i];
                    if (styleValue.contains("width")) {
                        String[] sizeValue = styleValue.split(":");
                        if (sizeValue.length >= 2) {
                            String value = sizeValue[1].trim();

                            try {
                                imgWidth = getImageSize(value);
                            } catch (Exception e) {
                            }
                        }
                    }

                    if (styleValue.contains("height")) {
                        String[] sizeValue = styleValue.split(":");
                        if (sizeValue.length >= 2) {
                            String value = sizeValue[1].trim();

                            try {
                                imgHeight = getImageSize(value);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                }
            }

            return imgWidth > 0.0F && imgWidth < 24.0F && imgHeight > 0.0F && imgHeight < 24.0F;
        }
    }

    /**
     * Splits the style on ";" then ":". The loop stops at the first declaration containing
     * "height", so the width used is the last one containing "width" before it; anything not found
     * stays 0, and a non-element gives {0, 0}.
     */
    private static float[] getImageSize(Node node) {
        float[] sizeValues = new float[2];
        if (!(node instanceof Element)) {
            return sizeValues;
        } else {
            Element ele = (Element) node;
            float imgWidth = 0.0F;
            float imgHeight = 0.0F;
            String styleValueString = ele.attr("style");
            String[] styleValues;
            int length;
            int i;
            String styleValue;
            if (!TextUtils.isEmpty(styleValueString) && styleValueString.contains("width") && styleValueString.contains("height")) {
                styleValues = styleValueString.split(";");
                length = styleValues.length;

                for (i = 0; i < length; ++i) {
                    styleValue = styleValues[i];
                    if (styleValue.contains("width")) {
                        String[] sizeValue = styleValue.split(":");
                        if (sizeValue.length >= 2) {
                            String value = sizeValue[1].trim();

                            try {
                                imgWidth = getImageSize(value);
                            } catch (Exception e) {
                            }
                        }
                    }

                    if (styleValue.contains("height")) {
                        String[] sizeValue = styleValue.split(":");
                        if (sizeValue.length >= 2) {
                            String value = sizeValue[1].trim();

                            try {
                                imgHeight = getImageSize(value);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                }
            }
            sizeValues[0] = imgWidth;
            sizeValues[1] = imgHeight;
            return sizeValues;
        }
    }

    /**
     * Strips a trailing "px" and parses the rest, so "120px" gives 120.0 while "50%" is logged and
     * gives 0.
     */
    private static float getImageSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0F;
        } else {
            if (value.endsWith("px")) {
                value = value.substring(0, value.length() - 2);
            }

            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                LogUtil.e("TopicContentParser", "bad size value : " + value);
                return 0.0F;
            }
        }
    }

    /**
     * 是否要加换行
     */
    private static boolean shouldAddNewLine(List<TopicDetailContent> tmpResult) {
        if (tmpResult.size() == 0) {
            return false;
        } else if ((tmpResult.get(tmpResult.size() - 1)).getType() == 2) {
            return false;
        } else {
            // True unless both of the last two entries are type 4.
            return (tmpResult.get(tmpResult.size() - 1)).getType() != 4 || tmpResult.size() < 2 || (tmpResult.get(tmpResult.size() - 2)).getType() != 4;
        }
    }

    private static boolean endWithNewLine(List<TopicDetailContent> tmpResult) {
        if (tmpResult.size() == 0) {
            return false;
        } else {
            return (tmpResult.get(tmpResult.size() - 1)).getType() == 4;
        }
    }

    /**
     * Removes the last entry only if it is type 4; fixForumContent calls it twice to strip at most
     * two.
     */
    private static void removeLastLine(List<TopicDetailContent> data) {
        int count = data.size();
        if (count >= 1) {
            int index = count - 1;
            TopicDetailContent detailContent = data.get(index);
            if (detailContent.getType() == 4) {
                data.remove(index);
            }

        }
    }


    /**
     * Unlike parseForumContent, the text skips replaceString, and the walk has no iframe, span or
     * style branches: spans and style tags are plain containers, and a childless iframe adds
     * nothing.
     */
    public static ArrayList<TopicDetailContent> parseForumContentMore(String txt) {
        if (txt == null) {
            txt = "";
        }

        Element body;
        body = Jsoup.parseBodyFragment(txt).body();
        ArrayList<TopicDetailContent> result = new ArrayList<>();
        parseForumContentMore(body, result);
        fixForumContent(result);
        return result;
    }


    private static void parseForumContentMore(Node node, List<TopicDetailContent> result) {
        if (isNodeText(node)) {
            String content = node.outerHtml();
            if (!TextUtils.isEmpty(content.trim())) {
                if (isBoldStyle(node)) {
                    content = "<b>" + content + "</b>";
                }
                result.add(new TopicDetailContent(1, content));
            }
        } else if (isNodeFont(node)) {
            result.add(new TopicDetailContent(1, node.outerHtml()));
        } else if (isNodeImg(node)) {
            String imgSrc = node.attr("src");
            // Any src without "?IMAGEID=" (in any case) counts as inline and stays HTML; block
            // images get no size.
            if (isSmallImgMore(imgSrc)) {
                result.add(new TopicDetailContent(1, node.outerHtml()));
            } else if (!TextUtils.isEmpty(imgSrc)) {
                if (endWithNewLine(result)) {
                    result.remove(result.size() - 1);
                }
                if (endWithNewLine(result)) {
                    result.remove(result.size() - 1);
                }
                result.add(new TopicDetailContent(2, imgSrc));

            }
        } else if (isNodeBr(node)) {
            if (shouldAddNewLine(result)) {
                result.add(TopicDetailContent.getNewLineContent());
            }
        } else if (isNodeLink(node)) {
            String content = node.outerHtml();
            if (isBoldStyle(node)) {
                content = "<b>" + content + "</b>";
            }
            result.add(new TopicDetailContent(1, content));
        } else if (node.childNodes().size() > 0) {
            for (int i = 0; i < node.childNodes().size(); i++) {
                parseForumContentMore(node.childNodes().get(i), result);
            }

            if (isNodeP(node) && shouldAddNewLine(result)) {
                if (node.childNodes().size() == 1 && node.childNodes().get(0) instanceof TextNode && node.childNodes().get(0).outerHtml().trim().isEmpty()) {
                    return;
                }

                result.add(TopicDetailContent.getNewLineContent());
            }
        }

    }

    public static boolean isSmallImgMore(String imgSrc) {
        String upper = imgSrc.toUpperCase();
        if (!upper.contains("?IMAGEID=")) {  //更多页的表情大小判断
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理帖子详情的HTML：视频iframe加载完成后再显示，隐藏内容替换为提示文字
     *
     * @param context
     * @param txt        帖子HTML内容
     * @param isHidePost 是否显示楼主可见的提示
     */
    public static String changeHtmlImgSize(Context context, String txt, boolean isHidePost) {
        // Newlines become br before parsing, and Jsoup.parse builds a full document, so the result
        // carries html, head and body wrappers even for a fragment.
        try {
            if (txt == null) {
                txt = "";
            }
            txt = txt.replace("\n", "<br>");
            Document document = Jsoup.parse(txt);
            Elements video = document.getElementsByTag("iframe");
            for (Element e : video) {
                String styleValue = "visibility: hidden;frameborder:0;border:0;margin:0;scrolling:0";
                e.attr("style", styleValue);
                // The iframe starts hidden; its onload handler caps width at 100% and makes it
                // visible, so it shows only once loaded.
                e.attr("onload", "this.style.maxWidth = '"
                        + "100%"
                        + "'; this.style.visibility ='visible';this.style.align='center'");
            }

            // Only p elements with class HIDE are replaced: with the author tip as plain text when
            // isHidePost is true, otherwise with the other tip between two line breaks.
            Elements elements = document.getElementsByClass("HIDE");
            for (Element e : elements) {
                if (e.tagName().equalsIgnoreCase("p")) {
                    if (isHidePost) {
                        e.text(context.getString(R.string.post_content_hide_tips_author));
                    } else {
                        e.html("<br>" + context.getString(R.string.post_content_hide_tips) + "<br>");
                    }
                }
            }


            return document.toString();
        } catch (Exception e) {
        }
        // On any failure the input is returned after the newline replacement, not as originally
        // passed.
        return txt;
    }
}
