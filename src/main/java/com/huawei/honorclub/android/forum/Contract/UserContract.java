/*
 * Declares three user-profile requests (info detail, unread count and name-and-photo edit), each
 * matched by one View callback with its response bean.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public interface UserContract {
    interface View{
        void showUnReadCount(UnreadCountResponeseBean unreadCountResponeseBean);
        void showUserInfo(UserInfoResponseBean userInfoResponseBean);
        void showEditNameAndPhoto(BaseResponseBean baseResponseBean);
    }
    interface Presenter{
        void getUserInfoDetail(String userId);
        /**
         * The unread-count request takes an id parameter named topicId, not a user id.
         */
        void getUnReadCount(String topicId);
        void editNameAndPhoto(String userId, String photoUrl);
    }
}
