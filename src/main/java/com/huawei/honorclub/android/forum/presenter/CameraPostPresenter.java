/*
 * Fetches banners for the camera post screen through HomeApiHelper and passes them to the view,
 * with a single request per loadBanner call.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.forum.Contract.CameraPostContract;
import com.huawei.honorclub.android.net.netApi.HomeApiHelper;
import com.huawei.honorclub.modulebase.bean.BannerResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CameraPostPresenter implements CameraPostContract.Presenter {
    private CameraPostContract.View iView;
    private Context context;

    //Api接口类
    private final HomeApiHelper homeApiHelper;

    public CameraPostPresenter(Context context, CameraPostContract.View iView) {
        this.context = context;
        this.iView = iView;
        homeApiHelper = new HomeApiHelper(context);
    }

    /**
     * The view is called in both outcomes: with the response's banner list on success and with
     * null on error, so showBanner has to accept null.
     */
    @Override
    public void loadBanner() {
        //广告位
        homeApiHelper.getBanner(10)
                .subscribe(new Observer<BannerResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BannerResponseBean value) {
                        iView.showBanner(value.getBanners());
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.showBanner(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
