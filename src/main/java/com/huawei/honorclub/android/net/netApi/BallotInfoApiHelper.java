/*
 * Sends a prebuilt ballot info request through BallotInfoApi, logs the key request fields first,
 * and then casts the response. The stream is bound to the owning activity so it ends on DESTROY.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestBallotInfoBean;
import com.huawei.honorclub.android.bean.response_bean.BallotInfoResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

public class BallotInfoApiHelper extends BaseApiHelper {

    private BallotInfoApi ballotInfoApi;
    private LifecycleProvider<Enum> lifecycleProvider;

    public BallotInfoApiHelper(Context context) {
        // The context must also implement LifecycleProvider; otherwise this cast throws
        // ClassCastException when the helper is built.
        lifecycleProvider = (LifecycleProvider<Enum>) context;
        ballotInfoApi = HttpManager.getInstance(context).getApi(BallotInfoApi.class);
    }

    public Observable<BallotInfoResponseBean> getBallotInfo(RequestBallotInfoBean requestBallotInfoBean) {
        // Logs the user id, topic id and item name before sending. A null request bean throws
        // NullPointerException on this line, before any request is made.
        LogUtil.i("ballotInfo", requestBallotInfoBean.getLoginUserId()+" "+requestBallotInfoBean.getTopicId()+" "+requestBallotInfoBean.getItemName());
        // The cast runs before the lifecycle binding, so results stop once the activity reaches
        // DESTROY.
        return ballotInfoApi.getBallotInfo(requestBallotInfoBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
