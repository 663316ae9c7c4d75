/*
 * Turns camera post requests into Observables of post lists tied to the activity lifecycle. Every
 * path calls one CameraPostApi endpoint, casts the result with BaseApiHelper.castTransformer, and
 * ends the stream when the owning activity reaches DESTROY. The int overloads build the matching
 * request bean from a page number, plus an activity or user id where needed. They then either
 * repeat that chain or hand off to the bean overload. Hot, new and classify lists all go through
 * the same getPost endpoint and differ only in the bean sent.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestCameraPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestMyCameraPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUsersCameraPostBean;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

public class CameraPostApiHelper extends BaseApiHelper {
    private CameraPostApi camerapostapi;
    private LifecycleProvider<Enum> lifecycleProvider;

    public CameraPostApiHelper(Context context) {
        // The context must also implement LifecycleProvider. Anything else throws
        // ClassCastException when the helper is built, before any request is made.
        lifecycleProvider = (LifecycleProvider<Enum>) context;
        camerapostapi = HttpManager.getInstance(context).getApi(CameraPostApi.class);
    }

    /**
     * Same code as getNewPost and getTargetReadilyTakePostClassify with a bean. Which list comes
     * back depends only on what the caller put into the bean.
     */
    public Observable<ListResponseBean<CameraPostBean>> getHotPost(RequestCameraPostBean requestCameraPostBean) {
        return camerapostapi.getPost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ListResponseBean<CameraPostBean>> getNewPost(RequestCameraPostBean requestCameraPostBean) {
        return camerapostapi.getPost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The bean comes from RequestCameraPostBean.newHotInstance, so callers pass only the page. The
     * rest of the chain matches the bean overload.
     */
    public Observable<ListResponseBean<CameraPostBean>> getHotPost(int page) {
        RequestCameraPostBean requestCameraPostBean = RequestCameraPostBean.newHotInstance(page);
        return camerapostapi.getPost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Same as the hot variant, except that the bean comes from newNewInstance.
     */
    public Observable<ListResponseBean<CameraPostBean>> getNewPost(int page) {
        RequestCameraPostBean requestCameraPostBean = RequestCameraPostBean.newNewInstance(page);
        return camerapostapi.getPost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ListResponseBean<CameraPostBean>> getActivityPost(RequestCameraPostBean requestCameraPostBean) {
        return camerapostapi.getActivity(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * The activityId goes into the bean along with the page. The request goes to the activity
     * endpoint, not to getPost.
     */
    public Observable<ListResponseBean<CameraPostBean>> getActivityPost(int page, String activityId) {
        RequestCameraPostBean requestCameraPostBean = RequestCameraPostBean.newActivityInstance(page, activityId);
        return camerapostapi.getActivity(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ListResponseBean<CameraPostBean>> getTargetReadilyTakePost(RequestUsersCameraPostBean requestCameraPostBean) {
        return camerapostapi.getTargetReadilyTakePost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * newInstance takes the user id before the page, unlike this method's parameters. The call
     * then reuses the bean overload, so that overload holds the only copy of the compose chain.
     */
    public Observable<ListResponseBean<CameraPostBean>> getTargetReadilyTakePost(int page, String userId) {
        RequestUsersCameraPostBean requestCameraPostBean = RequestUsersCameraPostBean.newInstance(userId, page);
        return getTargetReadilyTakePost(requestCameraPostBean);
    }

    public Observable<ListResponseBean<CameraPostBean>> getTargetTakePost(RequestMyCameraPostBean requestCameraPostBean) {
        return camerapostapi.getTargetTakePost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The bean holds only the page; no user id is passed for this list.
     */
    public Observable<ListResponseBean<CameraPostBean>> getTargetTakePost(int page) {
        RequestMyCameraPostBean requestCameraPostBean = new RequestMyCameraPostBean(page);
        return getTargetTakePost(requestCameraPostBean);
    }

    /**
     * Sends to getPost, the same endpoint as the hot and new lists rather than a target endpoint.
     * The bean alone selects this list.
     */
    public Observable<ListResponseBean<CameraPostBean>> getTargetReadilyTakePostClassify(RequestCameraPostBean requestCameraPostBean) {
        return camerapostapi.getPost(requestCameraPostBean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
