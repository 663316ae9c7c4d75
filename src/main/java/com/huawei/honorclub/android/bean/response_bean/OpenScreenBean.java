/*
 * Holds an image URL and a skip time for an opening screen, with the skip time stored as text.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class OpenScreenBean extends BaseResponseBean {
    private String imgUrl;
    private String skipTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipTime() {
        return skipTime;
    }

    /**
     * Parses on every call; null or non-numeric skipTime throws NumberFormatException instead of
     * returning a default.
     */
    public int getSkipTimeInt() {
        return Integer.parseInt(skipTime);
    }

    public void setSkipTime(String skipTime) {
        this.skipTime = skipTime;
    }
}
