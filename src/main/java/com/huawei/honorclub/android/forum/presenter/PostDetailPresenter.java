/*
 * Drives a forum post detail screen: each public method builds a request, subscribes to a call
 * from PostDetailApiHelper or CommonApiHelper, and forwards the outcome to the IPostDetailView
 * callbacks. Comment paging shares state across calls. getComments, getInitPage and
 * getPageComments set the window of loaded pages in currentPageIndex, minPageIndex and
 * maxPageIndex, and loadMoreComments and getPrevPageComments then extend that window one page at
 * either end. Replies, sub-replies and nested replies share one request shape with mention ids and
 * a draft id, and on success post a DRAFT_CHANGED event. A busy flag lets only one like request
 * from setLike run at a time.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.request_bean.RequestAcceptReplyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPostDetailBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPraiseBean;
import com.huawei.honorclub.android.bean.request_bean.RequestReplyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSetPraiseBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.GuessBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.bean.response_bean.ReplyResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IPostDetailView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.PostDetailApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ResendNetRunnable;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.SimpleObserver;
import com.huawei.honorclub.modulebase.util.ResendNetUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one topic id and one user id for its lifetime. Every result goes straight to the view
 * callbacks, so the presenter stores no list data of its own, only page indexes.
 */
public class PostDetailPresenter {

    private static final String TAG = PostDetailPresenter.class.getSimpleName();

    /**
     * Used after construction only by setLike, which passes it to ResendNetUtil when a like
     * request fails.
     */
    private Context context;

    private PostDetailApiHelper apiHelper;

    private CommonApiHelper commonApiHelper;

    private IPostDetailView iView;

    /**
     * Topic used by setLike, reply, loadMoreComments, getPrevPageComments and getPageComments;
     * getPost, getComments, getInitPage and setPraise send the topic id passed to them instead.
     */
    private String topicId;

    /**
     * Sent with post detail, like and reply requests; it stays null unless the second constructor
     * gets a non-empty value or setUserId is called.
     */
    private String userId;

    /**
     * Page of the last successful paging load. Only getPost sets it to null, and loadMoreComments'
     * error path compares it with 1 to choose between resetting and appending.
     */
    private Integer currentPageIndex = 1;

    private Integer initPage = 0;

    /**
     * Highest page in the loaded window; loadMoreComments asks for maxPageIndex + 1. Example:
     * after getPageComments(5) it is 6, so the next load asks for page 7.
     */
    private Integer maxPageIndex = 1;

    /**
     * Lowest page in the loaded window; getPrevPageComments asks for minPageIndex - 1 and sends
     * nothing once this is 1.
     */
    private Integer minPageIndex = 1;

    /**
     * Passed as the page size only by getPageComments; the other comment requests use the
     * two-argument request factory.
     */
    private final static int PAGE_SIZE = 5;

    /**
     * True while a like request from setLike is pending; onNext and onError both clear it, and
     * until then further setLike calls return at once.
     */
    private boolean isSettingLike = false;

    /**
     * Stores topicId as given and leaves userId null until setUserId is called.
     */
    public PostDetailPresenter(Context context, IPostDetailView iView, String topicId) {
        this.context = context;
        apiHelper = new PostDetailApiHelper(context);
        commonApiHelper = new CommonApiHelper(context);
        this.iView = iView;
        this.topicId = topicId;
    }

