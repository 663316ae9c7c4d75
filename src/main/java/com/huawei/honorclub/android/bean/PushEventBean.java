package com.huawei.honorclub.android.bean;

/**
 * Posted when the push service hands out a token.
 */
public class PushEventBean {
    private String pushToken;

    /**
     * The token is stored as given, with no check for null or empty.
     */
    public PushEventBean(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }
}
