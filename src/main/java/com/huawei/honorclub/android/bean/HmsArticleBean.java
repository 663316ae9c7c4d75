/*
 * Holds one article entry of an HMS forum list for the multi-item list adapter, which chooses the
 * layout from getItemType. The view count comes as a string.
 */
package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An article in an HMS forum list, shown as item type 5.
 */
public class HmsArticleBean implements MultiItemEntity {
    private String topicId;
    private String title;
    private String imgUrl;
    private String userName;
    private String browseNum;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    /**
     * Fixed at 5 for every instance. The list adapter maps this number to a layout.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
