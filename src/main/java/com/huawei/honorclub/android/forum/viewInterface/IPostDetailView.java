/*
 * Callbacks for a post detail screen, covering the post body, comments paged both forward and
 * backward, replies, likes, best answer, deletion and following the poster. Outcomes are reported
 * as booleans or int codes with messages, not as exceptions.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.GuessBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.bean.response_bean.ReplyResponseBean;

import java.util.List;

public interface IPostDetailView {
    void showEmpty();
    /**
     * Receives the comment list together with its page number, unlike showComments.
     */
    void showInitPageComments(List<CommentBean> comments, int currentPage);
    /**
     * Together with showMoreComments, this lets comments load both before and after the starting
     * page.
     */
    void showPrevPageComments(List<CommentBean> comments);
    void showContent(PostElementtBean detail);
    void showContent(PostElementtBean detail, boolean isBestAnswer);
    void showGuess(List<GuessBean> guess);
    void showComments(List<CommentBean> comments);
    void addHeader();
    void showMoreSubComments(PostElementtBean detail);
    void showPoster(PostElementtBean detail);
    void showMoreComments(List<CommentBean> comments);

    void startRefresh();
    void stopRefresh();
    void showTitle(PostElementtBean detail);
    void showLike(PostElementtBean detail);
    /**
     * Reports an int code and a message, plus the commentId and an int status for the sub-reply
     * concerned.
     */
    void subReply(int code, String errorMsg, String commentId, int status);
    void like(boolean status);
    void reply(ReplyResponseBean res, String msg);
    void sendFailed(int code, String msg);
    void onDeleteComment(boolean isSuccessful);

    void clearEditText();
    //设置点赞成功后，Toast及数字增加逻辑
    void setPraiseSuccess(int isPraise);

    void bestAnswer(int commentId);

    void followUserSuccess();

    void followUserError();
    //判断关注显示内容
    void showFollowButton(int visibility);
}
