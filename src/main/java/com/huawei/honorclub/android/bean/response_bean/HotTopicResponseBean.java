/*
 * A response holding the hot topics list. Each HotTopicBean keeps the server's string fields, and
 * the list is null unless filled.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class HotTopicResponseBean extends BaseResponseBean {
    private List<HotTopicBean> hotTopics;

    public List<HotTopicBean> getHotTopics() {
        return hotTopics;
    }
}
