/*
 * Wraps ActivityApi so callers pass plain ids and get Observables tied to the activity lifecycle.
 * Each method fills a HashMap under fixed key names, turns it into a request body with
 * HttpManager.bodyBuild, and applies BaseApiHelper.castTransformer. It then binds the stream to
 * the owning activity so that it ends on DESTROY.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.ActivityDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ActivityListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

public class ActivityApiHelper {

    private ActivityApi activityApi;
    private LifecycleProvider<Enum> lifecycleProvider;

    public ActivityApiHelper(Context context) {
        // The context must be an activity that also implements LifecycleProvider. Any other
        // context throws ClassCastException here, when the helper is built.
        lifecycleProvider = (LifecycleProvider<Enum>) context;
        activityApi = HttpManager.getInstance(context).getApi(ActivityApi.class);
    }

    /**
     * These keys are the field names the server reads from the request body. Renaming one changes
     * what is sent.
     */
    private static final String KEY_ACTIVITY_ID = "activityId";

    private static final String KEY_USER_ID = "loginUserId";

    private static final String KEY_PAGE_INDEX = "pageIndex";

    private static final String KEY_POST_ID = "topicId";

    private static final String KEY_ATTEND_STATUE = "attendState";

    public Observable<ActivityDetailResponseBean> getActivityDetail(String userId, String activityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_USER_ID, userId);
        map.put(KEY_ACTIVITY_ID, activityId);
        // castTransformer runs first, then bindUntilEvent. The typed stream therefore completes
        // when the activity reaches DESTROY, and no result is delivered after that.
        return activityApi.getActivityDetail(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ActivityListResponseBean> getActivityList(String userId, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_USER_ID, userId);
        // The page number is stored in the map as a boxed int, not as a string like the other
        // values.
        map.put(KEY_PAGE_INDEX, pageNum);
        return activityApi.getActivityList(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * status is sent as given under attendState. This helper does not check its value.
     */
    public Observable<BaseResponseBean> updateActivityStatus(String userId, String activityId, String topicId, String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_USER_ID, userId);
        map.put(KEY_ACTIVITY_ID, activityId);
        map.put(KEY_POST_ID, topicId);
        map.put(KEY_ATTEND_STATUE, status);
        return activityApi.editActivityStatus(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
