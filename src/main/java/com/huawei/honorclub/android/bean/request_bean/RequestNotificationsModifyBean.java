/*
 * Parameters for an operation on messages: the login user, one message id, an operation type and a
 * list of message types. Each is filled by a setter and stays null until set.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

import java.util.List;

public class RequestNotificationsModifyBean extends RequestBaseBean {

    // 当前登陆用户的userID
    private String loginUserId;

    // 消息ID
    private String privmsgsId;

    // 操作类型
    private String operationType;

    // 通知类型
    private List<String> privmsgsType;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setPrivmsgsId(String privmsgsId) {
        this.privmsgsId = privmsgsId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setPrivmsgsType(List<String> privmsgsType) {
        this.privmsgsType = privmsgsType;
    }
}
