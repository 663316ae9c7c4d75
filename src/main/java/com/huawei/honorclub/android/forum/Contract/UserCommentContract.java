/*
 * Requests a user's comment list with a RequestNewCommentBean, and the presenter hands the
 * resulting list bean back through the View's only callback.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.response_bean.UserCommentListResponseBean;

public interface UserCommentContract {
    interface View{
        void commentListResult(UserCommentListResponseBean result);
    }
    interface Presenter{
        void getUserCommentList(RequestNewCommentBean newCommentBean);
    }
}
