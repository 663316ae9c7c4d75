package com.huawei.honorclub.android.bean;

/**
 * A tag of a topic.
 */
public class SubTopicInfo {
}
