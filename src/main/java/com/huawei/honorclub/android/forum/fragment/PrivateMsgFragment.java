/*
 * Shows the private message list. The presenter fetches pages and calls back getMessages to
 * replace the list or addMessages to append a page. Tapping an unread row marks it read through
 * the presenter and in the local item. mPresenter is set only in initPresenter, so getData,
 * loadMoreData, itemClick and deleteMessages need that to run first.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.PrivateMessageAdapter;
import com.huawei.honorclub.android.bean.PrivateMessageBean;
import com.huawei.honorclub.android.forum.presenter.PrivateMessagePresenter;
import com.huawei.honorclub.android.forum.viewInterface.IPrivateMessageView;

import com.huawei.honorclub.modulebase.widget.EmptyView;
import java.util.List;

/*
* Private message fragment
*/
public class PrivateMsgFragment extends BaseMessageFragment implements IPrivateMessageView{


    private PrivateMessagePresenter mPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // A missing key defaults to true; when there are no arguments at all, the inherited
            // value is kept.
            mIsDisplayNavigationBar = getArguments().getBoolean("display_navigation_bar", true);
        }
        setTitle(getResources().getString(R.string.private_messages));
        mNavigationBar.setRightButtonVisibility(false);
        mSupportDeleteMode = false;
    }

    @Override
    public void getData() {
        mPresenter.getPrivateMessage();
    }

    @Override
    public void markAllAsRead() {
    }

    @Override
    public void setMessageReadResult(boolean result) {

    }

    @Override
    public void loadMoreData() {
        mPresenter.addPrivateMessage();
    }

    @Override
    public void initPresenter() {
        mPresenter = new PrivateMessagePresenter(getActivity(), this);
    }

    @Override
    public void initAdapter() {
        mAdapter = new PrivateMessageAdapter(getActivity(), null);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, int position) {
        PrivateMessageBean bean = (PrivateMessageBean) adapter.getItem(position);
        // A nonzero read value means an unread row. The row is set to 0 locally without waiting
        // for a result, and rows without a message id are left untouched.
        if (bean.getRead() != 0 && !TextUtils.isEmpty(bean.getMessageId())) {
            mPresenter.setMsgRead(bean.getMessageId());
            bean.setRead(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteMessages(List<String> ids) {
        // Only the first id is sent, so an empty list throws and any extra ids are ignored.
        mPresenter.deleteChatMessage(ids.get(0));
    }

    @Override
    public void getMessages(List<PrivateMessageBean> data) {
        // A null or empty first page shows the no-data empty view, but the adapter is still given
        // the data, so the old rows are replaced.
        if (data == null || data.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setNewData(data);
    }

    @Override
    public void refreshError(Throwable e) {
        setRecyclerEmptyView();
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(getString(R.string.net_error));
    }

    @Override
    public void loadError() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void addMessages(List<PrivateMessageBean> data) {
        // An empty page ends load-more so the adapter stops asking for pages; otherwise load-more
        // is marked complete and the page is appended.
        if (data.size() == 0) {
            mAdapter.loadMoreEnd();
            return;
        }
        mAdapter.loadMoreComplete();
        mAdapter.addData(data);
    }
}
