package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Push setting as stored on the server; sent back unchanged when it is updated.
 */
public class ResponsePushSettingBean extends BaseResponseBean {
    /**
     * Kept as a raw string; no mapping to a boolean is done here.
     */
    private String msgPush;

    public String getMsgPush() {
        return msgPush;
    }
}
