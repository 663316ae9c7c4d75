/*
 * Loads one user's profile and follows or unfollows that user for an IUserInfoView. The target
 * user ID is fixed when the presenter is built and both requests use it. A successful follow
 * request is also announced on EventBus so that other subscribers can react.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.bean.FollowEventBus;
import com.huawei.honorclub.android.forum.viewInterface.IUserInfoView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter {
    private CommonApiHelper commonApiHelper;
    private IUserInfoView iUserInfoView;
    private String targetUserId;

    public UserInfoPresenter(Context context, String targetUserId, IUserInfoView iUserInfoView) {
        this.targetUserId = targetUserId;
        this.commonApiHelper = new CommonApiHelper(context);
        this.iUserInfoView = iUserInfoView;
    }

    public void getUserInfo() {
        commonApiHelper.getPersonalInfo(targetUserId).subscribe(new Observer<ListResponseBean<PersonalBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<PersonalBean> personalBeanListResponseBean) {
                // A null or empty result list is handled like a failed request; otherwise only the
                // first entry is shown.
                if (personalBeanListResponseBean.getResultList() == null || personalBeanListResponseBean.getResultList().size() == 0) {
                    iUserInfoView.errorView();
                    return;
                }
                iUserInfoView.showUserInfo(personalBeanListResponseBean.getResultList().get(0));
            }

            @Override
            public void onError(Throwable e) {
                iUserInfoView.errorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void followUser(int type) {
        commonApiHelper.followUser(targetUserId, type).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // Success depends on isSuccess of the response, not only on a response arriving;
                // only then is FollowEventBus posted, always with the text "follow" whatever type
                // was sent.
                if (baseResponseBean.isSuccess()) {
                    iUserInfoView.followResult(true);

                    EventBus.getDefault().post(new FollowEventBus("follow"));
                } else
                    iUserInfoView.followResult(false);
            }

            @Override
            public void onError(Throwable e) {
                // A stream error reports false and posts no event.
                iUserInfoView.followResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
