/*
 * A response body for a post listing: a total count kept as a string, plus separate lists of
 * TopicBean and HmsArticleBean entries, on top of the fields BaseResponseBean carries.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class PostBeansList extends BaseResponseBean {
    /**
     * Kept as a string, so it is not tied to the size of either list; the lists stay null until
     * set.
     */
    private String totalTopics;
    private List<TopicBean> topics;
    private List<HmsArticleBean> articles;

    public void setTotalTopics(String totalTopics) {
        this.totalTopics = totalTopics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public String getTotalTopics() {
        return totalTopics;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public List<HmsArticleBean> getArticles() {
        return articles;
    }

    public void setArticles(List<HmsArticleBean> articles) {
        this.articles = articles;
    }
}
