package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

/**
 * A topic found by a search; highlightText is the matching part of its text.
 */
public class SearchTopicResponseBean {
    private String topicId;
    private String topicTitle;
    private String highlightText;
    private UserInfoBean userInfo;
    private int topicReplies;
    private int topicViews;
    private String createDate;

    /**
     * With no arguments, every field stays null or 0 until the response fills it.
     */
    public SearchTopicResponseBean() {
    }

    /**
     * Wraps a topic of a forum list, so it can be shown with the search results. Its summary
     * stands in for the highlight; counts that are not numbers become 0.
     */
    public SearchTopicResponseBean(TopicBean bean) {
        this.topicId = bean.getTopicId();
        this.topicTitle = bean.getSubject();
        // The summary fills the highlight slot, so wrapped topics show it where search results
        // show matched text.
        this.highlightText = bean.getTopicSummary();
        this.userInfo = bean.getCreateUser();
        // Counts from TopicBean are strings; toInt turns them into the ints this bean holds.
        this.topicReplies = toInt(bean.getTotalReplies());
        this.topicViews = toInt(bean.getTotalViews());
        this.createDate = bean.getCreateDate();
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric input and on
     * values outside the int range, and all of these give 0. For example, "42" gives 42 and "1.5"
     * gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public int getTopicReplies() {
        return topicReplies;
    }

    public int getTopicViews() {
        return topicViews;
    }

    public String getCreateDate() {
        return createDate;
    }
}
