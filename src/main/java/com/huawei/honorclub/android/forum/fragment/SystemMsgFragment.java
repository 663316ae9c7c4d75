/*
 * Shows the system-message list on top of the shared message-list fragment. It supplies a
 * SystemMessagePresenter for fetching, paging, marking read and deleting, and a
 * SystemMessageAdapter for display. The presenter answers through the ISystemMessageView callbacks
 * here, which fill the adapter, stop the refresh spinner and hide the loading dialog. Each page of
 * messages is narrowed by message type before display. A tap marks the item read locally and on
 * the server, then opens a screen chosen by that same type.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SystemMessageAdapter;
import com.huawei.honorclub.android.bean.SystemMessageBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.SystemMessagePresenter;
import com.huawei.honorclub.android.forum.viewInterface.ISystemMessageView;

import com.huawei.honorclub.modulebase.widget.EmptyView;
import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends BaseMessageFragment implements ISystemMessageView {

    /**
     * Set only in initPresenter, and every data, paging, read and delete call goes through it, so
     * initPresenter must run before any of them.
     */
    private SystemMessagePresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unread flag comes from an int extra on the hosting activity's intent, which defaults
        // to 0, so a missing extra means no unread messages. getActivity() must be non-null at
        // this point.
        int count = getActivity().getIntent().getIntExtra("SYSTEM_MESSAGE_COUNT", 0);
        mIsHasUnReadMsg = count > 0;
        // Without arguments, the navigation-bar flag keeps whatever value the base class set. With
        // arguments but no such key, it becomes true.
        if (getArguments() != null){
            mIsDisplayNavigationBar = getArguments().getBoolean("display_navigation_bar", true);
        }
        setTitle(getResources().getString(R.string.system_message));
    }

    @Override
    public void getData() {
        mPresenter.getSystemMessage();
    }

    @Override
    public void loadMoreData() {
        mPresenter.addSystemMessage();
    }

    @Override
    public void initPresenter() {
        mPresenter = new SystemMessagePresenter(getActivity(), this);
    }

    @Override
    public void initAdapter() {
        // The adapter starts with no data; items arrive later through getMessages and addMessages.
        mAdapter = new SystemMessageAdapter(getActivity(), null);
    }

    @Override
    public void markAllAsRead() {
        // The dialog is dismissed by setReadAllMessage or errorReadAllMessage, whichever one the
        // presenter calls back.
        showLoadingDialog();
        mPresenter.setReadAllMessage();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, int position) {
        SystemMessageBean messageBean = (SystemMessageBean) adapter.getItem(position);
        // Only an unread item with a non-empty id triggers a server call. The bean is flipped to
        // read straight away rather than waiting for the result, and navigation happens whether or
        // not the item was already read.
        if (messageBean.getRead() != 1 && !TextUtils.isEmpty(messageBean.getMessageId())) {
            mPresenter.setMsgRead(messageBean.getMessageType(), messageBean.getMessageId());
            messageBean.setRead(1);
            mAdapter.notifyDataSetChanged();
        }
        startActivityByMsgType(messageBean);
    }

    @Override
    public void deleteMessages(List<String> messageIds) {
        mPresenter.deleteSystemMessages(messageIds);
    }

    @Override
    public void getMessages(List<SystemMessageBean> inform) {
        // A null or empty page shows the no-data view. The dialog dismissal and spinner stop sit
        // only in the non-empty branch.
        if (inform == null || inform.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        } else {
            dismissLoadingDialog();
            mSwipeRefreshLayout.setRefreshing(false);
            // setNewData replaces the whole list, so a refresh discards any pages loaded earlier.
            // Filtering can leave an empty list even when the server sent items.
            mAdapter.setNewData(filterMsg(inform));
        }
    }

    @Override
    public void refreshError() {
        setRecyclerEmptyView();
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(getString(R.string.net_error));
    }

    @Override
    public void loadError() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void addMessages(List<SystemMessageBean> inform) {
        // An empty page ends paging. Unlike getMessages, this method needs inform to be non-null.
        if (inform.size() == 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.addData(filterMsg(inform));
        }
    }

    @Override
    public void setMessageReadResult(boolean isMessageReadSuccess) {

    }

    @Override
    public void setReadAllMessage() {
        dismissLoadingDialog();
        // Runs after the server confirms: each loaded item is marked read locally, the list is
        // redrawn, and false is passed to setNavigationBarRightView.
        for (SystemMessageBean data : (List<SystemMessageBean>) mAdapter.getData()
                ) {
            data.setRead(1);
        }
        mAdapter.notifyDataSetChanged();
        setNavigationBarRightView(false);
    }

    @Override
    public void errorReadAllMessage(String errMsg) {
        dismissLoadingDialog();
        showToast(errMsg);
    }


    @Override
    public void onDeleteMessage(boolean isDeleteSuccess) {
        onDeleteMessageCompleted(isDeleteSuccess);
    }

    // keeps only the message types this list can show
    private List<SystemMessageBean> filterMsg(List<SystemMessageBean> notices) {
        // Keeps every type up to and including 8 (negative types too), plus 18 and 24, in their
        // original order. A null input gives an empty list. For example, types [3, 9, 18, 30]
        // become [3, 18].
        List<SystemMessageBean> resultMsg = new ArrayList<>();
        if (notices != null) {
            for (int i = 0; i < notices.size(); i++) {
                SystemMessageBean msg = notices.get(i);
                int msgType = msg.getMessageType();
                if (msgType <= 8 ||
                        msgType == 18 ||
                        msgType == 24) {
                    resultMsg.add(msg);
                }
            }
        }
        return resultMsg;
    }

    /**
     * Types 0, 1, 2, 4 and 5 open the topic, and types 7 and 8 open the sender's profile. Types 18
     * and 24 open the topic at a post index. Types 3 and 6 pass filterMsg but, like any other
     * type, fall to default and open nothing.
     */
    private void startActivityByMsgType(SystemMessageBean msg) {
        int messageType = msg.getMessageType();
        switch (messageType) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5: {
                String topicId = msg.getTopicId();
                startActivity(PostDetailActivity.getIntent(getActivity(), topicId));
            }
            break;
            case 7:
            case 8: {
                Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
                intent.putExtra("userId", msg.getFromUserid());
                startActivity(intent);
            }
            break;
            case 18:
                try {
                    String superPostId = msg.getSuperPostId();
                    String postId = msg.getPostId();
                    // The post to focus is the super post id, unless it is empty or "0", in which
                    // case the post's own id is used. Any exception here is swallowed, so the tap
                    // simply does nothing.
                    startActivity(PostDetailActivity.getIntent(getActivity(), msg.getTopicId(),
                            Integer.parseInt(msg.getPostIndex()), TextUtils.isEmpty(superPostId) || superPostId.equals("0") ? postId : superPostId));
                } catch (Exception e) {
                }
                break;
            case 24:
                String superPostId = msg.getSuperPostId();
                String postId = msg.getPostId();
                // A negative post id opens just the topic. As with type 18, a non-numeric id
                // or index makes the click do nothing.
                try {
                    if (Integer.parseInt(postId) < 0) {
                        startActivity(PostDetailActivity.getIntent(getActivity(), msg.getTopicId()));
                    } else {
                        startActivity(PostDetailActivity.getIntent(getActivity(), msg.getTopicId(),
                                Integer.parseInt(msg.getPostIndex()),
                                TextUtils.isEmpty(superPostId) || superPostId.equals("0") ? postId : superPostId));
                    }
                } catch (NumberFormatException e) {
                }
                break;
            default:
                break;
        }
    }

}
