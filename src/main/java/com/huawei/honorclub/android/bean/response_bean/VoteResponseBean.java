package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Result of a like; totalVotes is the count after it.
 */
public class VoteResponseBean extends BaseResponseBean {
    /**
     * The count arrives as a String, so any arithmetic needs parsing first.
     */
    private String totalVotes;

    public String getTotalVotes() {
        return totalVotes;
    }
}
