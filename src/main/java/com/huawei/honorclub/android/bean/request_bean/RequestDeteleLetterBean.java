/*
 * Request body for deleting the signed-in user's letters, sent with the fields of RequestBaseBean.
 * Set loginUserId, then either userId or userNos.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

import java.util.List;

/**
 * Letters to delete: one conversation by userId, several by userNos.
 */
public class RequestDeteleLetterBean extends RequestBaseBean {
    /**
     * Null until it is set; no code here fills it from the account.
     */
    private String loginUserId;
    private String userId;
    /**
     * Stored by reference as given; it stays null unless set.
     */
    private List<String> userNos;

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getUserNos() {
        return userNos;
    }

    public void setUserNos(List<String> userNos) {
        this.userNos = userNos;
    }
}
