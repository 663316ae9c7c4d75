/*
 * Loads the splash banner: getAdvice runs on the io scheduler, the map step takes the first banner
 * and downloads its image into a local File through Glide, and the result is delivered on the main
 * thread. The response is kept in splashBean so onNext can hand both the file and the bean to the
 * view. An empty response, a missing image URL or a failed download all end in loadFail.
 */
package com.huawei.honorclub.modulebase.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.modulebase.api.SplashApiHelper;
import com.huawei.honorclub.modulebase.base.Contract.SplashContract;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.bean.BannerResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideApp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SplashPresenter implements SplashContract.Presenter {
    private SplashContract.View iSplashView;
    private SplashApiHelper splashApiHelper;
    private Context context;
    private BannerResponseBean splashBean;

    public SplashPresenter(Context context, SplashContract.View iSplashView) {
        this.iSplashView = iSplashView;
        this.context = context;
        splashApiHelper = new SplashApiHelper(context);
    }

    @Override
    public void getSplash() {
        splashApiHelper.getAdvice().subscribeOn(Schedulers.io()).map(new Function<BaseResponseBean, File>() {
            @Override
            public File apply(BaseResponseBean bean) throws Exception {
                splashBean = (BannerResponseBean) bean;
                if (splashBean == null || splashBean.getBanners() == null || splashBean.getBanners().isEmpty()) {
                    throw new Exception("load fail");
                }
                String picUrl = ((Banner) splashBean.getBanners().get(0)).getBannerImg();
                if (!TextUtils.isEmpty(picUrl)) {
                    // submit().get() blocks the io thread until Glide has the file, so onNext
                    // fires only after the download; a download failure throws out of apply and
                    // reaches onError.
                    return GlideApp.with(context).downloadOnly().load(LoadImageTools.getReplaceImageUrl(picUrl)).submit().get();
                }
                // RxJava 2 does not allow map to return null, so an empty image URL ends in
                // onError and loadFail rather than onNext.
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(File file) {
                iSplashView.loadSplashComplete(file,splashBean);
            }

            @Override
            public void onError(Throwable e) {
                iSplashView.loadFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
