package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * Users to mention: all users the signed-in user interacts with, or those matching userName.
 */
public class RequestQueryUserBean extends RequestBaseBean {
    private String userId;
    private String userName;

    /**
     * userId is the signed-in user. Pass userName only to narrow the result to matching users.
     */
    public RequestQueryUserBean(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
