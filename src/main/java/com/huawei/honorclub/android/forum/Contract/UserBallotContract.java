/*
 * Pairs a single ballot-info request with two View outcomes: a user list built from
 * BallotInfoResponseBean, or an errorView call that carries no data.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestBallotInfoBean;
import com.huawei.honorclub.android.bean.response_bean.BallotInfoResponseBean;

public interface UserBallotContract {
    interface View{
        void showUserList(BallotInfoResponseBean ballotInfoResponseBean);
        void errorView();
    }
    interface Presenter{
        void getBallotInfo(RequestBallotInfoBean ballotInfoBean);
    }
}
