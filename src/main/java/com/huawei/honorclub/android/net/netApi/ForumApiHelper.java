/*
 * Wraps the forum endpoints for screens. Each request method builds its request in one of three
 * ways: it passes a caller-supplied request bean, turns a HashMap into a body with
 * HttpManager.bodyBuild, or sends nothing. It calls one of the Retrofit interfaces held in the
 * fields, then composes BaseApiHelper.castTransformer and a lifecycle binding that ends the stream
 * when the owning activity emits DESTROY. The interfaces and the lifecycle provider are all set in
 * the constructor from one Context and never reassigned, so an instance is tied to that activity
 * and carries no state between calls. Some methods read the current user id from HwAccountManager
 * at call time; others take loginUserId from the caller.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.AgActivityListBean;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestAgActivityDetailBean;
import com.huawei.honorclub.android.bean.request_bean.RequestAssortmentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestCreatePostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSubPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserBallotBean;
import com.huawei.honorclub.android.bean.response_bean.AgActivityDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.ForumDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.RandomTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SubPostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserCommentListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserTopicListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteTopicListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 网络请求工具类
 */
public class ForumApiHelper {

    /**
     * The seven interface fields are fetched once from HttpManager. topicApi serves topics,
     * search, votes and reply creation; commentApi serves reply detail and reply moderation.
     */
    private ForumApi.TopicApi topicApi;
    private ForumApi.CommentApi commentApi;

    private ForumPartApi forumApi;
    private ForumApi.ReportApi reportApi;
    private ForumApi.AGApi agApi;
    private ForumApi.UserTopicApi userTopicApi;


    /**
     * The constructing Context cast to LifecycleProvider; every returned Observable is bound to
     * its DESTROY event, so subscriptions end when that activity is destroyed.
     */
    private LifecycleProvider<Enum> lifecycleProvider;
    private UserApi.UserInfoApi userInfoApi;

    /**
     * The Context must also implement LifecycleProvider, otherwise the cast on the first line
     * throws ClassCastException before any interface is fetched.
     */
    public ForumApiHelper(Context context) {
        lifecycleProvider = (LifecycleProvider) context;
        userInfoApi = HttpManager.getInstance(context).getApi(UserApi.UserInfoApi.class);
        topicApi = HttpManager.getInstance(context).getApi(ForumApi.TopicApi.class);
        commentApi = HttpManager.getInstance(context).getApi(ForumApi.CommentApi.class);

        forumApi = HttpManager.getInstance(context).getApi(ForumPartApi.class);
        reportApi = HttpManager.getInstance(context).getApi(ForumApi.ReportApi.class);
        agApi = HttpManager.getInstance(context).getApi(ForumApi.AGApi.class);
        userTopicApi = HttpManager.getInstance(context).getApi(ForumApi.UserTopicApi.class);
    }

