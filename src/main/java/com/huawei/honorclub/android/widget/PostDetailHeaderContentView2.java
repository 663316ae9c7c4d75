/*
 * Renders a post body as a non-scrolling vertical list of TopicDetailContent items through
 * PostDetailContentAdapter. setData(TopicDetail) picks a path by topic type: type "17" becomes
 * image items followed by one text item, while other types have their HTML parsed by
 * TopicContentParser into items. Either way the resulting list is also stored in the static
 * postDetails for use outside this view. The static changeHtmlImgSize rewrites post HTML, hiding
 * iframes until they load and replacing hidden paragraphs with a tip string.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.PostDetailContentAdapter;
import com.huawei.honorclub.android.bean.ImageBean;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.util.TopicContentParser;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 帖子详情web 内容头部view  遍历解析
 */

public class PostDetailHeaderContentView2 extends RecyclerView {

    private String htmlContext;
    private PostDetailContentAdapter adapter;

    /**
     * Filled only by the image-and-text path, and cleared at the start of each such call.
     */
    private ArrayList<String> imgUrls;
    private ArrayList<TopicDetailContent> topicDetailContents;
    private Context mContext;

    /** 本地帖子详情 */
    public static ArrayList<TopicDetailContent> postDetails;

    public PostDetailHeaderContentView2(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public PostDetailHeaderContentView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public PostDetailHeaderContentView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    public void initView(Context context) {//重写RecyclerView  禁止自动滑动在最底层
        // Vertical scrolling is disabled, so the list does not scroll by itself inside a scrolling
        // parent.
        setLayoutManager(new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imgUrls = new ArrayList<>();
        adapter = new PostDetailContentAdapter(mContext, this);
        setAdapter(adapter);
    }

    public void setData(PostElementtBean postElementtBean) {
        if (postElementtBean == null) {
            return;
        }
        // The post's HTML body is rendered as a topic's text is.
        TopicDetail topicDetail = new TopicDetail();
        topicDetail.setTopicText(postElementtBean.getContext());
        setData(topicDetail);
    }

    /**
     *   调整iframe显示样式，并替换隐藏段落的提示文字
     *
     * @param html   显示的字符串
     * @param isRead true 显示作者可见的提示   false 显示隐藏内容提示
     */
    public static String changeHtmlImgSize(Context mContext, @Nullable String html, boolean isRead) {
        try {
            if (html == null) {
                html = "";
            }
            // Newlines are turned into line breaks first, because HTML parsing would otherwise
            // collapse them into spaces.
            html = html.replace("\n", "<br>");

            Document doc = Jsoup.parse(html);
            Elements elements = doc.getElementsByTag("iframe");
            for (Element ele : elements) {
                // Each iframe stays hidden until its onload handler caps its width at 100% and
                // makes it visible.
                ele.attr("style", "visibility: hidden;" + "frameborder:0;border:0;margin:0;scrolling:0");
                ele.attr("onload", "this.style.maxWidth = '100%'; this.style.visibility ='visible';this.style.align='center'");
            }

            Elements hide = doc.getElementsByClass("HIDE");
            for (Element ele : hide) {
                // Only p elements with class HIDE are replaced, and other tags with that class
                // keep their content. isRead true puts the author-visible tip in as plain text,
                // while false puts the hidden-content tip between line breaks.
                if (ele.tagName().equalsIgnoreCase("p")) {
                    if (isRead) {
                        ele.text(mContext.getString(R.string.post_content_hide_tips_author));
                    } else {
                        ele.html("<br>" + mContext.getString(R.string.post_content_hide_tips) + "<br>");
                    }
                }
            }
            return doc.toString();
        } catch (Exception e) {
            // On failure the input is returned with its newlines already converted, or as an empty
            // string if it was null.
            return html;
        }
    }

    public static void setStaticPostDetail(ArrayList<TopicDetailContent> topicDetailContents) {
        PostDetailHeaderContentView2.postDetails = topicDetailContents;
    }

    public ArrayList<TopicDetailContent> getTopicDetailContents() {
        return topicDetailContents;
    }

    public void setData(TopicDetail topicDetail) {
        if (topicDetail == null) {
            return;
        }

        // Type "17" topics carry an image list and plain text instead of HTML.
        if (TextUtils.equals(topicDetail.getTopicType(), "17")) {
            setData(topicDetail.getImageList(), topicDetail.getPlainText());
        } else {
            // Items with type 2 are images, and their values are gathered below as the adapter's
            // image URL list.
            topicDetailContents = TopicContentParser.parseForumContent(TopicContentParser.changeHtmlImgSize(mContext, topicDetail.getTopicText(), false));

            ArrayList<String> urls = new ArrayList<>();
            for (TopicDetailContent content : topicDetailContents) {
                // 2 为图片类型
                if (content.getItemType() == 2) {
                    urls.add(content.getValue());
                }
            }
            adapter.setData(topicDetailContents, urls);
        }

        // The static list is updated on both paths, since the type "17" path assigns
        // topicDetailContents inside the overload it calls.
        setStaticPostDetail(topicDetailContents);
    }

    /**
     * Items are built in a fixed order, with images in list order first and the text as the last
     * item.
     */
    public void setData(@NonNull List<ImageBean> images, @NonNull String plainTxt) {
        topicDetailContents = new ArrayList<>();
        imgUrls.clear();
        for (ImageBean image : images) {
            TopicDetailContent content = new TopicDetailContent(2, image.getThumbnailPath());
            content.setImageBean(image);
            topicDetailContents.add(content);

            // imgUrls holds only the URLs of the images passed to this call.
            // Thumbnails are shown, while full image paths are collected.
            imgUrls.add(image.getImagePath());
        }
        TopicDetailContent textContent = new TopicDetailContent(1, plainTxt);
        topicDetailContents.add(textContent);
        adapter.setData(topicDetailContents, imgUrls);
    }

    private ImageBean getImage(@NonNull String topicDetailContentValue, @Nullable List<ImageBean> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return null;
        }

        for (ImageBean image : imageList) {
            if (topicDetailContentValue.startsWith(image.getImagePath())) {
                return image;
            }
        }

        return null;
    }
}
