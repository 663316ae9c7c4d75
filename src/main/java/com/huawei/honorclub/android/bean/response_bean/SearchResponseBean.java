/*
 * A response of a topic search. Unlike most responses here, it has setters, so its total and
 * topics can be replaced after parsing.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Topics found by a search; the total is kept as a string.
 */
public class SearchResponseBean extends BaseResponseBean {
    /**
     * A string; parse it before comparing it with the number of topics loaded.
     */
    private String totalTopics;
    private List<SearchTopicResponseBean> topics;

    public String getTotalTopics() {
        return totalTopics;
    }

    public void setTotalTopics(String totalTopics) {
        this.totalTopics = totalTopics;
    }

    public List<SearchTopicResponseBean> getTopics() {
        return topics;
    }

    public void setTopics(List<SearchTopicResponseBean> topics) {
        this.topics = topics;
    }
}
