/*
 * Reads a topic type from the response: getPostType returns the topicType field.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class PostTypeBean extends BaseResponseBean {

    private String topicType;

    public String getPostType() {
        return topicType;
    }
}
