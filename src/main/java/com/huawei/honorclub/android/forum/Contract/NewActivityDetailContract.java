/*
 * Activity detail: the Presenter fetches an activity's details and changes its attend status. The
 * View receives the detail response or the attend response.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestAgActivityDetailBean;
import com.huawei.honorclub.android.bean.response_bean.AgActivityDetailResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public interface NewActivityDetailContract {
    interface View {
        void activityResult(AgActivityDetailResponseBean baseResponseBean);
        void attendStatusResult(BaseResponseBean baseResponseBean);
    }

    interface Presenter {
        /**
         * Both Presenter calls take the same request bean type, so a bean built for one activity
         * can serve fetching and attending.
         */
        void attendActivityStatus(RequestAgActivityDetailBean requestAgActivityDetailBean);
        void getNewActivityDetails(RequestAgActivityDetailBean requestAgActivityDetailBean);
    }
}
