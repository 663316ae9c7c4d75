package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.honorclub.android.bean.PostDetailContentBean;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.android.util.TopicContentParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Post content into the items the post detail shows (PostDetailHeaderContentView2 runs
 * changeHtmlImgSize, then parseForumContent): text with its inline markup, emoji and links,
 * pictures with their size, videos, hidden parts replaced by the tip. The draft list splits
 * with HtmlParser the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class PostContentParserTest {
    /**
     * The same URL goes in and is expected out, so the parser must pass a picture's src through
     * unchanged.
     */
    private static final String PIC = "http://127.0.0.1:18321/pic/shot-1.jpg";

    private static List<TopicDetailContent> detailItems(String html) {
        Context context = RuntimeEnvironment.getApplication();
        // This is the same order the detail view uses: the size change first, then the split.
        return TopicContentParser.parseForumContent(TopicContentParser.changeHtmlImgSize(context, html, false));
    }

    private static List<Integer> types(List<TopicDetailContent> items) {
        List<Integer> out = new ArrayList<>();
        for (TopicDetailContent item : items) {
            out.add(item.getType());
        }
        return out;
    }

    @Test
    public void aWebPostSplitsIntoTextPictureTextVideoText() {
        String html = "<p>Hi all, my <b>first</b> night shots <img src=\"http://127.0.0.1:18321/pic/emoji_03.png\"/></p>"
                + "<p><img src=\"" + PIC + "\" style=\"width: 640px; height: 480px;\"/></p>"
                + "<p>Settings: <span style=\"font-weight: bold\">ISO 100</span>, 2 s</p><p><br></p><p><br></p><p><br></p>"
                + "<p>Video:</p><p><iframe src=\"https://video.example/embed/42\" width=\"560\" height=\"315\"></iframe></p>"
                + "<p>More at <a href=\"http://127.0.0.1:18321/topic/7\">this thread</a>.</p>"
                + "<p class=\"HIDE\">secret</p><p><br></p>";
        List<TopicDetailContent> items = detailItems(html);

        // 1 is text, 2 picture, 3 video. The emoji img stays inside text, so only the sized
        // picture becomes a type 2 item.
        assertEquals(List.of(1, 2, 1, 3, 1), types(items));
        // Emoji stay inline in the text; the blank line before the picture is dropped.
        assertTrue(items.get(0).getValue().startsWith("Hi all, my <b>first</b> night shots <img"));
        assertTrue(items.get(0).getValue().contains("emoji_03.png"));
        // The first text ends before the picture without a trailing break.
        assertFalse(items.get(0).getValue().endsWith("<br>"));
        // The picture keeps the size its style gives.
        assertEquals(PIC, items.get(1).getValue());
        // Width and height come as strings; parsing as float lets "640" and "640.0" both pass.
        assertEquals(640f, Float.parseFloat(items.get(1).getImageBean().getWidth()), 0f);
        assertEquals(480f, Float.parseFloat(items.get(1).getImageBean().getHeight()), 0f);
        // Empty paragraphs become at most two line breaks.
        assertTrue(items.get(2).getValue().contains("<span style=\"font-weight: bold\">ISO 100</span>, 2 s<br><br>Video:"));
        // Three empty paragraphs collapse to two breaks, as in "2 s<br><br>Video:".
        assertFalse(items.get(2).getValue().contains("<br><br><br>"));
        assertEquals("https://video.example/embed/42", items.get(3).getValue());
        // Links stay as markup; a hidden paragraph shows the tip instead of its text; no break at the end.
        String last = items.get(4).getValue();
        assertTrue(last.contains("<a href=\"http://127.0.0.1:18321/topic/7\">this thread</a>"));
        assertTrue(last.contains(RuntimeEnvironment.getApplication().getString(R.string.post_content_hide_tips)));
        assertFalse(last.contains("secret"));
        // The trailing empty paragraph adds no break after the tip.
        assertFalse(last.endsWith("<br>"));
    }

    @Test
    public void appWrittenAndPlainTextPosts() {
        // The app's editor writes one paragraph per text block and per picture, with no size.
        List<TopicDetailContent> items = detailItems("<p>Look at this</p><p><img src='" + PIC + "'/></p><p>Taken at night</p>");
        assertEquals(List.of(1, 2, 1), types(items));
        assertEquals("Look at this", items.get(0).getValue().trim());
        assertEquals(PIC, items.get(1).getValue());
        // A picture without a style gets no image bean at all, not a zero size.
        assertNull(items.get(1).getImageBean());
        assertEquals("Taken at night", items.get(2).getValue().trim());

        // Plain text is one text item, its line breaks kept.
        items = detailItems("Line one\nLine two\n\nLine four");
        assertEquals(List.of(1), types(items));
        // Spaces are stripped before comparing, so only words and breaks must match. "\n\n" must
        // give two breaks.
        assertTrue(items.get(0).getValue().replace(" ", "").equals("Lineone<br>Linetwo<br><br>Linefour"));

        // The draft list splits the same post into paragraph, picture and paragraph beans.
        List<PostDetailContentBean> draft = HtmlParser.toHtmlElement("<p>Look at this</p><p><img src='" + PIC + "'/></p><p>Taken at night</p>", true);
        assertEquals(3, draft.size());
        assertEquals(1, draft.get(0).htmlElement.getType());
        assertEquals(2, draft.get(1).htmlElement.getType());
        assertEquals(PIC, draft.get(1).htmlElement.getValue());
        // Draft text beans keep their paragraph tags, unlike the detail items, whose text is
        // compared trimmed.
        assertEquals("<p>Taken at night</p>", draft.get(2).htmlElement.getValue());
    }
}
