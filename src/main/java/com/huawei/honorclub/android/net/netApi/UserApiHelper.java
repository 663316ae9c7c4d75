/*
 * Wraps the three UserApi proxies so screens can call user endpoints with plain arguments. Most
 * methods put their arguments into a fresh HashMap under shared keys, turn it into a body with
 * HttpManager.bodyBuild and call the matching proxy. A few pass a request bean straight through
 * instead. Every result is run through BaseApiHelper.castTransformer and then bound to the host
 * lifecycle, so it ends at ActivityEvent.DESTROY. The only state kept is the proxies and context
 * fixed at construction, and each call builds its own map.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.FanListBean;
import com.huawei.honorclub.android.bean.FollowingListBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleLetterBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleNotificationBean;
import com.huawei.honorclub.android.bean.request_bean.RequestLetterUserBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNotificationsModifyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserNotificationsBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ForumListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.LetterUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.LettersResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ResponsePushSettingBean;
import com.huawei.honorclub.android.bean.response_bean.SignConfigResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SignInfoResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 用户接口
 * 用户信息、签到、关注、私信、通知、勋章
 */
public class UserApiHelper {
    /**
     * Proxy for profile, push-setting, followed-forum and medal calls, created once in the
     * constructor and reused by every call.
     */
    private UserApi.UserInfoApi userInfoApi;
    /**
     * Proxy for sign-in and follow calls.
     */
    private UserApi.LoginApi loginApi;
    /**
     * Proxy for follow lists, letters, unread counts and notifications.
     */
    private UserApi.UserMessageApi messageApi;
    /**
     * Source of bindUntilEvent(ActivityEvent.DESTROY), which every method appends as the last step
     * so streams stop when the host is destroyed.
     */
    private LifecycleProvider<Enum> lifecycleProvider;
    /**
     * Kept only so getUnReadCount can resolve the site from the phone language at call time.
     */
    private Context mContext;

    /**
     * Holds the follow action type from followUser, sent as the string the caller passes.
     */
    private static final String KEY_OPTION_TYPE = "optType";
    /**
     * Page number key, filled with an int by getLetters and getFollowedForums but with a String by
     * getUserFollowing and getFanList.
     */
    private static final String KEY_PAGE_INDEX = "pageIndex";
    /**
     * Page size key, typed per method the same way as the page index.
     */
    private static final String KEY_PAGE_SIZE = "pageSize";
    /**
     * Names the other user a request is about: the profile viewed, the user followed, the letter
     * partner, or whose list is read.
     */
    private static final String KEY_USER_ID = "userId";
    /**
     * Names the acting user. It is filled either from a parameter or from HwAccountManager at call
     * time.
     */
    private static final String KEY_LOGIN_USER_ID = "loginUserId";
    /**
     * Sent only by getUnReadCount.
     */
    private static final String KEY_SITE = "site";
    /**
     * Sent only by getUnReadCount, always with the value "1".
     */
    private static final String KEY_INFO_TYPE = "infoType";

    /**
     * The three proxies are obtained before the cast on the context. A context that does not
     * implement LifecycleProvider therefore fails with ClassCastException only after they exist,
     * and no helper is returned.
     */
    public UserApiHelper(Context context) {
        userInfoApi = HttpManager.getInstance(context).getApi(UserApi.UserInfoApi.class);
        loginApi = HttpManager.getInstance(context).getApi(UserApi.LoginApi.class);
        messageApi = HttpManager.getInstance(context).getApi(UserApi.UserMessageApi.class);
        lifecycleProvider = (LifecycleProvider) context;
        mContext = context;
    }

