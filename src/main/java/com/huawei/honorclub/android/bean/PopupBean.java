package com.huawei.honorclub.android.bean;

/**
 * An entry of a popup menu: a picture and its name.
 */
public class PopupBean {
    private String name;
    /**
     * Both fields come only from the response; there are no setters.
     */
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
