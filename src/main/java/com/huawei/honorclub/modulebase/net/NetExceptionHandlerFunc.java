/*
 * Converts any stream error into an ApiException and re-emits it as an error, so callers see one
 * exception type. HTTP errors keep their status code, and server-reported errors keep the server's
 * code. Server errors can also trigger side effects: starting a full login, running the privacy
 * check, or showing a toast. Parse-type failures map to 1001, connect failures and socket timeouts
 * to 1002, and anything else to 1000.
 */
package com.huawei.honorclub.modulebase.net;

import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.exception.ServerException;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.TaskUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class NetExceptionHandlerFunc<T> implements Function<Throwable, ObservableSource<T>> {
    private static final String TAG = "NetExceptionHandlerFunc";

    @Override
    public ObservableSource<T> apply(Throwable throwable) throws Exception {
        // The result is always an error observable, so the stream fails with the mapped exception
        // rather than recovering.
        return Observable.error(handleException(throwable));
    }

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) e;
            // Uses the HTTP status code and reason phrase from the Retrofit exception.
            ex = new ApiException(e, httpException.code(), httpException.message());
            LogUtil.log("error", "http异常=" + e.getMessage());
        } else if (e instanceof ServerException) {
            //服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.code, "服务器返回异常：" + resultException.message);
            LogUtil.log("error", "网络连接成功，返回码不是0 : " + resultException.code + " >>> " + e.getMessage());

            int _code = resultException.code;

            // These branches, like the user-error and blacklist branches below, have no side
            // effect; the same ApiException is still returned.
            if (BaseResponseBean.isPamramError(_code) || BaseResponseBean.isSysError(_code)) {// 参数错误和系统错误不用处理
            } else if (BaseResponseBean.isNoLogin(_code)) {//用户未登录
                LogUtil.w(TAG, "用户未登录： 拉起登录" + e.getMessage());
                HwAccountManager.getInstance().fullLogin();
            } else if (BaseResponseBean.isAuthFail(_code)) {//授权失败
                LogUtil.w(TAG, "鉴权用户未登录");
                // 刷新登陆态
                if (HwAccountManager.getInstance().isLoginFailCount_max()) {// 登陆错误多次
                    LogUtil.e(TAG, "多次登陆业务失败， 错误码 9");
                } else {
                    // 登陆未超过最大次数，获取用户状态来重试登陆
                    HwAccountManager.getInstance().addLoginFailCount();
                    if (HwAccountManager.getInstance().getLastLoginState().getStatus() != HwAccountManager.LoginStatusBean.STATUS_NOT_LOGIN) {
                        // 拉起登录
                        HwAccountManager.getInstance().fullLogin();
                        // Returns the same exception the method would return at its end, only
                        // skipping the remaining branches.
                        return ex;
                    }
                }
            } else if (BaseResponseBean.isUserError(_code)) {//用户授权失败

            } else if (BaseResponseBean.isNotHaveAgree(_code)) {//用户未同意隐私
                LogUtil.w(TAG, e.getLocalizedMessage());
                LogUtil.w(TAG, "需要拉起隐私接受");
                PrivacyUtil.getInstance().check();
            } else if (BaseResponseBean.isBlickList(_code)) {//黑名单用户

            } else if (BaseResponseBean.isBusinessAuthFail(_code)) {// 版块鉴权失败
                // Posted to the UI thread because this handler may run on a background scheduler,
                // and a toast must be shown from the main thread.
                TaskUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseApplication.getContext(),
                                BaseApplication.getContext().getText(R.string.noauth), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException || e instanceof EOFException) {
            //均视为解析错误
            ex = new ApiException(e, 1001, "解析数据错误" + e.getMessage());
            // EOFException is grouped with parse errors, so a truncated or empty body yields code
            // 1001.
            LogUtil.log("error", "解析数据异常=" + e.getMessage());
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {// connect或read超时 SocketTimeoutException
            //连接失败
            ex = new ApiException(e, 1002, "网络连接不上" + e.getMessage());
            LogUtil.log("error", "网络连接异常=" + e.getMessage());
        } else {
            //未知错误
            ex = new ApiException(e, 1000, "未知错误" + e.getMessage());
            // The logged text already includes the original message, because ex.message was built
            // from it.
            LogUtil.log("error", "未知异常=" + ex.message);
        }
        return ex;
    }
}
