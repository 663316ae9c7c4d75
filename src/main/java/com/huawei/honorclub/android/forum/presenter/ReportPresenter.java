/*
 * Submits a report through the forum API and passes the outcome to the view's only callback. The
 * view receives the server's BaseResponseBean when a response arrives and null on a network error.
 * It must treat null as failure and otherwise check the bean's own result.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.forum.Contract.ReportContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ReportPresenter implements ReportContract.Presenter {
    private ForumApiHelper forumApiHelper;
    private ReportContract.View view;

    public ReportPresenter(Context context, ReportContract.View view) {
        forumApiHelper = new ForumApiHelper(context);
        this.view = view;
    }

    @Override
    public void submitReport(RequestReportBean reportBean) {
        forumApiHelper.submitReport(reportBean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean reportBean) {
                // Passed on unchanged, whatever its resultCode; the view decides whether the
                // report succeeded.
                view.submitResult(reportBean);
            }

            @Override
            public void onError(Throwable e) {
                view.submitResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
