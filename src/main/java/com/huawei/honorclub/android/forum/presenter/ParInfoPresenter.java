/*
 * Loads a forum's moderators and its proclamation through CommonApiHelper and passes them to
 * IPartInfolView. Both methods take a forum id, subscribe to the helper's Observable, and call one
 * view method with the result or with null on error. Unlike the contract-based presenters, this
 * class talks to a view interface directly and has no presenter interface.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.MederatorBean;
import com.huawei.honorclub.android.bean.ProclamationBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IPartInfolView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ParInfoPresenter {
    private CommonApiHelper commonApiHelper;
    private IPartInfolView iPartInfolView;
    public ParInfoPresenter(Context context,IPartInfolView iPartInfolView) {
        // One helper is created here and shared by both requests.
        commonApiHelper = new CommonApiHelper(context);
        this.iPartInfolView=iPartInfolView;
    }

    /**
     * Sends the moderator list for forum fid to showMederator.
     */
    public void getMederatorList(String fid){
        Observable<ListResponseBean<MederatorBean>> observable=commonApiHelper.getMederatorList(fid);
        observable.subscribe(new Observer<ListResponseBean<MederatorBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(ListResponseBean<MederatorBean> mederatorListResponseBean) {
                // Only the result list is passed on; the rest of the ListResponseBean wrapper is
                // discarded.
                iPartInfolView.showMederator(mederatorListResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the view that loading the moderators failed.
                iPartInfolView.showMederator(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Sends the proclamation for forum fid to showParInfo.
     */
    public void getProclamation(String fid){
        Observable<ProclamationBean> observable=commonApiHelper.getProclamation(fid);
        observable.subscribe(new Observer<ProclamationBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(ProclamationBean proclamationBean) {
                // Both branches forward the bean as received, so a null proclamation reaches the
                // view as null, the same value it gets on error.
                if (proclamationBean==null){
                    iPartInfolView.showParInfo(null);
                }else {
                    iPartInfolView.showParInfo(proclamationBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                iPartInfolView.showParInfo(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }


}
