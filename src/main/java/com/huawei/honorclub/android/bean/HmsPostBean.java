package com.huawei.honorclub.android.bean;

/**
 * A topic in an HMS forum list.
 */
public class HmsPostBean extends TopicBean {
}