    /**
     * 获取论坛列表
     */
    public Observable<ListResponseBean<AssortmentBean>> getForumAssortment(String forumId) {
        // forumId travels inside RequestAssortmentBean; getCameraPostAssortment hits the same
        // endpoint with the no-argument bean instead.
        return forumApi.getForumAssortment(new RequestAssortmentBean(forumId)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取论坛的Speed Gate；lanmuId为空时取全站的
     */
    public Observable<ListResponseBean<SpeedGateBean>> getSpeedGate(String lanmuId) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(lanmuId)) {
            map.put("forumId", lanmuId);
        }
        return forumApi.getSpeedGate(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取表情时光列表
     */
    public Observable<ListResponseBean<AssortmentBean>> getCameraPostAssortment() {
        // Same endpoint as getForumAssortment, differing only in using the RequestAssortmentBean
        // no-argument constructor, so this class sets no forumId.
        return forumApi.getForumAssortment(new RequestAssortmentBean()).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //关注/取消关注
    public Observable<BaseResponseBean> getFollowStatus(String followId, String type) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(followId)) {
            map.put("forumId", followId);
        }
        // loginUserId is put without a null check, so for a signed-out user the map holds a null
        // value for that key; type is forwarded as optType unchanged and alone decides follow
        // versus unfollow.
        map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        map.put("optType", type);
        return userInfoApi.followForum(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取该版中的默认欢迎版块，常规版块分类列表
     */
    public Observable<ForumDetailResponseBean> getForumDetails(String categoryId, String forumId, int selectType) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
            // categoryId is only sent together with a non-empty forumId; with forumId empty
            // neither key is added, even if categoryId is set.
            map.put("categoryId", categoryId);
        }
        // selectType is only sent when it equals 1; 0 or any other value leaves the key out of the
        // body.
        if (selectType == 1) {
            map.put("selectType", selectType);
        }
        // This checks only for null, so an empty user id string is still sent, whereas
        // getTopicDetail also skips empty ids.
        if (HwAccountManager.getInstance().getUserId() != null) {
            map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        }
        return topicApi.getForumDetail(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取默认欢迎版块，常规版块分类列表
     */
    public Observable<PostBeansList> getTopicList(RequestForumPostBean bean) {
        // The caller's RequestForumPostBean is sent as is, so paging and sorting fields must
        // already be set on it.
        return topicApi.getTopics(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取论坛标签和分类(分类排序)
     */
    public Observable<AllForumResponseBean> getForumTagCategory(String forumId, String doSort) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
        }
        // Any non-empty doSort, even "0", is sent as "1"; null or empty omits the key.
        // HomeApiHelper.getAllForum instead passes doSort through unchanged.
        if (!TextUtils.isEmpty(doSort)) {
            map.put("doSort", "1");
        }
        return topicApi.getForumSubList(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取帖子详情
     */
    public Observable<TopicDetail> getTopicDetail(String topicId) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(topicId)) {
            map.put("topicId", topicId);
        }
        // An empty or null user id omits loginUserId entirely, so the same request works for
        // signed-out users.
        if (!TextUtils.isEmpty(HwAccountManager.getInstance().getUserId())) {
            map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        }
        // needImgMeta is always "1" for this request, whatever the caller passes.
        map.put("needImgMeta", "1");
        return topicApi.getTopicDetail(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 随机推荐帖子
     */
    public Observable<RandomTopicResponseBean> getRandomTopics() {
        return topicApi.getRandomTopics().compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除帖子
     *
     * @param loginUserId
     * @param topicId
     * @param deleteType （0：普通删除主题；1：屏蔽主题)
     * @return
     */
    public Observable<BaseResponseBean> deleteTopic(String loginUserId, String topicId, String deleteType) {
        HashMap<String, Object> map = new HashMap<>();
        // Nothing here is checked for empty, and loginUserId comes from the caller rather than
        // from HwAccountManager.
        map.put("loginUserId", loginUserId);
        map.put("topicId", topicId);
        map.put("deleteType", deleteType);
        return topicApi.deleteTopic(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 折叠／取消折叠帖子
     *
     * @param loginUserId
     * @param topicId      主题ID
     * @param action       (0:折叠，1：取消折叠）
     * @return
     */
    public Observable<BaseResponseBean> topTopic(String loginUserId, String topicId, String action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        map.put("topicId", topicId);
        // action is forwarded unchanged to topicApi.topTopic; topComment does the same for a
        // single reply through commentApi.
        map.put("action", action);
        return topicApi.topTopic(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 举报话题
     *
     * @param loginUserId
     * @param reportUserId
     * @param reportType
     * @param forumId
     * @param topicId
     * @return
     */
    public Observable<BaseResponseBean> reportTopic(String loginUserId, String reportUserId, String reportType, String forumId, String topicId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        map.put("reportUserId", reportUserId);
        map.put("reportType", reportType);
        map.put("forumId", forumId);
        map.put("topicId", topicId);
        // Reports on a topic go through userInfoApi with a map body, while submitReport posts a
        // RequestReportBean through reportApi.
        return userInfoApi.reportTopic(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取回复详情
     *
     * @param topicId   主题id
     * @param postId    回复id
     * @param pageIndex 页码
     */
    public Observable<PostDetailResponseBean> getCommentDetail(String topicId, String postId, int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        // The current user id is read from HwAccountManager and put even when null.
        map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        // A non-empty postId selects the request by reply and no pageIndex is sent; otherwise the
        // page is sent with 0 replaced by 99999, so pageIndex 0 sends 99999 and 3 sends 3.
        if (!TextUtils.isEmpty(postId)) {
            map.put("postId", postId);
        } else {
            map.put("pageIndex", pageIndex == 0 ? 99999 : pageIndex);
        }

        return commentApi.getCommentDetail(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取二级评论详情
     *
     * @param bean
     */
    public Observable<SubPostResponseBean> getSubCommentDetail(RequestSubPostBean bean) {
        return commentApi.getSubCommentDetail(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除回复
     *
     * @param loginUserId
     * @param postId      楼层ID
     */
    public Observable<BaseResponseBean> deleteComment(String loginUserId, String postId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        map.put("postId", postId);
        // Only the caller-supplied user and reply ids are sent; neither is checked for empty.
        return commentApi.deleteComment(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 折叠/取消折叠评论
     *
     * @param loginUserId
     * @param postId      楼层ID
     * @param action      (0:折叠，1：取消折叠）
     */
    public Observable<BaseResponseBean> topComment(String loginUserId, String postId, String action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        map.put("postId", postId);
        map.put("action", action);
        return commentApi.topComment(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 上报举报结果
     *
     * @return
     */
    public Observable<BaseResponseBean> submitReport(RequestReportBean bean) {
        // The bean is sent unchanged; building its fields is left to the caller.
        return reportApi.submitReport(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 搜索帖子
     *
     * @param bean
     * @return
     */
    public Observable<SearchResponseBean> newSearch(RequestSearchBean bean) {
        // Both searches take the same RequestSearchBean type and differ only in the topicApi
        // endpoint, so one bean can drive either search.
        return topicApi.searchTopic(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 搜索用户
     *
     * @param bean
     * @return
     */
    public Observable<SearchUserResponseBean> newSearchUser(RequestSearchBean bean) {
        return topicApi.searchUser(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取热门搜索
     *
     * @return
     */
    public Observable<HotWordsListResponseBean> getHotWords() {
        return topicApi.getHotWords().compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 采纳答案
     *
     * @return
     */
    public Observable<BaseResponseBean> acceptAnswer(String loginUserId, String postId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        map.put("postId", postId);
        // postId names the reply to accept; loginUserId comes from the caller, not from
        // HwAccountManager.
        return commentApi.acceptAnswer(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 新版本AG活动详情
     *
     * @param request
     * @return
     */
    public Observable<AgActivityDetailResponseBean> getNewActivityDetails(RequestAgActivityDetailBean
                                                                                  request) {
        // getNewActivityDetails and updateAttendStatus share RequestAgActivityDetailBean, so a
        // bean filled for the detail request can be reused to update attendance.
        return agApi.getActivityDetails(request).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 更新参与状态
     *
     * @param bean
     * @return
     */
    public Observable<BaseResponseBean> updateAttendStatus(RequestAgActivityDetailBean bean) {
        return agApi.updateAttendStatus(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 账号隐私协议用户获取自己或其他用户的帖子列表
     *
     * @param userId
     * @param pageIndex
     * @param topicType
     */
    public Observable<UserTopicListResponseBean> getUserTopicList(String userId, int pageIndex, String topicType) {
        HashMap<String, Object> map = new HashMap<>();
        // loginUserId is added only when non-null, so other users' lists can be fetched while
        // signed out.
        if (HwAccountManager.getInstance().getUserId() != null) {
            map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        }
        map.put("userId", userId);
        map.put("pageIndex", pageIndex);
        // pageSize is fixed at 10 and sortMethod at "2", so callers page in tens.
        // HomeApiHelper.getUserTopicList uses the same endpoint but lets the caller pick pageSize
        // and queryType.
        map.put("pageSize", 10);
        map.put("sortMethod", "2");
        map.put("topicType", topicType);
        return userTopicApi.getUserTopicList(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<UserCommentListResponseBean> getUserCommentList(RequestNewCommentBean bean) {
        // getUserCommentList and getVotedTopicList share RequestNewCommentBean on userTopicApi and
        // differ only in endpoint and response type.
        return userTopicApi.getUserCommentList(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取我投票的帖子
     *
     * @param bean
     */
    public Observable<VoteTopicListResponseBean> getVotedTopicList(RequestNewCommentBean bean) {
        return userTopicApi.getVotedTopicList(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取已审核通过的AG活动列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<AgActivityListBean> getActivityList(int pageIndex, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        if (HwAccountManager.getInstance().getUserId() != null) {
            map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        }
        // Page numbers are sent as strings here, while getUserTopicList sends them as integers.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        return agApi.getActivityList(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 发帖子接口
     *
     * @param bean
     * @return
     */
    public Observable<SendTopicResponseBean> createTopic(RequestSendTopicBean bean) {
        // createTopic and editTopic share RequestSendTopicBean; only creation returns a
        // SendTopicResponseBean, while editing yields just the base response.
        return topicApi.createTopic(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 后台编辑帖子
     *
     * @param bean
     * @return
     */
    public Observable<BaseResponseBean> editTopic(RequestSendTopicBean bean) {
        return topicApi.editTopic(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<VoteResponseBean> vote(String loginUserId, String topicId, String postId, String action) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        // A non-empty topicId always wins and postId is then ignored; only an empty or null
        // topicId sends postId, so exactly one of the two keys is in the body.
        if (TextUtils.isEmpty(topicId)) {
            map.put("postId", postId);
        } else {
            map.put("topicId", topicId);
        }
        map.put("action", action);
        return topicApi.voteTopic(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 创建回复
     *
     * @param bean
     * @return
     */
    public Observable<PostResponseBean> createPost(RequestCreatePostBean bean) {
        // Replies are created through topicApi.createComment, not commentApi.
        return topicApi.createComment(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 开奖接口
     *
     * @param bean
     * @return
     */
    public Observable<BaseResponseBean> userBallot(RequestUserBallotBean bean) {
        //开奖请求不带语言参数
        bean.setLanguage(null);
        // The caller's own bean object is the one passed to setLanguage(null) and then sent; no
        // copy is made here.
        return userTopicApi.ballot(bean).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
