/*
 * Holds a forum id, name and category id with a list of image strings and a list of NewBannerBean,
 * each stored and returned by reference without processing. categoryId is a String here, unlike
 * the int in Forum. The class is Serializable but declares no serialVersionUID, so the runtime
 * computes one from the class structure and any field change alters it.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.bean.response_bean.NewBannerBean;

import java.io.Serializable;
import java.util.List;

public class HmsForumBean implements Serializable {

    private String forumId;
    private String forumName;
    private String categoryId;
    private List<String> forumImgs;
    private List<NewBannerBean> bannerList;

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public List<String> getForumImgs() {
        return forumImgs;
    }

    public List<NewBannerBean> getBannerList() {
        return bannerList;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setForumImgs(List<String> forumImgs) {
        this.forumImgs = forumImgs;
    }

    public void setBannerList(List<NewBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
