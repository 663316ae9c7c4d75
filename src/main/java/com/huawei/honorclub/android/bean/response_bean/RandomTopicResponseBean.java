/*
 * Wraps a list of RandomTopic entries next to the common BaseResponseBean fields. The list is null
 * until it is set or filled from the response.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.RandomTopic;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class RandomTopicResponseBean extends BaseResponseBean {

    List<RandomTopic> topicList;

    public List<RandomTopic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<RandomTopic> topicList) {
        this.topicList = topicList;
    }
}
