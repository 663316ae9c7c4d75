/*
 * Holds one operation type string, set once in the constructor.
 */
package com.huawei.honorclub.android.bean;

/**
 * @Description : 帖子详情点击事件
 */
public class PostDetailsFunctionEvent {
    private String optType;

    public PostDetailsFunctionEvent(String type) {
        optType = type;
    }
}
