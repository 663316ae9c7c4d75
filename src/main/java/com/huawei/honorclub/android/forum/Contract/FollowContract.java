/*
 * Follow action: followUser takes type, user id and source strings, and the View receives the raw
 * follow response.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;

public interface FollowContract {
    interface View {
        void onFollowResult(FollowUserResponseBean response);
    }

    interface Presenter {
        void followUser(String type, String userId, String source);
    }
}
