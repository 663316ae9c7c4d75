/*
 * Base RxJava Observer that leaves only onNext to subclasses. onSubscribe and onComplete do
 * nothing. onError turns any failure into an ApiException, logs its code and message, and shows a
 * short network-error toast only for the ERROR_NETWORD code.
 */
package com.huawei.honorclub.modulebase.net;

import android.widget.Toast;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.TaskUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只需实现onNext的Observer；出错时统一转成ApiException记录，网络不通时提示
 */
public abstract class SimpleObserver<T> implements Observer<T> {
    private static final String TAG = "SimpleObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // 经过BaseApiHelper的请求已是ApiException，其他错误在这里转换
        ApiException apiException = e instanceof ApiException
                ? (ApiException) e : NetExceptionHandlerFunc.handleException(e);
        LogUtil.e(TAG, "request error: " + apiException.code + " " + apiException.message);
        // The null check on the application context skips the toast when no context is available.
        // The error is still logged above.
        if (apiException.code == ApiException.ERROR_NETWORD && BaseApplication.getContext() != null) {
            // The toast is handed to TaskUtil.runOnUIThread because onError can arrive on whatever
            // thread the stream ends on, and a Toast needs a Looper thread.
            TaskUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onComplete() {
    }
}
