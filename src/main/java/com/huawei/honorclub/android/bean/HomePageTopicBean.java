/*
 * Extends TopicBean for a home-page list entry, adding a summary, three image path slots, a
 * description, a creator id, a portrait URL, a total count and an image count. It implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, which lets a multi-type adapter
 * choose the row layout from each item's type. All fields are strings returned as stored, except
 * description.
 */
package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.util.StringUtils;

public class HomePageTopicBean extends TopicBean implements MultiItemEntity {
    private String summary;
    private String imgPath1;
    private String imgPath2;
    private String imgPath3;
    private String description;
    private String creater_id;
    private String portraitUrl;
    private String totalCount;
    /**
     * Kept as text and not tied to the three imgPath fields; nothing here checks that a count of
     * "2" matches two non-null paths.
     */
    private String imgNum;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public String getImgPath3() {
        return imgPath3;
    }

    public void setImgPath3(String imgPath3) {
        this.imgPath3 = imgPath3;
    }

    public String getDescription() {
        // Returns StringUtils.pureTextReturn applied to the stored description, so the value read
        // can differ from what setDescription stored; the raw text is never exposed.
        return StringUtils.pureTextReturn(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public void setCreater_id(String creater_id) {
        this.creater_id = creater_id;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getImgNum() {
        return imgNum;
    }

    public void setImgNum(String imgNum) {
        this.imgNum = imgNum;
    }
}
