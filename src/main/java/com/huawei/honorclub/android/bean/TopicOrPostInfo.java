/*
 * Read-only record of a topic or post's owner id, subject, creation time, deletion state and
 * creator; it declares getters only, with no setters or constructor, so no code in it assigns the
 * fields.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.UserInfoBean;

public class TopicOrPostInfo {
    private int ownerId;
    private String ownerSbuject;
    private String createTime;
    private boolean isDelete;
    private UserInfoBean createUser;

    public int getOwnerId() {
        return ownerId;
    }

    public String getOwnerSbuject() {
        return ownerSbuject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public UserInfoBean getCreateUser() {
        return createUser;
    }
}
