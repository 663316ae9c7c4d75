/*
 * Casts a topic vote by option, forum and topic id, and the presenter reports the VoteResponseBean
 * back through the View.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;

public interface VoteContract {
    interface View {
        void onVoteTopicResult(VoteResponseBean bean);
    }

    interface Presenter {
        void voteTopic(String voteOptionID, String forumId, String topicId);
    }
}
