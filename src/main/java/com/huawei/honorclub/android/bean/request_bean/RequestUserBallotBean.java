package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

import java.util.List;

/**
 * A vote in a ballot: the names of the chosen items.
 */
public class RequestUserBallotBean extends RequestBaseBean {
    private String loginUserId;
    private String topicId;
    private List<String> itemNames;

    /**
     * All fields are fixed at construction. itemNames is kept by reference, so changing the list
     * before sending changes the vote.
     */
    public RequestUserBallotBean(String loginUserId, String topicId, List<String> itemNames) {
        this.loginUserId = loginUserId;
        this.topicId = topicId;
        this.itemNames = itemNames;
    }
}
