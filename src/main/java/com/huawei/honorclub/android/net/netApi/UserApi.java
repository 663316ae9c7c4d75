/*
 * Declares the Retrofit endpoints of the forum user service as three nested groups: profile and
 * medals, follow lists and messaging, and login and sign-in. UserApiHelper obtains a separate
 * proxy for each group. Every method is a POST with a body and returns an RxJava Observable typed
 * to a response bean. Most methods take an okhttp RequestBody built by the helper from a key/value
 * map. A few take a request bean directly, which leaves it to the configured converter to turn the
 * bean's fields into the body.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.FanListBean;
import com.huawei.honorclub.android.bean.FollowingListBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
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
import com.huawei.honorclub.android.bean.response_bean.SuperFansResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The outer interface declares no methods and only groups the three nested interfaces. Because
 * they are members of an interface, those nested interfaces are implicitly public and static, so
 * each can be passed as a class to the proxy factory.
 */
public interface UserApi {
    /**
     * Profile, followed-forum, user search, report, push setting, medal and super-fan endpoints.
     * getNotifications here posts to the same path as UserMessageApi.getNotifications but reads
     * the reply only as BaseResponseBean. The UserMessageApi variant sends a typed request bean
     * and reads a typed notification response.
     */
    interface UserInfoApi {
        /**
         * 获取用户基本信息
         *
         * @return
         */
        @POST("user/userinfo")
        Observable<UserInfoResponseBean> getUserInfo(@Body RequestBody requestBody);

        /**
         * 获取用户基本信息
         *
         * @return
         */
        @POST("user/userbaseinfo")
        Observable<BaseResponseBean> getBaseUserInfo(@Body RequestBody requestBody);

        /**
         * 更改用户头像与昵称
         *
         * @return
         */
        @POST("user/profile/modify")
        Observable<BaseResponseBean> editNameAndPhoto(@Body RequestBody requestBody);


        /**
         * 用户消息
         */
        @POST("user/notifcations")
        Observable<BaseResponseBean> getNotifications(@Body RequestBody requestBody);

        /**
         * 获取用户已关注论坛列表
         */
        @POST("user/myforums")
        Observable<ForumListResponseBean> getFollowedForums(@Body RequestBody requestBody);

        /**
         * 用户关注论坛
         */
        @POST("user/followforum")
        Observable<BaseResponseBean> followForum(@Body RequestBody requestBody);

        /**
         * 搜索用户
         */
        @POST("forum/search/users")
        Observable<BaseResponseBean> searchUser(@Body RequestBody requestBody);

        /**
         * 举报贴子
         */
        @POST("user/report/createreport")
        Observable<BaseResponseBean> reportTopic(@Body RequestBody requestBody);

        /**
         * 获取推送消息设置项
         */
        @POST("user/pushmsg")
        Observable<ResponsePushSettingBean> getPushSettings(@Body RequestBody requestBody);

        /**
         * 更新推送消息设置项
         */
        @POST("user/pushmsg/edit")
        Observable<BaseResponseBean> updatePushSettings(@Body RequestBody requestBody);

        /**
         * 获取用户资料页勋章列表
         *
         * @param bean
         * @return
         */
        @POST("user/medal/list")
        Observable<MedalListBean> getUserInfoMedal(@Body RequestBody bean);

        /**
         * 获取勋章详情
         *
         * @param bean
         * @return
         */
        @POST("user/medal/detail")
        Observable<MedalDetails> getMedalDetails(@Body RequestBody bean);

        /**
         * 获取勋章
         *
         * @param bean
         * @return
         */
        @POST("user/medal/receive")
        Observable<BaseResponseBean> getReceiveMedal(@Body RequestBody bean);

        /**
         * 获取论坛达人
         * @param bean
         * @return
         */
        @POST("user/superfans")
        Observable<SuperFansResponseBean> getSuperFans(@Body RequestBody bean);
    }

    /**
     * Follow lists, private letters, unread counts and notifications. getLetterList,
     * modifyNotification, getNotifications and deleteNotification take request beans rather than a
     * RequestBody, so the bean's fields decide the keys sent. The other methods here take a body
     * that the helper builds from a map.
     */
    interface UserMessageApi{
        /**
         * 获取用户关注列表
         */
        @POST("user/followings")
        Observable<FollowingListBean> getFollowings(@Body RequestBody requestBody);

        /**
         * 获取用户粉丝列表
         */
        @POST("user/followers")
        Observable<FanListBean> getFollowers(@Body RequestBody requestBody);

        /**
         * 获取私信参与用户列表
         */
        @POST("user/letterusers")
        Observable<LetterUserResponseBean> getLetterList(@Body RequestLetterUserBean bean);

        /**
         * 获取用户私信消息
         */
        @POST("user/letters")
        Observable<LettersResponseBean> getLetterMessages(@Body RequestBody requestBody);

        /**
         * 发送私信消息
         */
        @POST("user/letter/send")
        Observable<BaseResponseBean> sendLetter(@Body RequestBody requestBody);

        /**
         * 删除私信
         */
        @POST("user/letter/delete")
        Observable<BaseResponseBean> deleteLetter(@Body RequestBody requestBody);

        /**
         * 获取用户未读消息
         */
        @POST("user/unreadmsgcount")
        Observable<UnreadCountResponeseBean> getUnreadCount(@Body RequestBody requestBody);

        /**
         * 修改用户通知信息阅读状态
         */
        @POST("user/notifcations/modify")
        Observable<BaseResponseBean> modifyNotification(@Body RequestNotificationsModifyBean bean);

        /**
         * 获取通知(提及、回复、点赞、部落奖励)
         */
        @POST("user/notifcations")
        Observable<UserNotificationsResponseBean> getNotifications(@Body RequestUserNotificationsBean bean);

        /**
         * 删除用户消息
         */
        @POST("user/notifcations/delete")
        Observable<BaseResponseBean> deleteNotification(@Body RequestDeteleNotificationBean bean);
    }

    /**
     * Login status, following a user, and the sign-in endpoints under the user path. These are
     * separate from the common sign endpoints in SignApi and have their own response types for
     * sign-in info and configuration.
     */
    interface LoginApi {
        /**
         * 获取登录信息
         */
        @POST("user/login/status")
        Observable<BaseResponseBean> getLoginStatus(@Body RequestBody requestBody);

        /**
         * 用户关注
         */
        @POST("user/follow")
        Observable<FollowUserResponseBean> follow(@Body RequestBody requestBody);

        /**
         * 获取签到当天状态
         */
        @POST("user/signstate")
        Observable<BaseResponseBean> getSignStatus(@Body RequestBody requestBody);

        /**
         * 树洞签到
         */
        @POST("user/usersign")
        Observable<BaseResponseBean> sign(@Body RequestBody requestBody);

        /**
         * 获取用户签到信息
         */
        @POST("user/signinfo")
        Observable<SignInfoResponseBean> getSinInfo(@Body RequestBody requestBody);

        /**
         * 获取用户签到设置
         */
        @POST("user/signconfig")
        Observable<SignConfigResponseBean> getSignConfig(@Body RequestBody requestBody);
    }

}
