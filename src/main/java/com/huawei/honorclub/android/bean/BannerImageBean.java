/*
 * Holds one carousel picture's address, which can be read and set, and a number that callers only
 * set.
 */
package com.huawei.honorclub.android.bean;

/**
 * One picture of a banner carousel.
 */
public class BannerImageBean {
    private String url;
    private int num;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
