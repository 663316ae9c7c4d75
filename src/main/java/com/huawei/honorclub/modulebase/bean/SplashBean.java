/*
 * Splash-screen entry that adds an image URL and a skip time to the fields inherited from
 * AppJumpBean; it is Serializable, and skipTime defaults to 0.
 */
package com.huawei.honorclub.modulebase.bean;

import java.io.Serializable;

/**
 * <li>Description: 启动页图片</li>
 */
public class SplashBean extends AppJumpBean implements Serializable {
    private int skipTime;   // 针对图片 跳过时间
    private String imgUrl;  // 启动页资源url

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
