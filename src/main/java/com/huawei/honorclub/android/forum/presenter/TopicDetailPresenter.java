/*
 * Drives a forum topic screen: it loads the topic, a list of suggested topics and pages of
 * comments through ForumApiHelper, and passes each result or failure to the view. It also sends
 * moderation, voting, ballot, post and sub-comment requests and reports their outcome to the view.
 * The two page counters form a window of loaded comment pages. getInitPage and getIndexComment
 * reset that window. getPrevPageComments and getNextPageComments then widen it one page at a time
 * and roll it back when a page comes back empty or fails. Results reach the view only through the
 * callbacks, so what the view sees depends on the order the responses arrive.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestCreatePostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSubPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserBallotBean;
import com.huawei.honorclub.android.bean.response_bean.PostDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.RandomTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SubPostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.TopicDetailContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.net.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {
    private static final String TAG = "TopicDetailPresenter";
    private static final int PAGE_SIZE = 5;
    private TopicDetailContract.View view;
    private ForumApiHelper forumApiHelper;
    private String topicId;
    /**
     * Lowest comment page currently shown. It starts at 1 and only moves down through
     * getIndexComment and getPrevPageComments. getPrevPageComments stops at 1.
     */
    private int upFetchIndex = 1;
    /**
     * Highest comment page currently shown. getIndexComment and getNextPageComments move it up,
     * and it is moved back down by one when a requested page is empty or fails.
     */
    private int loadMoreIndex = 1;

    /**
     * The context is used only to build the ForumApiHelper. The topic id is fixed for this
     * presenter's lifetime and is used by every topic-level request.
     */
    public TopicDetailPresenter(Context mContext, TopicDetailContract.View view, String topicId) {
        this.view = view;
        this.topicId = topicId;
        forumApiHelper = new ForumApiHelper(mContext);
    }

    @Override
    public void getTopicDetail() {
        forumApiHelper.getTopicDetail(topicId).subscribe(new Observer<TopicDetail>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TopicDetail topicDetail) {
                // The view gets the content only when the topic has non-empty text; otherwise it
                // gets null. showTopicDetail still receives the full object, even when its text is
                // empty.
                view.showTopicContent(topicDetail != null && !TextUtils.isEmpty(topicDetail.getTopicText()) ? topicDetail : null);
                view.showTopicDetail(topicDetail == null ? null : topicDetail);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the content area is cleared; showTopicDetail is not called.
                view.showTopicContent(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getGuessTopics() {
        forumApiHelper.getRandomTopics().subscribe(new Observer<RandomTopicResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RandomTopicResponseBean randomTopicResponseBean) {
                // An empty suggestion list is reported as null, so the view has a single "nothing
                // to show" case. This expects getTopicList() to be non-null whenever the bean is.
                view.showGuessTopics(randomTopicResponseBean != null && !randomTopicResponseBean.getTopicList().isEmpty() ? randomTopicResponseBean.getTopicList() : null);
            }

            @Override
            public void onError(Throwable e) {
                view.showGuessTopics(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getInitPage() {
        // Resets both ends of the window to page 1, because this load shows only the first page of
        // comments.
        upFetchIndex = 1;
        loadMoreIndex = 1;
        // zip waits for one item from each of the three requests: the topic, the suggestions and
        // comment page 1 with no target post. take(1) makes sure each source adds only one item to
        // the single combination. The Long result carries no data, because all view updates happen
        // inside apply.
        Observable.zip(forumApiHelper.getTopicDetail(topicId).take(1), forumApiHelper.getRandomTopics().take(1), forumApiHelper.getCommentDetail(topicId, "", 1).take(1), new Function3<TopicDetail, RandomTopicResponseBean, PostDetailResponseBean, Long>() {
            @Override
            public Long apply(TopicDetail topicDetail, RandomTopicResponseBean randomTopicResponseBean, PostDetailResponseBean commentDetail) throws Exception {
                // The suggestions may be missing without failing the screen. Only a missing topic
                // or comment page switches to the empty view.
                if (topicDetail != null && commentDetail != null) {
                    view.showTopicDetail(topicDetail);
                    view.showTopicContent(topicDetail);
                    view.showGuessTopics(randomTopicResponseBean == null ? null : randomTopicResponseBean.getTopicList());
                    // totalPosts arrives as a string. If it cannot be parsed, apply throws, RxJava
                    // routes the exception to onError, and the empty view is shown.
                    view.showPageComments(commentDetail.getPosts(), Integer.parseInt(commentDetail.getTotalPosts()));
                } else {
                    //Content is empty, show error view
                    view.showEmpty();
                }
                return 1L;
            }
        }).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure in one of the three requests, or an exception thrown in apply, ends
                // the whole zip here and shows the empty view.
                view.showEmpty();
            }

            @Override
            public void onNext(Object value) {

            }
        });

    }

    @Override
    public void getIndexComment(String postId) {
        upFetchIndex = 1;
        loadMoreIndex = 1;
        // Page 0 is sent together with the target post id. The actual page that holds the post is
        // then read back from the response's pageIndex.
        Observable.zip(forumApiHelper.getTopicDetail(topicId).take(1), forumApiHelper.getRandomTopics().take(1), forumApiHelper.getCommentDetail(topicId, postId, 0).take(1), new Function3<TopicDetail, RandomTopicResponseBean, PostDetailResponseBean, Long>() {
            @Override
            public Long apply(TopicDetail topicDetail, RandomTopicResponseBean randomTopicResponseBean, PostDetailResponseBean commentDetail) throws Exception {
                if (topicDetail != null && commentDetail != null) {
                    view.showTopicDetail(topicDetail);
                    view.showTopicContent(topicDetail);
                    view.showGuessTopics(randomTopicResponseBean.getTopicList());
                    // Loads the found page and its two neighbours, with the target post id passed
                    // through so the view can locate it. For example, a pageIndex of "4" leads to
                    // pages 3, 4 and 5 being requested.
                    getIndexComment(Integer.parseInt(commentDetail.getPageIndex()), commentDetail.getPostId());
                    // Both ends of the window are set to the found page. The neighbour load
                    // started on the previous line can then move them by one each way.
                    upFetchIndex = Integer.parseInt(commentDetail.getPageIndex());
                    loadMoreIndex = Integer.parseInt(commentDetail.getPageIndex());
                } else {
                    //Content is empty, show error view
                    view.showEmpty();
                }
                return 1L;
            }
        }).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showEmpty();
            }

            @Override
            public void onNext(Object value) {

            }
        });
    }

    @Override
    public void getIndexComment(int pageIndex, final String postId) {
        // Requests the three pages pageIndex-1, pageIndex and pageIndex+1 with no target post and
        // combines one response from each. When pageIndex is 1, the lower request asks for page 0.
        Observable.zip(forumApiHelper.getCommentDetail(topicId, "", pageIndex - 1).take(1), forumApiHelper.getCommentDetail(topicId, "", pageIndex).take(1), forumApiHelper.getCommentDetail(topicId, "", pageIndex + 1).take(1), new Function3<PostDetailResponseBean, PostDetailResponseBean, PostDetailResponseBean, Object>() {
            @Override
            public Object apply(PostDetailResponseBean preBean, PostDetailResponseBean fetchBean, PostDetailResponseBean nextBean) throws Exception {
                List<Post> posts = new ArrayList<>();
                if (preBean != null && preBean.getPosts() != null && !preBean.getPosts().isEmpty()) {
                    // A non-empty previous page widens the window downward. From a found page of
                    // 4, upFetchIndex becomes 3 and those posts come first in the list.
                    upFetchIndex = upFetchIndex - 1;
                    posts.addAll(preBean.getPosts());
                }
                if (fetchBean != null && fetchBean.getPosts() != null && !fetchBean.getPosts().isEmpty()) {
                    posts.addAll(fetchBean.getPosts());
                }
                if (nextBean != null && nextBean.getPosts() != null && !nextBean.getPosts().isEmpty()) {
                    // A non-empty next page widens the window upward. From 4, loadMoreIndex
                    // becomes 5, and those posts are added after the found page's posts.
                    loadMoreIndex = loadMoreIndex + 1;
                    posts.addAll(nextBean.getPosts());
                }
                // Without a previous-page response there is nothing to read the total from, so the
                // view is not updated.
                if (preBean == null) {
                    return preBean;
                }
                // The total comment count is taken from the previous-page response, and postId
                // tells the view which post to focus. Posts are in page order: previous, found,
                // next.
                view.showIndexPageComments(posts, Integer.parseInt(preBean.getTotalPosts()), postId);
                return preBean;
            }
        }).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showEmpty();
            }

            @Override
            public void onNext(Object value) {

            }
        });
    }

    @Override
    public void getPrevPageComments() {
        // Page 1 is the first page, so nothing is requested once the window already starts there.
        if(upFetchIndex==1)
            return;
        // The counter is lowered before the request so the new page number is used. The callbacks
        // restore it if that page turns out to be empty or fails.
        upFetchIndex = upFetchIndex - 1;
        forumApiHelper.getCommentDetail(topicId, "", upFetchIndex).subscribe(new Observer<PostDetailResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostDetailResponseBean postDetailResponseBean) {
                if (postDetailResponseBean == null || postDetailResponseBean.getPosts() == null || postDetailResponseBean.getPosts().isEmpty()){
                    // The first argument reports whether the request succeeded. A successful but
                    // empty page is reported as true with null posts.
                    view.showPrevPageComments(true, null);
                    // Undoes the earlier decrement so a later call asks for the same page again.
                    // For example, upFetchIndex 3 → request page 2 → empty → back to 3.
                    upFetchIndex++;
                    return;
                }
                view.showPrevPageComments(true, postDetailResponseBean.getPosts());
            }

            @Override
            public void onError(Throwable e) {
                view.showPrevPageComments(false, null);
                upFetchIndex++;
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Requests the given page index for the given target post id as is, without changing
     * loadMoreIndex first. The view receives the result through getLastComment, using the same
     * success-flag and null-posts convention as the other page loads.
     */
    public void getLastPageComments(int lastInedx, String targetPostId){
        forumApiHelper.getCommentDetail(topicId, targetPostId, lastInedx).subscribe(new Observer<PostDetailResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                 
            }

            @Override
            public void onNext(PostDetailResponseBean postDetailResponseBean) {
                if (postDetailResponseBean == null || postDetailResponseBean.getPosts() == null || postDetailResponseBean.getPosts().isEmpty()){
                    view.getLastComment(true, null);
                    // An empty result lowers the upper end of the window by one.
                    loadMoreIndex--;
                    return;
                }
                view.getLastComment(true, postDetailResponseBean.getPosts());
            }

            @Override
            public void onError(Throwable e) {
                view.getLastComment(false, null);
                // A failed request also lowers the upper end of the window by one and is reported
                // with a false flag.
                loadMoreIndex--;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getNextPageComments() {
        // The next page number is reserved before the request. For example, loadMoreIndex 5 →
        // request page 6; if page 6 is empty or fails, the counter returns to 5.
        loadMoreIndex = loadMoreIndex + 1;
        forumApiHelper.getCommentDetail(topicId, "", loadMoreIndex).subscribe(new Observer<PostDetailResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostDetailResponseBean postDetailResponseBean) {
                if (postDetailResponseBean == null || postDetailResponseBean.getPosts() == null || postDetailResponseBean.getPosts().isEmpty()){
                    // Reaching past the last page gives an empty response. It is reported as
                    // success with null posts, so the view can tell "no more comments" apart from
                    // a failure.
                    view.showNextPageComments(true, null);
                    loadMoreIndex--;
                    return;
                }
                view.showNextPageComments(true, postDetailResponseBean.getPosts());
            }

            @Override
            public void onError(Throwable e) {
                view.showNextPageComments(false, null);
                loadMoreIndex--;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteTopic(String currentUserId, String authorId) {
        // Sends operation "0" when the current user is the author, and "1" otherwise.
        // currentUserId must be non-null, because equals is called on it.
        String operationType = currentUserId.equals(authorId)? "0" : "1";
        forumApiHelper.deleteTopic(currentUserId, topicId, operationType).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean apiResponseBean) {
                // The view is told the outcome before the event is posted. The PostEditEvent is
                // sent only after a successful deletion, so other subscribers can react to the
                // removed topic.
                view.onDeleteTopicResult(apiResponseBean.isSuccess());
                if(apiResponseBean.isSuccess()) {
                    EventBus.getDefault().post(new PostEditEvent(1, topicId));
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onDeleteTopicResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void allTopTopic(String currentUserId, boolean isAllTop) {
        // Uses the same endpoint as topTopic and digestTopic. Here the flag maps to operation "4"
        // when true and "5" when false.
        forumApiHelper.topTopic(currentUserId, topicId, isAllTop ? "4" : "5")
                .subscribe(new Observer<BaseResponseBean>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        view.onAllTopTopicResult(baseResponseBean.isSuccess(), isAllTop);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the requested state is not passed back; the view always gets
                        // false for both values.
                        view.onAllTopTopicResult(false, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void topTopic(String currentUserId, boolean isTop) {
        // Maps the flag to operation "1" when true and "0" when false on the shared topTopic
        // endpoint.
        forumApiHelper.topTopic(currentUserId, topicId, isTop? "1" : "0")
                .subscribe(new Observer<BaseResponseBean>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        view.onTopTopicResult(baseResponseBean.isSuccess(), isTop);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the other topic flags, a failed request is reported as false for
                        // both result and state.
                        view.onTopTopicResult(false, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void voteTopic(String currentUserId, String topicId, String type) {
        // The topicId parameter shadows the field, so the id passed in by the caller is voted on.
        // An empty post id marks this as a topic vote.
        forumApiHelper.vote(currentUserId, topicId, "", type).subscribe(new Observer<VoteResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoteResponseBean voteResponseBean) {
                // The raw response is passed through, and on error the view receives null instead.
                // A null therefore means the request failed.
                view.onVoteTopicResult(voteResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.onVoteTopicResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void votePost(String currentUserId, String postId, String type) {
        // The mirror of voteTopic: the topic id is left empty and the post id is filled in.
        // Results go to onVotePostResult, with null on error.
        forumApiHelper.vote(currentUserId, "", postId, type).subscribe(new Observer<VoteResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoteResponseBean voteResponseBean) {
                view.onVotePostResult(voteResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.onVotePostResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void digestTopic(String currentUserId, boolean isDigest) {
        // Maps the flag to operation "2" when true and "3" when false on the shared topTopic
        // endpoint.
        forumApiHelper.topTopic(currentUserId, topicId, isDigest ? "2" : "3")
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean baseResponseBean) {
                        view.onDigestTopicResult(baseResponseBean.isSuccess(), isDigest);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDigestTopicResult(false, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteComment(String currentUserId, String postId) {
        forumApiHelper.deleteComment(currentUserId, postId)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean responseBean) {
                        // Only the response's success flag reaches the view; a failed request is
                        // reported as false.
                        view.onDeletePostResult(responseBean.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDeletePostResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void topComment(String currentUserId, String postId, final String isTop) {
        // isTop is passed to the API unchanged as a string, and the same value is echoed back to
        // the view on both success and failure.
        forumApiHelper.topComment(currentUserId, postId, isTop)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean responseBean) {
                        view.onTopPostResult(responseBean.isSuccess(), isTop);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onTopPostResult(false, isTop);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void acceptAnswer(String currentUserId, String postId) {
        forumApiHelper.acceptAnswer(currentUserId, postId).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean responseBean) {
                // The view learns only whether the server accepted the answer. A network or parse
                // error is reported as false.
                view.onAcceptAnswerResult(responseBean.isSuccess());
            }

            @Override
            public void onError(Throwable e) {
                view.onAcceptAnswerResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void createPost(RequestCreatePostBean requestBean) {
        forumApiHelper.createPost(requestBean).subscribe(new Observer<PostResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostResponseBean createPostResult) {
                // The whole response is passed on. Errors go to a separate callback instead of a
                // null result.
                view.onCreatePostResult(createPostResult);
            }

            @Override
            public void onError(Throwable e) {
                view.onCreatePostError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * get sub-comments
     */
    @Override
    public void getSubCommentDetail(RequestSubPostBean bean) {
        forumApiHelper.getSubCommentDetail(bean).subscribe(new Observer<SubPostResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SubPostResponseBean subPostResponseBean) {
                // A null passed to updateSubPost means the request failed.
                view.updateSubPost(subPostResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.updateSubPost(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void userBallot(RequestUserBallotBean bean) {
        forumApiHelper.userBallot(bean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // Only resultCode 1 counts as success. Any other code is reported to the view as
                // null, the same as a network error.
                if (baseResponseBean.resultCode == 1) {
                    view.onVotingResult(baseResponseBean);
                    // After a successful ballot, the topic is fetched again so the view can show
                    // the updated vote state.
                    getTopicDetailForBallot();
                } else {
                    view.onVotingResult(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onVotingResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getTopicDetailForBallot() {
        // Fetches the same topic detail as getTopicDetail, but sends it to userBallotResult. The
        // main topic views are not touched.
        forumApiHelper.getTopicDetail(topicId).subscribe(new Observer<TopicDetail>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TopicDetail topicDetail) {
                view.userBallotResult(topicDetail);
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the view the refreshed topic could not be loaded after the ballot.
                view.userBallotResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
