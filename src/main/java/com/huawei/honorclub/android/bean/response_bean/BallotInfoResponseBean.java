package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Voters of a ballot, one page at a time; each entry carries the voter and the vote time.
 */
public class BallotInfoResponseBean extends BaseResponseBean {
    /**
     * Nothing in this class sets it, so it is null unless the response fills it.
     */
    private List<BallotInfo> ballotInfos;

    public List<BallotInfo> getBallotInfos() {
        return ballotInfos;
    }
}
