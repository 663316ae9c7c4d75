/*
 * Requests a user's vote-topic list using the same RequestNewCommentBean type as the comment list,
 * and delivers results through voteTopicResult.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.response_bean.VoteTopicListResponseBean;

public interface UserVoteTopicContract {
    interface View {
        void voteTopicResult(VoteTopicListResponseBean result);
    }

    interface Presenter {
        void getvoteTopicList(RequestNewCommentBean newCommentBean);
    }
}
