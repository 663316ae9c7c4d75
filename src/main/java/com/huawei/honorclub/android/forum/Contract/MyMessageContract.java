/*
 * Message centre: the Presenter lists, deletes and modifies notifications, and lists and deletes
 * letters. Each call takes its own request bean, so new parameters go into the bean rather than
 * the method signature.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestDeteleLetterBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleNotificationBean;
import com.huawei.honorclub.android.bean.request_bean.RequestLetterUserBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNotificationsModifyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserNotificationsBean;
import com.huawei.honorclub.android.bean.response_bean.LetterUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public interface MyMessageContract {
    interface View {
        /**
         * Both deletions report through this one callback with a BaseResponseBean, so the callback
         * alone does not tell whether a letter or a notification was removed.
         */
        void deteleSuccess(BaseResponseBean baseResponseBean);
        void updateLetterListView(LetterUserResponseBean baseResponseBean);
        void updatetNotificationsView(UserNotificationsResponseBean baseResponseBean);
        void modifySuccess(BaseResponseBean baseResponseBean);
    }

    interface Presenter {
        void getNotifications(RequestUserNotificationsBean requestUserNotificationsBean);
        void getLetterList(RequestLetterUserBean requestLetterUserBean);
        void deleteNotification(RequestDeteleNotificationBean requestDeteleNotificationBean);
        void deleteLetter(RequestDeteleLetterBean requestDeteleLetterBean);
        void modifyNotification(RequestNotificationsModifyBean requestNotificationsModifyBean);
    }
}
