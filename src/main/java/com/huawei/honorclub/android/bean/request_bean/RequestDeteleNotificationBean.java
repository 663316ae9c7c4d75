/*
 * Request body naming the notifications to delete for the signed-in user. It has only setters, so
 * callers fill both fields before sending.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

import java.util.List;

public class RequestDeteleNotificationBean extends RequestBaseBean {
    private String loginUserId;
    /**
     * Stored by reference as given.
     */
    private List<String> privmsgsIds;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setPrivmsgsIds(List<String> privmsgsIds) {
        this.privmsgsIds = privmsgsIds;
    }
}
