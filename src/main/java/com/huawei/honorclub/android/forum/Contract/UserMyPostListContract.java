/*
 * Requests one page of a user's posts by id, page number and type string, with results returned
 * through myPostListResult.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.response_bean.UserTopicListResponseBean;

public interface UserMyPostListContract {
    interface Presenter{
        void getMyPostList(String topicId, int page, String type);
    }
    interface View{
        void myPostListResult(UserTopicListResponseBean result);
    }
}
