/*
 * Builds the request beans for the user center's protocol lookup and acceptance calls. It returns
 * the PrivacyApi Observables after the shared thread and error transformer. The constructor takes
 * the service from the HttpManager singleton once.
 */
package com.huawei.honorclub.modulebase.api;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.bean.RequestAcceptProtocolBean;
import com.huawei.honorclub.modulebase.bean.RequestFindProtocolBean;
import com.huawei.honorclub.modulebase.net.HttpManager;

import io.reactivex.Observable;

public class PrivacyApiHelper extends BaseApiHelper {

    private PrivacyApi api;

    public PrivacyApiHelper(Context context) {
        api = HttpManager.getInstance(context).getApi(PrivacyApi.class);
    }

    // 向用户中心查询最新协议
    public Observable<ProtocolResponseBean> findProtocol() {
        // The lookup sends a bean made by the no-argument constructor, so the caller passes
        // nothing.
        RequestFindProtocolBean requestFindProtocolBean = new RequestFindProtocolBean();
        return api.findProtocol(requestFindProtocolBean).compose(BaseApiHelper.<ProtocolResponseBean>castTransformer());
    }

    // 向用户中心同意最新协议
    public Observable<BaseResponseBean> acceptProtocol(String clusterUserId, String id) {
        // The bean takes the user id first and the protocol id second.
        RequestAcceptProtocolBean requestAcceptProtocolBean = new RequestAcceptProtocolBean(clusterUserId, id);
        return api.acceptProtocol(requestAcceptProtocolBean).compose(BaseApiHelper.<BaseResponseBean>castTransformer());
    }
}
