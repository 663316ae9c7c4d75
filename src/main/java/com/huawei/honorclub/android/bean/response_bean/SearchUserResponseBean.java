package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.SearchUser;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Users found by a search. The total keeps the key totalTopics used by the topic search.
 */
public class SearchUserResponseBean extends BaseResponseBean {
    /**
     * An int here, while the topic search keeps totalTopics as a string; the key is shared, the
     * type is not.
     */
    private int totalTopics;
    private List<SearchUser> userList;

    public int getTotalTopics() {
        return totalTopics;
    }

    public List<SearchUser> getUserList() {
        return userList;
    }
}
