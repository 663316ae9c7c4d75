/*
 * Forwards two activity requests from the contract view to ForumApiHelper: loading an activity's
 * details and updating the user's attendance status. Each result goes back to the view. Failures
 * have no separate callback; both methods pass null to the same result callback, so the view must
 * read null as failure. Each call subscribes afresh, and the presenter holds no state beyond the
 * view and the helper.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestAgActivityDetailBean;
import com.huawei.honorclub.android.bean.response_bean.AgActivityDetailResponseBean;
import com.huawei.honorclub.android.forum.Contract.NewActivityDetailContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AgActivityDetailPresenter implements NewActivityDetailContract.Presenter{

    private NewActivityDetailContract.View view;
    private ForumApiHelper forumApiHelper;

    public AgActivityDetailPresenter(Context context, NewActivityDetailContract.View view) {
        forumApiHelper = new ForumApiHelper(context);
        this.view = view;
    }

    @Override
    public void getNewActivityDetails(RequestAgActivityDetailBean requestBean) {
        forumApiHelper.getNewActivityDetails(requestBean).subscribe(new Observer<AgActivityDetailResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure reaches activityResult as null, in place of the response bean.
                view.activityResult(null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AgActivityDetailResponseBean agActivityDetailResponseBean) {
                view.activityResult(agActivityDetailResponseBean);
            }
        });
    }

    @Override
    public void attendActivityStatus(RequestAgActivityDetailBean requestBean) {
        forumApiHelper.updateAttendStatus(requestBean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Follows the same rule as the detail call: attendStatusResult gets null on
                // failure and the response bean on success.
                view.attendStatusResult(null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponseBean item) {
                view.attendStatusResult(item);
            }
        });
    }
}
