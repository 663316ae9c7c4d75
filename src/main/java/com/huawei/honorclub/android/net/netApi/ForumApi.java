/*
 * Declares Retrofit service interfaces for the forum client, grouped by feature: topics and
 * forums, comments, the home page, a user's own posts and votes, fan activities and reports, plus
 * an empty draft group. Each method binds one POST path, which is resolved against the base URL of
 * the Retrofit instance that creates the interface, and returns an RxJava Observable that emits
 * the decoded response. Request data is sent either as a typed bean, which the converter
 * configured on Retrofit serializes, or as a raw OkHttp RequestBody that the caller must build
 * with its own content type and encoding. Three methods take no parameter and so post with no
 * body: getRandomTopics, getHotWords and getHotTopics. The interfaces hold no state and require no
 * call order, and each nested group is a separate interface that is turned into its own proxy.
 * Methods declared to return BaseResponseBean give callers only that shared base type, not a
 * dedicated response class.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.AgActivityListBean;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestAgActivityDetailBean;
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
import com.huawei.honorclub.android.bean.response_bean.ForumDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HomeTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HotTopicResponseBean;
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
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 社区接口
 */

public interface ForumApi {

    //帖子
    interface TopicApi {

        /**
         * 获取帖子列表
         */

        @POST("forum/topics")
        Observable<PostBeansList> getTopics(@Body RequestForumPostBean requestBody);

        /**
         * 获取帖子详情
         */

        @POST("forum/topicdetail")
        Observable<TopicDetail> getTopicDetail(@Body RequestBody requestBody);

        /**
         * 获取随机的帖子列表
         */
        @POST("forum/topic/getrandompost")
        Observable<RandomTopicResponseBean> getRandomTopics();


        /**
         * 获取所有帖子上级版块
         */
        @POST("forum/category/forums")
        Observable<AllForumResponseBean> getForums(@Body RequestBody requestBody);


        /**
         * 获取版块下的热门或最新帖子列表
         *
         */
        @POST("forum/topic/gethotornewtopics")
        Observable<ListResponseBean<TopicBean>> getHotOrNewTopics(@Body RequestForumPostBean requestParamBean);

        /**
         * 获取所有帖子下级版块
         */
        @POST("forum/subforums")
        Observable<AllForumResponseBean> getForumSubList(@Body RequestBody requestBody);

        /**
         * 获取版块详情
         */
        @POST("forum/category/forumsdetail")
        Observable<ForumDetailResponseBean> getForumDetail(@Body RequestBody requestBody);


        /**
         * 在版块下获取热门版块
         */
        @POST("forum/category/hotforums")
        Observable<BaseResponseBean> getHotForumsInCategory(@Body RequestBody requestBody);

        /**
         * 上传图片
         */
        @POST("forum/picture/upload")
        Observable<BaseResponseBean> uploadImage(@Body RequestBody requestBody);

        /**
         * 获取帖子类型
         */
        @POST("forum/gettopictype")
        Observable<BaseResponseBean> getTopicType(@Body RequestBody requestBody);

        /**
         * 删除帖子
         */
        @POST("forum/topic/deletetopic")
        Observable<BaseResponseBean> deleteTopic(@Body RequestBody requestBody);

        /**
         * 投票
         */
        @POST("forum/topic/vote")
        Observable<VoteResponseBean> voteTopic(@Body RequestBody requestBody);

        /**
         * 评论帖子
         */
        @POST("forum/topic/createpost")
        Observable<PostResponseBean> createComment(@Body RequestCreatePostBean requestCreatePostBean);

        /**
         * 发帖
         */
        @POST("forum/topic/createtopic")
        Observable<SendTopicResponseBean> createTopic(@Body RequestSendTopicBean requestSendTopicBean);

        /**
         * 编辑帖子
         */
        @POST("forum/topic/edittopic")
        Observable<BaseResponseBean> editTopic(@Body RequestSendTopicBean requestEditTopicBean);

        /**
         * 置顶帖子
         */
        @POST("forum/topic/toptopic")
        Observable<BaseResponseBean> topTopic(@Body RequestBody requestBody);

        /**
         * 下沉帖子
         */
        @POST("forum/topic/downtopic")
        Observable<BaseResponseBean> downTopic(@Body RequestBody requestBody);

        /**
         * 热搜词
         */
        @POST("forum/search/hotwords")

        Observable<HotWordsListResponseBean> getHotWords();

        /**
         * 搜索话题
         */
        @POST("forum/search/topics")
        Observable<SearchResponseBean> searchTopic(@Body RequestSearchBean requestSearchBean);

