/*
 * Loads and edits the user profile and fetches the unread-message count through UserApiHelper,
 * handing each response (or null on failure) to the UserContract view. getUserInfoDetail skips the
 * request for an empty id. When the fetched profile belongs to the logged-in account, it also
 * stores the profile as JSON under "userInfo" through SPUtil before showing it.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.SPUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonalPresenter implements UserContract.Presenter {

    private Context mContext;
    private UserContract.View view;
    private UserApiHelper userApiHelper;

    public PersonalPresenter(Context context, UserContract.View view) {
        this.mContext = context;
        this.view = view;
        userApiHelper = new UserApiHelper(mContext);
    }

    @Override
    public void getUserInfoDetail(String mUserId) {
        // TextUtils.isEmpty is already true for null, so both null and "" show null without making
        // any request. This early return also guarantees mUserId is non-null when equals is called
        // later.
        if(TextUtils.isEmpty(mUserId) || null == mUserId) {
            view.showUserInfo(null);
            return;
        }
        userApiHelper.getUserInfo(mUserId).subscribe(new Observer<UserInfoResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoResponseBean userInfoResponseBean) {
                if(userInfoResponseBean == null) {
                    view.showUserInfo(null);
                } else {
                    // The requested id is compared with the logged-in id. Viewing another user's
                    // profile skips the cache write. When nobody is logged in, the id is empty and
                    // nothing is cached.
                    String userId = HwAccountManager.getInstance().getUserId();
                    // 不是当前用户的数据不保存
                    if(!TextUtils.isEmpty(userId)) {
                        if (mUserId.equals(userId)) {
                            // The profile is serialized with Gson against its declared class and
                            // overwrites any earlier "userInfo" entry.
                            SPUtil.put("userInfo", new Gson().toJson(userInfoResponseBean, UserInfoResponseBean.class));
                        }
                    }
                    view.showUserInfo(userInfoResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showUserInfo(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void editNameAndPhoto(String nickName, String logUrl) {
        userApiHelper.editNameAndPhoto(nickName, logUrl).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // The full base response is passed on so the view checks success itself. On a
                // network error the view receives null.
                view.showEditNameAndPhoto(baseResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.showEditNameAndPhoto(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getUnReadCount(String uid) {
        // The uid is passed straight to the API with no empty check, unlike getUserInfoDetail.
        userApiHelper.getUnReadCount(uid).subscribe(new Observer<UnreadCountResponeseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UnreadCountResponeseBean responeseBean) {
                view.showUnReadCount(responeseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.showUnReadCount(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
