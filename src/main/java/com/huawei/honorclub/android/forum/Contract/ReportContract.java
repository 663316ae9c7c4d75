/*
 * Reporting: submitReport takes a request bean, and the View receives the base response through
 * submitResult.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public interface ReportContract {
    interface View {
        void submitResult(BaseResponseBean result);
    }
    interface Presenter {
        void submitReport(RequestReportBean requestReportBean);
    }
}
