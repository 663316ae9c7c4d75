/*
 * Wraps the privacy protocol calls of BaseApi: fetching the newest protocol id, fetching protocol
 * text by type, recording a user's agree or refuse choice, and asking whether the user has signed
 * the latest protocol. Each method except the first builds a parameter map and turns it into a
 * body with HttpManager.bodyBuild. Every method then applies the shared transformer and binds the
 * stream to the activity lifecycle, so it completes on DESTROY. The constructor needs a context
 * that is also a LifecycleProvider.
 */
package com.huawei.honorclub.modulebase.api;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolContentResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 隐私协议相关的api封装
 */

public class ProtocolApiHelper extends BaseApiHelper {

    private BaseApi protocolApi;
    private LifecycleProvider lifecycleProvider;

    public ProtocolApiHelper(Context context) {
        protocolApi = HttpManager.getInstance(context).getApi(BaseApi.class);
        // Any context that is not a LifecycleProvider fails here with ClassCastException.
        lifecycleProvider = ((LifecycleProvider) context);
    }

    // 获取最新的协议ID
    public Observable<ProtocolResponseBean> requestProtocol() {
        // This call sends no body at all.
        return protocolApi.getLatestProtocol().compose(BaseApiHelper.<ProtocolResponseBean>castTransformer())
                .compose(lifecycleProvider.<ProtocolResponseBean>bindUntilEvent(ActivityEvent.DESTROY));
    }

    // 根据类型获取最新的协议内容
    public Observable<ProtocolContentResponseBean> requestProtocolContent(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // protOwner is sent as the string "0", not as a number; isSignedLatestProtocol sends the
        // same value.
        map.put("protOwner", "0");
        return protocolApi.getLatestProtocolContent(HttpManager.bodyBuild(map)).compose(
                BaseApiHelper.<ProtocolContentResponseBean>castTransformer()).compose(
                lifecycleProvider.<ProtocolContentResponseBean>bindUntilEvent(ActivityEvent.DESTROY));
    }

    // 更新协议状态
    public Observable<BaseResponseBean> updateProtocolStatus(String userId, String pactId, boolean option) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", userId);
        map.put("pactId", pactId);
        // The flag becomes a one-letter string: true sends "Y", false sends "N".
        map.put("optType", option ? "Y" : "N");
        return protocolApi.updateProtocolStatus(HttpManager.bodyBuild(map)).compose(
                BaseApiHelper.<BaseResponseBean>castTransformer()).compose(
                lifecycleProvider.<BaseResponseBean>bindUntilEvent(ActivityEvent.DESTROY));
    }

    // 查询是否签署最新协议
    public Observable<BaseResponseBean> isSignedLatestProtocol(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        // The user id goes under loginUserId, the same key updateProtocolStatus uses.
        map.put("loginUserId", userId);
        map.put("protOwner", "0");
        return protocolApi.isSignedProtocol(HttpManager.bodyBuild(map)).compose(
                BaseApiHelper.<BaseResponseBean>castTransformer()).compose(
                lifecycleProvider.<BaseResponseBean>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
