/*
 * Supplies one shared Rx transformer that every helper applies to its Retrofit Observables to
 * choose threads and error handling.
 */
package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.net.NetExceptionHandlerFunc;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseApiHelper {

    /**
     * 在IO线程请求并在主线程返回结果
     */
    private static final ObservableTransformer baseTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {

            // The network check runs when compose applies the transformer, not at subscription, so
            // the branch is fixed at the moment the Observable is built.
            if (!NetworkSettingUtil.networkForbid(SPUtil.getAppContext())) {
                // Requests run on the IO scheduler and results arrive on the main thread; failures
                // go to NetExceptionHandlerFunc.
                return upstream.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(new NetExceptionHandlerFunc());
            } else {
                // Otherwise no scheduler or error mapping is added, and singleOrError makes the
                // stream fail unless the upstream emits exactly one item.
                return upstream.singleOrError().toObservable();
            }

        }
    };

    /**
     * Returns the same raw instance for every T through an unchecked conversion.
     */
    public static final <T> ObservableTransformer<T, T> castTransformer() {
        return baseTransformer;
    }
}
