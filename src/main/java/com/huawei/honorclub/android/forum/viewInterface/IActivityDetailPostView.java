/*
 * Callbacks through which an activity post detail screen receives its content. Most take the whole
 * PostElementtBean, comments arrive as lists for the first load and for further loads, and reply
 * and like report their outcome.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;

import java.util.List;

public interface IActivityDetailPostView {
    void showContent(PostElementtBean detail);
    void showComments(List<CommentBean> comments);
    void startRefresh();
    void stopRefresh();
    void showTitle(PostElementtBean detail);
    void showLike(PostElementtBean detail);
    void showJoinInfo(int joinTime,int totalJoinTime);
    void reply(String errorMsg);
    void like(boolean status);
    void showEmpty();
    void showPoster(PostElementtBean detail);

    void showMoreComments(List<CommentBean> comments);
}
