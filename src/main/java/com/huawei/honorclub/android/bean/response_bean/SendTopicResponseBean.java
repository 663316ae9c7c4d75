package com.huawei.honorclub.android.bean.response_bean;

/**
 * Result of publishing a topic. A SendPostResultBean, so observers of either type can take it.
 */
public class SendTopicResponseBean extends SendPostResultBean {
}
