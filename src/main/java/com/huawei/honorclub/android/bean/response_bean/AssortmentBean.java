/*
 * Carries one tag's image, name and numeric id on top of BaseResponseBean, and hands the id out as
 * text, so an unset id reads as "0".
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class AssortmentBean extends BaseResponseBean {
    private String appImage;
    private int tagsId;
    private String tagName;

    public String getAppImage() {
        return appImage;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagsId() {
        return String.valueOf(tagsId);
    }
}