    /**
     * Leaves userId null when the given id is null or empty, so this constructor never stores an
     * empty string.
     */
    public PostDetailPresenter(Context context, IPostDetailView iView, String topicId,
            String userId) {
        this.context = context;
        apiHelper = new PostDetailApiHelper(context);
        commonApiHelper = new CommonApiHelper(context);
        this.iView = iView;
        this.topicId = topicId;
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Loads the post body and shows the first element of the result as poster, title, content and
     * like state, in that order. A null or empty list, a null first element or any error shows the
     * empty view instead, and stopRefresh is called only on the success path.
     */
    public void getPost(String topicId, boolean fromFeedPage) {
        // The page index is cleared while the post reloads. currentPageIndex is an Integer, and
        // the comparison in loadMoreComments' error path treats null as not being on page 1.
        currentPageIndex = null;

        //请求话题详细内容
        apiHelper.getPostDetail(new RequestPostDetailBean(topicId, userId))
                .subscribe(new Observer<ListResponseBean<PostElementtBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(
                            ListResponseBean<PostElementtBean> postElementtBeanResponseBean) {

                        if (postElementtBeanResponseBean.getResultList() != null
                                && postElementtBeanResponseBean.getResultList().size() > 0
                                && postElementtBeanResponseBean.getResultList().get(0) != null) {
                            PostElementtBean postElementtBean = postElementtBeanResponseBean
                                    .getResultList()
                                    .get(0);

                            iView.showPoster(postElementtBean);

                            //展示标题
                            iView.showTitle(postElementtBean);

                            //展示内容
                            iView.showContent(postElementtBean);

                            //判断是否点赞
                            iView.showLike(postElementtBean);

                            iView.stopRefresh();
                        } else {
                            iView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.showEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the result list to showGuess as received; errors fall to SimpleObserver's own
     * handling.
     */
    public void getGuess() {
        //请求“你可能喜欢”内容
        apiHelper.getGuess()
                .subscribe(new SimpleObserver<ListResponseBean<GuessBean>>() {
                    @Override
                    public void onNext(
                            ListResponseBean<GuessBean> guessElementtBeanResponseBean) {
                        iView.showGuess(guessElementtBeanResponseBean.getResultList());
                    }
                });
    }

    /**
     * Sends a praise request for the field topicId, with isPraise true sent as 1 and false as 2.
     * It returns without touching the view when topicId is empty or an earlier like is still
     * pending.
     */
    public void setLike(final boolean isPraise) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        if (isSettingLike) {
            return;
        }
        // The view changes before the server answers, so a failure must either revert it or have
        // the request sent again.
        iView.like(isPraise);

        isSettingLike = true;

        apiHelper.setPraise(
                new RequestPraiseBean(topicId, userId, isPraise ? 1 : 2))
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        isSettingLike = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiException apiException = (ApiException) e;

                        // Error code 4 reverts the view with like(false), whatever isPraise was.
                        // Any other code keeps the shown state and queues a new request with the
                        // same topic, user and praise value with ResendNetUtil, named by helper
                        // class and method name.
                        if (apiException.code == 4) {
                            iView.like(false);
                        } else {
                            // 失败后加入重发队列
                            ResendNetUtil.addResendRunnable(context, new ResendNetRunnable(PostDetailApiHelper.class,
                                    "setPraise", new RequestPraiseBean(topicId, userId,
                                    isPraise ? 1 : 2)));
                        }
                        isSettingLike = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts a top-level reply to the topic. A null draftId is sent as an empty string, and mention
     * ids are set only when the list has entries. The edit text is cleared after every response,
     * successful or not.
     */
    public void reply(final String content, String extra, String draftId, List<Integer> atUsersIds) {
        final RequestReplyBean requestReplyBean = RequestReplyBean.newReplyBean(topicId, userId, content,
                extra);
        requestReplyBean.setDraftDataType("2");
        requestReplyBean.setDeleteDraftId(draftId == null ? "" : draftId);
        if (atUsersIds != null && !atUsersIds.isEmpty()) {
            requestReplyBean.setMentionUsers(atUsersIds);
        }
        apiHelper.reply(requestReplyBean)
                .subscribe(new SimpleObserver<ReplyResponseBean>() {
                    @Override
                    public void onNext(ReplyResponseBean response) {
                        if (response.isSuccess()) {
                            iView.reply(response, content);
                            // Posted only when isSuccess is true, so a failed reply sends no event
                            // to the bus.
                            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                        }
                        iView.clearEditText();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // sendFailed receives 0 unless the error is an ApiException with a
                        // no-login or bad-request code, in which case that code is passed. Other
                        // codes and errors of other types both become 0. The error message is
                        // passed in every case.
                        int code = 0;
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (BaseResponseBean.isNoLogin(apiException.code)) {
                                code = apiException.code;
                            } else if (BaseResponseBean.isBadRequest(apiException.code)) {
                                code = apiException.code;
                            }
                        }
                        iView.sendFailed(code, e.getMessage());
                    }
                });
    }

    /**
     * Replies to a comment, in the same way as reply. On success the view's subReply gets an empty
     * replied-user name, the text and the new post id from the result item. If that item is null,
     * clearEditText is the only view call. There is no onError override here, so failures reach
     * only SimpleObserver.
     */
    public void subReply(final int realCommentPosition, String commentId, final String commentContent,
            String draftId, List<Integer> atUsersIds) {
        RequestReplyBean requestReplyBean = RequestReplyBean.newSubReplyBean(commentId,
                userId, commentContent);
        requestReplyBean.setDraftDataType("2");
        requestReplyBean.setDeleteDraftId(draftId == null ? "" : draftId);
        if (atUsersIds != null && !atUsersIds.isEmpty()) {
            requestReplyBean.setMentionUsers(atUsersIds);
        }

        apiHelper.subReply(requestReplyBean)
                .subscribe(new SimpleObserver<ReplyResponseBean>() {
                    @Override
                    public void onNext(ReplyResponseBean replyResponseBean) {
                        if (replyResponseBean.isSuccess()) {
                            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                            ReplyResponseBean.ReplyResponseItem replyResponseItem
                                    = replyResponseBean.getResultList();
                            if (replyResponseItem != null) {
                                iView.subReply(realCommentPosition, "", commentContent,
                                        replyResponseItem.getPostId());
                            }
                        }
                        iView.clearEditText();
                    }
                });
    }

    /**
     * 多楼层回复
     *
     * @param realCommentPosition 需要回复的评论在列表中的实际位置
     * @param replyID 回复id（被回复的评论id）
     * @param parentReplyId 所回复的回复id
     * @param replyContent 回复内容
     */
    public void subSubReply(final int realCommentPosition,
                            final String replyID, final String repliedUserName, final String replyContent,
                            Integer parentReplyId, final String draftId, List<Integer> atUsersIds) {

        // Same flow as subReply, except that parentReplyId goes into the request and
        // repliedUserName is passed to the view in place of subReply's empty string.
        RequestReplyBean requestReplyBean = RequestReplyBean.newSubSubbReplyBean(
                replyID, userId, replyContent, parentReplyId);
        requestReplyBean.setDraftDataType("2");
        requestReplyBean.setDeleteDraftId(draftId == null ? "" : draftId);
        if (atUsersIds != null && !atUsersIds.isEmpty()) {
            requestReplyBean.setMentionUsers(atUsersIds);
        }
        apiHelper.subReply(requestReplyBean)
                .subscribe(new SimpleObserver<ReplyResponseBean>() {
                    @Override
                    public void onNext(ReplyResponseBean replyResponseBean) {
                        if (replyResponseBean.isSuccess()) {
                            EventBus.getDefault().post(new String("DRAFT_CHANGED"));
                            ReplyResponseBean.ReplyResponseItem replyResponseItem
                                    = replyResponseBean.getResultList();
                            if (replyResponseItem != null) {
                                iView.subReply(realCommentPosition, repliedUserName, replyContent,
                                        replyResponseItem.getPostId());
                            }
                        }
                        iView.clearEditText();
                    }
                });
    }

    /**
     * Resets paging to the first page. minPageIndex is set before the request, and
     * currentPageIndex and maxPageIndex become 1 on either outcome. An error still calls
     * showComments, with null, so the view replaces its list in both cases.
     */
    public void getComments(String topicId) {
        minPageIndex = 1;
        apiHelper.getCommnet(RequestCommentBean.newCommentBeanInstance(topicId, 1))
                .subscribe(new Observer<ListResponseBean<CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(
                            ListResponseBean<CommentBean> commentBeanResponseBean) {
                        currentPageIndex = 1;
                        maxPageIndex = 1;
                        iView.showComments(commentBeanResponseBean.getResultList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        currentPageIndex = 1;
                        maxPageIndex = 1;
                        iView.showComments(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the page after the highest loaded one, using the field topicId rather than any id
     * given to getComments. Example: after getComments, maxPageIndex is 1, so page 2 is asked for,
     * and on success currentPageIndex and maxPageIndex both become 2. A failure changes no index,
     * so the next call asks for the same page again.
     */
    public void loadMoreComments() {
        int needPageIndex = maxPageIndex + 1;

        final int thisPageIndex = needPageIndex;
        apiHelper.getCommnet(RequestCommentBean.newCommentBeanInstance(topicId, thisPageIndex))
                .subscribe(new Observer<ListResponseBean<CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(
                            ListResponseBean<CommentBean> commentBeanResponseBean) {

                        currentPageIndex = thisPageIndex;
                        maxPageIndex = Math.max(currentPageIndex, maxPageIndex);
                        iView.showMoreComments(commentBeanResponseBean.getResultList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null check must come first, since comparing a null Integer with 1
                        // unboxes it and throws NullPointerException. When page 1 is current, the
                        // main list is reset with null. In every other case, including while
                        // getPost has cleared the index, the append path receives null.
                        if (currentPageIndex != null && currentPageIndex == 1) {
                            currentPageIndex = 1;
                            iView.showComments(null);
                        } else {
                            iView.showMoreComments(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the page before the lowest loaded one. At minPageIndex 1 the target is 0, so the
     * view gets null at once and no request is sent. Example: after getPageComments(5),
     * minPageIndex is 4, page 3 is requested, and on success minPageIndex becomes 3.
     */
    public void getPrevPageComments() {
        int needPageIndex = minPageIndex - 1;

        if (needPageIndex <= 0) {
            iView.showPrevPageComments(null);
            return;
        }

        final int thisPageIndex = needPageIndex;
        apiHelper.getCommnet(RequestCommentBean.newCommentBeanInstance(topicId, thisPageIndex))
                .subscribe(new Observer<ListResponseBean<CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(
                            ListResponseBean<CommentBean> commentBeanResponseBean) {

                        currentPageIndex = thisPageIndex;
                        minPageIndex = Math.min(minPageIndex, currentPageIndex);
                        iView.showPrevPageComments(commentBeanResponseBean.getResultList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.showPrevPageComments(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取指定页码及其前后各一页的评论
     *
     * @param pageNum 页码
     */
    public void getPageComments(final int pageNum) {

        // concat runs the three requests one after another, so pages arrive in the order pageNum -
        // 1, pageNum, pageNum + 1, and reduce merges them into one response. For pageNum 1 the
        // first request is for page 0. If any of the three fails, the whole chain errors and the
        // view gets showInitPageComments(null, 0).
        Observable
                .concat(apiHelper.getCommnet(
                        RequestCommentBean.newCommentBeanInstance(topicId, pageNum - 1, PAGE_SIZE)),
                        apiHelper.getCommnet(
                                RequestCommentBean.newCommentBeanInstance(topicId, pageNum, PAGE_SIZE)),
                        apiHelper.getCommnet(
                                RequestCommentBean.newCommentBeanInstance(topicId, pageNum + 1, PAGE_SIZE))
                )
                .reduce(
                        new BiFunction<ListResponseBean<CommentBean>, ListResponseBean<CommentBean>, ListResponseBean<CommentBean>>() {
                            @Override
                            public ListResponseBean<CommentBean> apply(
                                    ListResponseBean<CommentBean> commentBeanResponseBean,
                                    ListResponseBean<CommentBean> commentBeanResponseBean2)
                                    throws Exception {

                                // The merge appends into the accumulator's own list and returns
                                // that object, so the merged result and its totalPosts come from
                                // the earliest response that had a list. A null accumulator list
                                // is replaced by the next response, and a null incoming list adds
                                // nothing. Example: if page 0 returns no list, pages 1 and 2 are
                                // merged into page 1's response.
                                if (commentBeanResponseBean == null
                                        || commentBeanResponseBean.getResultList() == null) {
                                    return commentBeanResponseBean2;
                                }

                                if (commentBeanResponseBean2 != null
                                        && commentBeanResponseBean2.getResultList() != null) {
                                    commentBeanResponseBean.getResultList().addAll(
                                            commentBeanResponseBean2.getResultList());
                                }

                                return commentBeanResponseBean;
                            }
                        }
                )
                .subscribe(new Consumer<ListResponseBean<CommentBean>>() {
                    @Override
                    public void accept(ListResponseBean<CommentBean> commentBeanResponseBean)
                            throws Exception {
                        // The window is set to the three requested pages, with the lower edge
                        // clamped at 1. maxPageIndex becomes pageNum + 1 even if that page came
                        // back empty. Example: pageNum 5 gives current 5, min 4 and max 6; pageNum
                        // 1 gives min 1 and max 2.
                        currentPageIndex = pageNum;
                        minPageIndex = Math.max(pageNum - 1, 1);
                        maxPageIndex = pageNum + 1;
                        iView.showInitPageComments(commentBeanResponseBean.getResultList(),
                                Integer.parseInt(commentBeanResponseBean.getTotalPosts()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {
                        iView.showInitPageComments(null, 0);
                    }
                });

    }

    /**
     * Praises a single reply, identified by topic, reply and reply author; neither success nor
     * failure calls the view.
     */
    public void setPraise(String topicId, String replyId, String replyUserId, final int peakFloor) {
        RequestSetPraiseBean requestPraiseBean = new RequestSetPraiseBean(topicId, replyId, replyUserId);
        apiHelper.setPraise(requestPraiseBean)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        baseResponseBean.getResultCode();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 同时获取话题详情、“你可能喜欢”内容和第一页评论
     *
     * @param topicId 话题id
     */
    public void getInitPage(String topicId) {
        // minPageIndex is reset before the requests; currentPageIndex and maxPageIndex become 1
        // only when the combined result is shown.
        minPageIndex = 1;
        // zip takes the first item of each of the three requests and calls the combiner once, so
        // it shows everything or nothing. A null list in any response, or an empty post list,
        // calls showEmpty and none of the three results is displayed. An error in any request ends
        // in onError, which also shows the empty view.
        Observable.zip(apiHelper.getPostDetail(new RequestPostDetailBean(topicId, userId)).take(1), apiHelper
                        .getGuess().take(1),
                apiHelper.getCommnet(
                        RequestCommentBean.newCommentBeanInstance(topicId, 1))
                        .take(1)
                , new Function3<ListResponseBean<PostElementtBean>, ListResponseBean<GuessBean>,
                        ListResponseBean<CommentBean>, Long>() {
                    @Override
                    public Long apply(ListResponseBean<PostElementtBean> postElementtBeanResponseBean,
                            ListResponseBean<GuessBean> guessBeanResponseBean,
                            ListResponseBean<CommentBean> commentBeanResponseBean) {
                        if (postElementtBeanResponseBean.getResultList() != null
                                && guessBeanResponseBean.getResultList() != null
                                && commentBeanResponseBean.getResultList() != null && postElementtBeanResponseBean.getResultList().size() != 0) {
                            PostElementtBean postElementtBean = postElementtBeanResponseBean
                                    .getResultList()
                                    .get(0);

                            iView.showPoster(postElementtBean);

                            //展示标题
                            iView.showTitle(postElementtBean);

                            //展示内容
                            iView.showContent(postElementtBean);

                            //判断是否点赞
                            iView.showLike(postElementtBean);

                            iView.stopRefresh();

                            iView.showGuess(guessBeanResponseBean.getResultList());

                            currentPageIndex = 1;
                            maxPageIndex = 1;
                            iView.showComments(commentBeanResponseBean.getResultList());
                        } else {
                            iView.showEmpty();
                        }

                        //返回值不被使用
                        return 1L;
                    }
                })
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps SimpleObserver's own onError behaviour, then shows the empty view.
                        super.onError(e);
                        iView.showEmpty();
                    }
                });
    }

    /**
     * Marks a post as the accepted answer. The view is told, with the given commentPosition, only
     * when the result code is 0. A request error or any other code leaves the view unchanged.
     */
    public void acceptReply(String postId, final int commentPosition) {
        RequestAcceptReplyBean requestAcceptReplyBean = new RequestAcceptReplyBean();
        requestAcceptReplyBean.setPostId(postId);
        apiHelper.acceptReply(requestAcceptReplyBean)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean response) {
                        if (response.getResultCode() == 0) {
                            iView.bestAnswer(commentPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every response, whatever its result code, counts as success for the view; only a stream
     * error calls followUserError.
     */
    public void followUser(String followedUser, int followStatus) {

        commonApiHelper.followUser(followedUser, followStatus)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        iView.followUserSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.followUserError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Chooses a follow-button code for the viewed user, checked in this order. An empty or null
     * result list gives 241, no logged-in user id gives 241, and a logged-in id equal to user
     * gives 242. Otherwise followStatus 0 or 1 gives 243, 2 gives 244, 3 gives 245, and any other
     * status leaves the button untouched. A null first element gives 243, and a request error
     * gives 244.
     */
    public void getUserInfo(final String user) {
        commonApiHelper.getPersonalInfo(user)
                .subscribe(new Observer<ListResponseBean<PersonalBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListResponseBean<PersonalBean> personalBeanResponseBean) {
                        if (personalBeanResponseBean.getResultList() != null
                                && personalBeanResponseBean.getResultList().size() != 0) {
                            PersonalBean personalBean = personalBeanResponseBean.getResultList().get(0);
                            // The login check runs only after a non-empty result, so a lookup with
                            // no data shows 241 without reading the account.
                            if (TextUtils.isEmpty(HwAccountManager.getInstance().getUserId())) {
                                iView.showFollowButton(241);
                            } else if (HwAccountManager.getInstance()
                                    .getUserId()
                                    .equals(user)) {
                                iView.showFollowButton(242);
                            } else if (personalBean != null) {
                                switch (personalBean.getFollowStatus()) {
                                    case 0:
                                    case 1:
                                        iView.showFollowButton(243);
                                        break;
                                    case 3:
                                        iView.showFollowButton(245);
                                        break;
                                    case 2:
                                        iView.showFollowButton(244);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                iView.showFollowButton(243);
                            }
                        } else {
                            iView.showFollowButton(241);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.showFollowButton(244);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * onDeleteComment receives true only for result code 0; any other code and any error both give
     * false.
     */
    public void deleteComment(final String commentId) {
        apiHelper.deleteComment(commentId)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        iView.onDeleteComment(baseResponseBean.getResultCode() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.onDeleteComment(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
