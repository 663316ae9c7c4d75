/*
 * Shows comment notifications in a list, overriding BaseMessageFragment's hooks to build the
 * presenter and adapter and to load, page, mark and delete messages. CommentMessagePresenter
 * answers through getMessages, addMessages, refreshError, loadError, markAllAsRead(boolean) and
 * onDeleteMessages. Tapping a message marks it read locally and on the server, then opens the post
 * detail screen at that comment's post.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CommentMessageAdapter;
import com.huawei.honorclub.android.bean.CommentMessageBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.presenter.CommentMessagePresenter;
import com.huawei.honorclub.android.forum.viewInterface.ICommentMessageView;

import com.huawei.honorclub.modulebase.widget.EmptyView;
import java.util.List;

/**
 * 评论消息的fragment
 */
public class CommentMsgFragment extends BaseMessageFragment implements ICommentMessageView {

    private CommentMessagePresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The unread flag comes from the host activity's intent: any count above 0 means unread,
        // and a missing extra reads as 0.
        mIsHasUnReadMsg = getActivity().getIntent().getIntExtra("COMMENT_MESSAGE_COUNT", 0) > 0;
        if (getArguments() != null) {
            // Without arguments, the base field keeps its own value; with arguments, a missing key
            // defaults to true.
            mIsDisplayNavigationBar = getArguments().getBoolean("display_navigation_bar", true);
        }
        setTitle(getResources().getString(R.string.Comments));
    }

    @Override
    public void getData() {
        mPresenter.getCommentMessage();
    }

    @Override
    public void loadMoreData() {
        mPresenter.addCommentMessage();
    }

    @Override
    public void initPresenter() {
        mPresenter = new CommentMessagePresenter(getActivity(), this);
    }

    @Override
    public void initAdapter() {
        mAdapter = new CommentMessageAdapter(getActivity(), null);
    }

    @Override
    public void markAllAsRead() {
        showLoadingDialog();
        mPresenter.markAllAsRead();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, int position) {
        CommentMessageBean item = (CommentMessageBean) adapter.getItem(position);
        String superPostId = item.getSuperPostId();
        String postId = item.getPostId();
        String messageId = item.getMessageId();

        // 若该条消息状态为已读，则不异步处理
        if (item.getPostIsread() != 1 && !TextUtils.isEmpty(messageId)) {
            mPresenter.setMsgRead(messageId);
            item.setPostIsread(1);
        }

        // Opens the super post id when it is set and is not "0", otherwise the message's own post
        // id. An empty or "0" superPostId opens postId.
        startActivity(PostDetailActivity.getIntent(getActivity(), item.getTopicId(), item.getPostIndex(),
                TextUtils.isEmpty(superPostId) ? postId : superPostId.equals("0") ? postId : superPostId));
        // Redraws the list so the tapped item shows as read.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteMessages(List<String> names) {
        mPresenter.deleteCommentMessages(names);
    }

    @Override
    public void getMessages(List<CommentMessageBean> list) {
        //item更新数据
        if (list == null || list.size() == 0) {
            // A null or empty list switches the placeholder to the no-data type, and setNewData
            // below still runs with that list.
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        dismissLoadingDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setNewData(list);
    }

    @Override
    public void refreshError() {
        setRecyclerEmptyView();
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(getString(R.string.net_error));
    }

    @Override
    public void loadError() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Stops the spinner and shows the load-more failure footer.
        mAdapter.loadMoreFail();
    }


    @Override
    public void addMessages(List<CommentMessageBean> list) {
        if (list != null && list.size() != 0) {
            mAdapter.loadMoreComplete();
            mAdapter.addData(list);
        } else {
            // An empty or null page marks the end of the list.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setMessageReadResult(boolean flag) {
        dismissLoadingDialog();
    }

    @Override
    public void markAllAsRead(boolean flag) {
        dismissLoadingDialog();
        // Local items are set to read only on success, and then the right-hand navigation-bar view
        // is hidden.
        if (flag) {
            List<CommentMessageBean> data = (List<CommentMessageBean>) mAdapter.getData();
            for (CommentMessageBean commentMsgItem : data) {
                commentMsgItem.setPostIsread(1);
            }
            mAdapter.notifyDataSetChanged();
            setNavigationBarRightView(false);
        }
    }

    @Override
    public void onDeleteMessages(boolean flag) {
        // Passes the result on to the base class handler.
        onDeleteMessageCompleted(flag);
    }
}
