/*
 * Defines the view and presenter interfaces for a forum topic screen, covering topic content,
 * paged comments, sub-comments, suggested topics, posting, voting, ballots and moderation actions
 * such as delete, top, digest and accept. Every Presenter method returns void, so each result can
 * reach the screen only through a View callback. Those callbacks carry a response bean, a
 * TopicDetail, a post list or a success flag. Some moderation callbacks also carry the resulting
 * state or post id, such as isTop or postId, next to the flag.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.RandomTopic;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestCreatePostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSubPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserBallotBean;
import com.huawei.honorclub.android.bean.response_bean.PostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SubPostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public interface TopicDetailContract {
    interface View {
        void showTopicContent(TopicDetail topicDetail);
        void showVotingContent(TopicDetail topicDetail);
        void showTopicDetail(TopicDetail topicDetail);
        /**
         * The list arrives together with hisCommentCount as a separate int, so the count does not
         * have to equal posts.size().
         */
        void showPageComments(List<Post> posts, int hisCommentCount);
        void showIndexPageComments(List<Post> posts, int targetIndex, String tagetPage);
        /**
         * The flag comes before the list, so the view learns whether another page exists in the
         * same call that delivers this page.
         */
        void showNextPageComments(boolean has_next_page, List<Post> posts);
        void showPrevPageComments(boolean has_last_page, List<Post> posts);
        void showEmpty();
        /**
         * This is a View callback despite its get prefix: it receives posts plus a hasMore flag
         * and does not fetch anything.
         */
        void getLastComment(boolean hasMore, List<Post> posts);
        void updateSubPost(SubPostResponseBean result);
        void showGuessTopics(List<RandomTopic> items);
        void onCreatePostResult(PostResponseBean result);
        void onCreatePostError();
        void onDeleteTopicResult(boolean isSuccess);
        void onTopPostResult(boolean success, String postId);
        void onDeletePostResult(boolean success);
        void onTopTopicResult(boolean success, boolean isTop);

        void onAcceptAnswerResult(boolean success);

        void onDigestTopicResult(boolean success, boolean isDigest);

        void onAllTopTopicResult(boolean success, boolean isAllTop);

        void onVotePostResult(VoteResponseBean result);

        void onVoteTopicResult(VoteResponseBean result);

        /**
         * Unlike the other vote callbacks, this one receives only the base response bean, so no
         * VoteResponseBean fields are available here.
         */
        void onVotingResult(BaseResponseBean result);

        /**
         * A ballot result comes back as a whole TopicDetail rather than a response bean, so the
         * view gets full topic data after a ballot.
         */
        void userBallotResult(TopicDetail result);
    }

    interface Presenter {
        void getInitPage();
        void getTopicDetail();
        void getNextPageComments();
        void getPrevPageComments();
        /**
         * There are two overloads: this one locates a comment by index and the tagetPage string,
         * and the next one locates it by postId alone.
         */
        void getIndexComment(int index, String tagetPage);
        void getIndexComment(String postId);
        void getTopicDetailForBallot();
        void getSubCommentDetail(RequestSubPostBean request);
        void getGuessTopics();
        void createPost(RequestCreatePostBean request);
        void votePost(String forumId, String commentId, String optionId);
        void deleteComment(String topicId, String postId);
        void deleteTopic(String topicId, String forumId);
        /**
         * Each of these three toggles takes an acivate flag, so one method both sets and clears
         * the state, and the matching View callback reports success with the resulting state.
         */
        void digestTopic(String topicId, boolean acivate);
        void topTopic(String topicId, boolean acivate);
        void allTopTopic(String topicId, boolean acivate);
        void topComment(String topicId, String postId, String categoryId);
        void acceptAnswer(String topicId, String postId);
        /**
         * This takes topicVoteId in addition to optionId, and its argument order differs from
         * VoteContract.voteTopic.
         */
        void voteTopic(String topicId, String optionId, String topicVoteId);
        void userBallot(RequestUserBallotBean requestParam);

    }
}
