/*
 * Uploads the device's current push token to the forum back end. It wraps the token in a one-key
 * map and returns the PushApi Observable with the shared thread and error transformer.
 */
package com.huawei.honorclub.modulebase.api;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.HuaweiPushUtil;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 推送相关API
 */

public class PushApiHelper extends BaseApiHelper {
    private PushApi api;

    public PushApiHelper(Context context) {
        api = HttpManager.getInstance(context).getApi(PushApi.class);
    }

    // 上传token给荣耀会后台
    public Observable<BaseResponseBean> savePushToken() {
        HashMap<String, Object> params = new HashMap<>();
        // The token is read when the method is called, not when the helper is built.
        params.put("deviceToken", HuaweiPushUtil.getPushToken());
        return api.savePushToken(HttpManager.bodyBuild(params)).compose(BaseApiHelper.<BaseResponseBean>castTransformer());
    }

}
