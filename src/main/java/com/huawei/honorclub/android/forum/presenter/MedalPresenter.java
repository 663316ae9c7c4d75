/*
 * Fetches a user's medal data through UserApiHelper and hands each result to MedalContract.View.
 * Each public method asks the helper for an Observable, subscribes an anonymous Observer to it,
 * and forwards the emitted bean to one view callback. On error that same callback gets null, so
 * the view must treat null as a failed request. getMedalCenterList sends the same request as
 * getUserInfoMedal but splits the returned medals into two category groups before display. The
 * view and helper set in the constructor are the only state, shared by all four requests.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.forum.Contract.MedalContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MedalPresenter implements MedalContract.Presenter {
    /**
     * Used only to build the helper in the constructor.
     */
    private Context mContext;
    private MedalContract.View view;
    private UserApiHelper userApiHelper;

    public MedalPresenter(Context context, MedalContract.View mView) {
        mContext = context;
        view = mView;
        // One helper instance serves every request this presenter makes.
        userApiHelper = new UserApiHelper(mContext);
    }

    /**
     * Passes the medal list through to showUserInfoMedal without changing it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getUserInfoMedal(String uid, String language, String token) {
        Observable<MedalListBean> observable = userApiHelper.getUserInfoMedal(uid, language, token);
        observable.subscribe(new Observer<MedalListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MedalListBean medals) {
                view.showUserInfoMedal(medals);
            }

            @Override
            public void onError(Throwable e) {
                // Failure reaches the view as null through the same callback used for success.
                view.showUserInfoMedal(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uses the same helper call as getUserInfoMedal, then reshapes the single response into a
     * two-entry list of category groups for showMedalList.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getMedalCenterList(String uid, String language, String token) {
        Observable<MedalListBean> observable = userApiHelper.getUserInfoMedal(uid, language, token);
        observable.subscribe(new Observer<MedalListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MedalListBean medals) {
                // A null emission ends the callback without notifying the view, unlike a null
                // medal list below, which sends (null, null).
                if (medals == null) {
                    return;
                }
                List<MedalListBean> medalList = new ArrayList<>();
                List<MedalBean> beans = medals.getMedals();
                MedalListBean lightMedal = new MedalListBean();
                List<MedalBean> lightList = new ArrayList<>();
                MedalListBean noLightMedal = new MedalListBean();
                List<MedalBean> noLightList = new ArrayList<>();
                // With no medal list, the view gets the same (null, null) it gets on a request
                // error.
                if (beans == null) {
                    view.showMedalList(null, null);
                    return;
                }
                // Category "2" goes to lightList and category "1" to noLightList; any other
                // category is dropped. For example, categories "2","1","3","2" give two light
                // medals, one unlit medal, and lose the "3".
                for (int i = 0; i < beans.size(); i++) {
                    MedalBean bean = beans.get(i);
                    String category = beans.get(i).getMedalCategory();
                    if (category.equals("2")) {
                        lightList.add(bean);
                    } else if (category.equals("1")) {
                        noLightList.add(bean);
                    }
                }
                // Both groups copy the claimed, total and unclaimed counts from the whole
                // response, so these counts describe all medals, not just the group. Each group's
                // type repeats the category it was filtered on.
                lightMedal.setClaimedMedal(medals.getClaimedMedal());
                lightMedal.setMedals(lightList);
                lightMedal.setTotalMedal(medals.getTotalMedal());
                lightMedal.setUnClaimed(medals.getUnClaimed());
                lightMedal.setType("2");
                noLightMedal.setClaimedMedal(medals.getClaimedMedal());
                noLightMedal.setMedals(noLightList);
                noLightMedal.setTotalMedal(medals.getTotalMedal());
                noLightMedal.setUnClaimed(medals.getUnClaimed());
                noLightMedal.setType("1");
                // Position matters: index 0 always holds the category "2" group and index 1 the
                // category "1" group.
                medalList.add(0, lightMedal);
                medalList.add(1, noLightMedal);
                // The response's last medal goes as a separate first argument beside the grouped
                // list.
                view.showMedalList(medals.getLastMedal(),medalList);
            }

            @Override
            public void onError(Throwable e) {
                view.showMedalList(null,null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the details of medal _mid and passes them, or null on error, to showMedalDetails.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getMedalDetails(String uid, String language, String token, String _mid) {
        Observable<MedalDetails> observable = userApiHelper.getMedalDetails(uid, language, token, _mid);
        observable.subscribe(new Observer<MedalDetails>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MedalDetails medalDetails) {
                view.showMedalDetails(medalDetails);
            }

            @Override
            public void onError(Throwable e) {
                view.showMedalDetails(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends only uid and _mid, with no language or token, and reports the BaseResponseBean, or
     * null on error, to showReceiveMedal.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getReceiveMedal(String uid, String _mid) {
        Observable<BaseResponseBean> observable = userApiHelper.getReceiveMedal(uid, _mid);
        observable.subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean responeBean) {
                view.showReceiveMedal(responeBean);
            }

            @Override
            public void onError(Throwable e) {
                view.showReceiveMedal(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