        /**
         * 搜索用户
         */
        @POST("forum/search/users")
        Observable<SearchUserResponseBean> searchUser(@Body RequestSearchBean requestSearchBean);
    }


    //草稿
    interface DraftApi {

    }

    //评论
    interface CommentApi {

        /**
         * 用户回复详情
         */
        @POST("forum/postdetail")
        Observable<PostDetailResponseBean> getCommentDetail(@Body RequestBody requestBody);

        /**
         * 子评论页面
         */
        @POST("forum/subpostdetail")
        Observable<SubPostResponseBean> getSubCommentDetail(@Body RequestSubPostBean requestBody);

        /**
         * 置顶回复接口
         */
        @POST("forum/topic/toppost")
        Observable<BaseResponseBean> topComment(@Body RequestBody requestBody);

        /**
         * 删除回复接口
         */
        @POST("forum/topic/deletepost")
        Observable<BaseResponseBean> deleteComment(@Body RequestBody requestBody);

        /**
         * 采纳回答
         */
        @POST("forum/post/accept")
        Observable<BaseResponseBean> acceptAnswer(@Body RequestBody requestBody);
    }


    //首页
    interface HomePageApi {
        //获取荣耀资讯列表
        @POST("forum/news")
        Observable<HonorNewsResponseBean> getHonorNews(@Body RequestBody requestBody);


        /**
         * 获取首页帖子列表
         */
        @POST("forum/home/topics")
        Observable<HomeTopicResponseBean> getHomeTopics(@Body RequestBody requestBody);


        /**
         * 获取热门推荐
         */
        @POST("forum/hottopics")
        Observable<HotTopicResponseBean> getHotTopics();
    }

    /**
     * Calls for one user's own content and voting: the user's comment list, voted-topic list and
     * topic list, interaction users, ballot submission, and per-user comment and reply details.
     * getUserCommentList and getVotedTopicList both take RequestNewCommentBean and ballot takes
     * RequestUserBallotBean, while the other four take a raw RequestBody. Those four are
     * getUserTopicList, getInteractionUsers, getUserComments and getUserReply. Four of the seven
     * methods, getInteractionUsers, ballot, getUserComments and getUserReply, are typed only as
     * BaseResponseBean. URL paths are case-sensitive, and the mixed-case segments
     * getInteractionUsers, getUserPost and getUserReply are sent exactly as written.
     */
    interface UserTopicApi {
        //我的评论列表
        @POST("user/postlist")
        Observable<UserCommentListResponseBean> getUserCommentList(@Body RequestNewCommentBean requestGetPersonalCommentBean);

        //我的投票列表
        @POST("user/votetopiclist")
        Observable<VoteTopicListResponseBean> getVotedTopicList(@Body RequestNewCommentBean requestNewCommentBean);

        //我的话题列表
        @POST("user/topiclist")
        Observable<UserTopicListResponseBean> getUserTopicList(@Body RequestBody requestGetPersonalCommentBean);

        //获取互动用户
        @POST("forum/topic/getInteractionUsers")
        Observable<BaseResponseBean> getInteractionUsers(@Body RequestBody requestGetPersonalCommentBean);

        //完成投票
        @POST("user/ballot")
        Observable<BaseResponseBean> ballot(@Body RequestUserBallotBean requestUserBallotBean);

        //我的评论信息详情
        @POST("forum/topic/getUserPost")
        Observable<BaseResponseBean> getUserComments(@Body RequestBody requestGetPersonalCommentBean);

        //我的回帖信息详情
        @POST("forum/topic/getUserReply")
        Observable<BaseResponseBean> getUserReply(@Body RequestBody requestGetPersonalCommentBean);

    }


    //荣耀爱粉活动
    interface AGApi {
        //更新活动的状态为是否参加
        @POST("forum/activity/attend")
        Observable<BaseResponseBean> updateAttendStatus(@Body RequestAgActivityDetailBean requestAgActivityDetailBean);

        //获取荣耀爱粉活动的详情页面
        @POST("forum/activity")
        Observable<AgActivityDetailResponseBean> getActivityDetails(@Body RequestAgActivityDetailBean requestAgActivityDetailBean);

        //获取荣耀爱粉活动的列表
        @POST("forum/user/activities")
        Observable<AgActivityListBean> getActivityList(@Body RequestBody requestAgActivityListBean);
    }

    //举报接口
    interface ReportApi {
        //提交举报请求
        @POST("user/report/createreport")
        Observable<BaseResponseBean> submitReport(@Body RequestReportBean requestReportBean);
    }

}
