package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

/**
 * Asks for one page of the voters of a ballot, as seen by the signed-in user; an empty itemName
 * means the voters of all items.
 */
public class RequestBallotInfoBean extends RequestBaseBean {
    /**
     * There is no setter for the user id; build a new bean to ask as another user.
     */
    private String loginUserId;
    private String topicId;
    private String postId;
    private String itemName;
    private String pageIndex;

    /**
     * itemName is the ballot item whose voters are wanted; the user id is the signed-in one.
     */
    public RequestBallotInfoBean(String topicId, String postId, String itemName, String pageIndex) {
        // Read once at construction, so a later sign-in or sign-out does not change a bean already
        // built.
        this.loginUserId = HwAccountManager.getInstance().getUserId();
        this.topicId = topicId;
        this.postId = postId;
        this.itemName = itemName;
        // A string page number, passed on unchanged.
        this.pageIndex = pageIndex;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getItemName() {
        return itemName;
    }
}