    /**
     * 获取用户基本信息
     *
     * @param userId 用户ID，搜索其他人 非空
     * @return
     */
    public Observable<UserInfoResponseBean> getUserInfo(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_USER_ID, userId);
        // The acting user is read from HwAccountManager on each call, not at construction, so it
        // reflects whoever is signed in when the request is built. For example, viewing user B
        // while signed in as A sends userId=B and loginUserId=A.
        params.put(KEY_LOGIN_USER_ID, HwAccountManager.getInstance().getUserId());
        return userInfoApi.getUserInfo(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));

    }

    public Observable<BaseResponseBean> sign(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        // The single argument goes under loginUserId, not userId, because signing in acts on the
        // caller's own account. getSignInfo, getSignConfig and getPushNotificationSetting use the
        // same single-key layout.
        params.put(KEY_LOGIN_USER_ID, userId);
        return loginApi.sign(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取用户签到信息
     *
     * @param userId 用户ID 非空
     * @return
     */
    public Observable<SignInfoResponseBean> getSignInfo(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        return loginApi.getSinInfo(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取签到设置信息
     *
     * @param userId 用户ID 非空
     * @return
     */
    public Observable<SignConfigResponseBean> getSignConfig(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        return loginApi.getSignConfig(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 用户关注 、取关
     *
     * @param userId 用户ID 非空
     * @param type   1：关注2：取关
     * @return
     */
    public Observable<FollowUserResponseBean> followUser(String userId, String behindUserId, String type) {
        HashMap<String, Object> params = new HashMap<>();
        // Follower and target map to the two identity keys. For example, A following B sends
        // loginUserId=A, userId=B and optType set to the passed type, such as "1".
        params.put(KEY_LOGIN_USER_ID, userId);
        params.put(KEY_USER_ID, behindUserId);
        params.put(KEY_OPTION_TYPE, type);
        return loginApi.follow(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ResponsePushSettingBean> getPushNotificationSetting(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        return userInfoApi.getPushSettings(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<BaseResponseBean> setPushNotification(String userId, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        // The content string is sent unchanged under msgPush. Its format is decided by the caller.
        params.put("msgPush", content);
        return userInfoApi.updatePushSettings(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 更改用户头像与昵称
     *
     * @param userName
     * @param url
     * @return
     */
    public Observable<BaseResponseBean> editNameAndPhoto(String userName, String url) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike most methods here, the acting user comes from the account manager rather than a
        // parameter, and the URL is sent under headImg.
        params.put(KEY_LOGIN_USER_ID, HwAccountManager.getInstance().getUserId());
        params.put("userName", userName);
        params.put("headImg", url);
        return userInfoApi.editNameAndPhoto(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取私信消息
     *
     * @param userId    当前用户ID 非空
     * @param behindUid 对方用户ID 非空
     * @param pageIndex 当前页码
     * @return
     */
    public Observable<LettersResponseBean> getLetters(String userId, String behindUid, int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        params.put(KEY_USER_ID, behindUid);
        // Page index and size go into the map as Integer values, unlike getUserFollowing and
        // getFanList, which pass Strings. How each type is written into the body is left to
        // bodyBuild.
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        return messageApi.getLetterMessages(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除用户私信
     *
     * @param userId    当前用户ID 非空
     * @param behindUid 对方用户ID 非空
     * @return
     */
    public Observable<BaseResponseBean> deleteLetter(String userId, String behindUid) {
        // This overload and the bean overload of deleteLetter call the same endpoint. This one
        // omits userNos and sends only the two user IDs.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        params.put(KEY_USER_ID, behindUid);
        return messageApi.deleteLetter(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 发送私信消息
     *
     * @param userId     当前用户ID 非空
     * @param behindUid  对方用户ID 非空
     * @param content    私信消息内容
     * @param contentImg 私信消息内容图片
     * @return
     */
    public Observable<BaseResponseBean> sendLetter(String userId, String behindUid, String content, String[] contentImg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, userId);
        params.put(KEY_USER_ID, behindUid);
        params.put("content", content);
        // The image IDs go in as a String[] value. A null array is stored as a null map value,
        // because HashMap permits null values.
        params.put("imgIds", contentImg);
        return messageApi.sendLetter(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));

    }

    /**
     * 获取用户关注的人列表
     *
     * @param behindUid 用户ID 非空
     * @param pageIndex 当前页码
     * @return
     */
    public Observable<FollowingListBean> getUserFollowing(String behindUid, String pageIndex, String pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // The viewer comes from the account manager and userId selects whose list is read. For
        // example, A browsing B's followings sends loginUserId=A and userId=B.
        params.put(KEY_LOGIN_USER_ID, HwAccountManager.getInstance().getUserId());
        params.put(KEY_USER_ID, behindUid);
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        return messageApi.getFollowings(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取用户粉丝列表
     *
     * @param behindUid 用户ID 非空
     * @param pageIndex 当前页码
     * @return
     */
    public Observable<FanListBean> getFanList(String behindUid, String pageIndex, String pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // Same key layout as getUserFollowing, but the request goes to the followers endpoint.
        params.put(KEY_LOGIN_USER_ID, HwAccountManager.getInstance().getUserId());
        params.put(KEY_USER_ID, behindUid);
        params.put(KEY_PAGE_INDEX, pageIndex);
        params.put(KEY_PAGE_SIZE, pageSize);
        return messageApi.getFollowers(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<UnreadCountResponeseBean> getUnReadCount(String behindUid) {
        HashMap<String, Object> params = new HashMap<>();
        // The parameter is sent as the acting user, even though it is named behindUid.
        params.put(KEY_LOGIN_USER_ID, behindUid);
        params.put(KEY_INFO_TYPE, "1");
        // The site is resolved on every call from the phone language through LanguageUtil, using
        // the context stored at construction.
        params.put(KEY_SITE, LanguageUtil.getCountryBean(mContext, LanguageUtil.getPhoneLanguage(mContext)).getSite());
        return messageApi.getUnreadCount(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ForumListResponseBean> getFollowedForums(String behindUid, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // One ID fills both identity keys, so the request always asks for a user's own forums as
        // seen by that same user.
        params.put(KEY_LOGIN_USER_ID, behindUid);
        params.put(KEY_USER_ID, behindUid);
        params.put(KEY_PAGE_INDEX, page);
        // The page size is fixed at 10. Only the page index varies between calls.
        params.put(KEY_PAGE_SIZE, 10);
        return userInfoApi.getFollowedForums(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 修改用户通知信息阅读状态
     *
     * @param bean 通知信息
     * @return
     */
    public Observable<BaseResponseBean> modifyNotification(RequestNotificationsModifyBean bean) {
        // The bean is passed straight to the proxy. No map is built and no account lookup happens,
        // so the caller must fill every identity field the endpoint needs.
        return messageApi.modifyNotification(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 获取私信参与用户列表
     *
     * @param bean 私信用户信息
     * @return
     */
    public Observable<LetterUserResponseBean> getLetterList(RequestLetterUserBean bean) {
        // Passes the bean through unchanged, as modifyNotification does.
        return messageApi.getLetterList(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取通知(提及、回复、点赞、部落奖励)
     *
     * @param bean 用户信息
     * @return
     */
    public Observable<UserNotificationsResponseBean> getNotifications(RequestUserNotificationsBean bean) {
        // Calls the UserMessageApi variant, which sends the typed request bean and reads a typed
        // notification response.
        return messageApi.getNotifications(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除用户私信
     *
     * @param bean 用户信息
     * @return
     */
    public Observable<BaseResponseBean> deleteLetter(RequestDeteleLetterBean bean) {
        // The bean is unpacked into a map because the proxy method takes a RequestBody rather than
        // a bean. It sends the same two identity keys as the string overload, plus userNos exactly
        // as the bean returns it.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_LOGIN_USER_ID, bean.getLoginUserId());
        params.put(KEY_USER_ID, bean.getUserId());
        params.put("userNos", bean.getUserNos());
        return messageApi.deleteLetter(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除用户消息
     *
     * @param bean 删除的消息
     * @return
     */
    public Observable<BaseResponseBean> deleteNotification(RequestDeteleNotificationBean bean) {
        // Passes the bean through unchanged, as modifyNotification does.
        return messageApi.deleteNotification(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取用户资料页勋章列表
     *
     * @return
     */
    public Observable<MedalListBean> getUserInfoMedal(String loginUserId, String userId, String queryType) {
        HashMap<String,Object> params = new HashMap<>();
        // Both IDs are explicit parameters here rather than read from the account manager, so the
        // caller chooses viewer and target. queryType is forwarded as given.
        params.put(KEY_LOGIN_USER_ID, loginUserId);
        params.put(KEY_USER_ID, userId);
        params.put("queryType", queryType);
        return userInfoApi.getUserInfoMedal(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取勋章详情
     *
     * @return
     */
    public Observable<MedalDetails> getMedalDetails(String loginUserId, String userId, String medalType, String medalId) {
        HashMap<String,Object> params = new HashMap<>();
        // Names the medal by both type and ID, with the same explicit viewer and target IDs as
        // getUserInfoMedal.
        params.put(KEY_LOGIN_USER_ID, loginUserId);
        params.put(KEY_USER_ID, userId);
        params.put("medalType", medalType);
        params.put("medalId", medalId);
        return userInfoApi.getMedalDetails(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 领取勋章
     *
     * @return
     */
    public Observable<BaseResponseBean> getReceiveMedal(String loginUserId, String medalId) {
        HashMap<String,Object> params = new HashMap<>();
        // No target user is sent, because claiming a medal acts only on the loginUserId account.
        params.put(KEY_LOGIN_USER_ID, loginUserId);
        params.put("medalId", medalId);
        return userInfoApi.getReceiveMedal(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
