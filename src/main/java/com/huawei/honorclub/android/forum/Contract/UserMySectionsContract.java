/*
 * Lists a user's followed sections page by page and changes follow status, and each request has
 * its own View callback.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.response_bean.ForumListResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public interface UserMySectionsContract {
    interface View{
        void mySectionsListResult(ForumListResponseBean result);
        void followSuccessStatus(BaseResponseBean result);
    }
    interface Presenter{
        void getMySectionsList(String topicId, int page);
        /**
         * The status is passed as a String, and the outcome comes back only as a base response
         * bean through followSuccessStatus.
         */
        void cancelFollowStatus(String userId, String status);
    }
}
