/*
 * Wraps the two login calls. One sends a RequestLoginBean, which includes the current push token,
 * through AccountApi's push-login endpoint; the other sends a flat parameter map through BaseApi's
 * appLogin. The constructor takes both Retrofit services from the HttpManager singleton. Each
 * method returns a cold Observable passed through the shared BaseApiHelper transformer, so nothing
 * is sent until a caller subscribes.
 */
package com.huawei.honorclub.modulebase.api;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.DeviceInfoBean;
import com.huawei.honorclub.modulebase.bean.FullLoginResponseBean;
import com.huawei.honorclub.modulebase.bean.LoginResponseBean;
import com.huawei.honorclub.modulebase.bean.RequestLoginBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.HuaweiPushUtil;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 登录相关的api封装
 */

public class AccountApiHelper extends BaseApiHelper {

    private AccountApi api;
    private BaseApi loginApi;

    public AccountApiHelper(Context context) {
        api = HttpManager.getInstance(context).getApi(AccountApi.class);
        loginApi = HttpManager.getInstance(context).getApi(BaseApi.class);
    }

    // 请求登录：用户中心
    public Observable<LoginResponseBean> login(String clusterUserId, int loginFrom, String accessToken, DeviceInfoBean deviceInfo) {
        // The push token is read at call time, so a token that arrives later is only sent with a
        // later login.
        RequestLoginBean loginBean = new RequestLoginBean(clusterUserId, loginFrom, accessToken, deviceInfo, HuaweiPushUtil.getPushToken());
        return api.loginV2(loginBean).compose(BaseApiHelper.<LoginResponseBean>castTransformer());
    }

    // 请求登录：荣耀会
    public Observable<FullLoginResponseBean> login(String cloudUserId, int siteId, String accessToken, String deviceType, String deviceID, String terminalType, String deviceToken) {
        // The keys are the field names the server reads; bodyBuild turns the map into the request
        // body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cloudUserId", cloudUserId);
        params.put("siteId", siteId);
        params.put("accessToken", accessToken);
        // loginFrom is fixed at 5 on this path, while the other overload takes it from the caller.
        params.put("loginFrom", 5);
        params.put("deviceID", deviceID);
        params.put("deviceType", deviceType);
        params.put("terminalType", terminalType);
        params.put("deviceToken", deviceToken);
        return loginApi.appLogin(HttpManager.bodyBuild(params)).compose(BaseApiHelper.<FullLoginResponseBean>castTransformer());
    }
}
