/*
 * Posting: sending and editing both take RequestSendTopicBean; a send returns the full response,
 * while an edit returns only a success flag.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;

public interface SendTopicContract {
    interface View {
        void onSendTopicResult(SendTopicResponseBean response);
        void onEditTopicResult(boolean success);
    }

    interface Presenter {
        void sendTopic(RequestSendTopicBean requestSendTopicBean);
        void editTopic(RequestSendTopicBean requestSendTopicBean);
    }
}
