/*
 * A Serializable pair of a text description and an image URL string for one content item. The
 * image accessors are named ImageUrls, but they read and write imgUrls, which is a single string,
 * not a list.
 */
package com.huawei.honorclub.android.bean;

import java.io.Serializable;

/**
 * @Description : 帖子内容  适配器bean
 */
public class PostContentBean implements Serializable {

    String desc;
    String imgUrls;

    public PostContentBean() {
    }

    public PostContentBean(String desc, String imageUrls) {
        this.desc = desc;
        this.imgUrls = imageUrls;
    }

    public String getImageUrls() {
        return imgUrls;
    }

    public String getDesc() {
        return desc;
    }

    public void setImageUrls(String imageUrls) {
        this.imgUrls = imageUrls;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
