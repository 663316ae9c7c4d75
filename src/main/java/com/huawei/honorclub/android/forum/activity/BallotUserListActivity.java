/*
 * Pages through the voters of one topic, optionally narrowed to one item. onCreate reads the
 * extras, sets up load-more and pull-to-refresh on the list, and then loads page 1.
 * BallotUserPresenter answers both the first page and later pages through showUserList and reports
 * failures through errorView. The isLoadingMore flag and pageIndex, set before each request,
 * decide whether an answer replaces the list or is appended to it.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.BallotUserListAdapter;
import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.android.bean.response_bean.BallotInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserBallotContract;
import com.huawei.honorclub.android.forum.presenter.BallotUserPresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * 投票人列表：投票帖创建者查看全部投票人，或某一选项的投票人（itemName）。
 */
@ModelPanel(needLogin = false)
public class BallotUserListActivity extends BaseActivity implements UserBallotContract.View {

    /**
     * Extra keys shared by getIntent and onCreate.
     */
    private static final String KEY_TOPIC_ID = "topicId";
    private static final String KEY_ITEM_NAME = "itemName";

    private NavigationBar navigationBar;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BallotUserListAdapter adapter;
    private BallotUserPresenter presenter;

    private String topicId;
    private String itemName;
    /**
     * Next page to ask for; the presenter reports first and later pages through the same
     * callback, so isLoadingMore tells them apart.
     */
    private int pageIndex = 1;
    /**
     * Set by the load-more listener, and cleared when its answer arrives or when loadFirstPage
     * starts a new first load.
     */
    private boolean isLoadingMore = false;

    /**
     * itemName null: voters of every item.
     */
    public static Intent getIntent(Context context, String topicId, String itemName) {
        Intent intent = new Intent(context, BallotUserListActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        intent.putExtra(KEY_ITEM_NAME, itemName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballot_user_list);
        topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        itemName = getIntent().getStringExtra(KEY_ITEM_NAME);

        navigationBar = findViewById(R.id.navigationBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // The title is the item name when one is given, otherwise the generic voter title.
        navigationBar.setTitleText(TextUtils.isEmpty(itemName) ? getString(R.string.ballot_user_title) : itemName);

        presenter = new BallotUserPresenter(this, this);
        // Starts empty; showUserList fills it.
        adapter = new BallotUserListAdapter(null, this);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new LoadingMoreView());
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(emptyView);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BallotInfo item = (BallotInfo) adapter.getItem(position);
                // Rows without a user do not react to taps.
                if (item == null || item.getBallotUser() == null) {
                    return;
                }
                UserInfoBean user = item.getBallotUser();
                Intent intent = new Intent(BallotUserListActivity.this, UserInfoNewActivity.class);
                intent.putExtra("userId", user.getUserId());
                startActivity(intent);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadingMore = true;
                // pageIndex already points at the next unloaded page. The second argument is null
                // for first and later pages alike.
                presenter.getNextBallotInfo(topicId, null, itemName, pageIndex);
            }
        }, recyclerView);

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                loadFirstPage();
            }
        });

        showRecyclerLoadingView();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Clearing the flag means that if a load-more answer is still pending, whichever answer
        // comes next is treated as a first page.
        isLoadingMore = false;
        pageIndex = 1;
        presenter.getBallotInfo(topicId, null, itemName, pageIndex);
    }

    @Override
    public void showUserList(BallotInfoResponseBean ballotInfoResponseBean) {
        setRefreshing(swipeRefreshLayout, false);
        // A null response is handled the same way as an empty list.
        List<BallotInfo> list = ballotInfoResponseBean == null ? null : ballotInfoResponseBean.getBallotInfos();
        if (isLoadingMore) {
            isLoadingMore = false;
            // An empty page ends paging until the next refresh.
            if (list == null || list.isEmpty()) {
                adapter.loadMoreEnd();
                return;
            }
            // The index moves only after a non-empty page arrives. For example, page 2 arrives and
            // the next request is for page 3.
            pageIndex++;
            adapter.addData(list);
            adapter.loadMoreComplete();
            return;
        }
        // An empty first page shows the no-data view, and setNewData still clears any earlier
        // rows.
        if (list == null || list.isEmpty()) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        // Page 1 is now shown, so the next load-more asks for page 2.
        pageIndex = 2;
        adapter.setNewData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void errorView() {
        setRefreshing(swipeRefreshLayout, false);
        if (isLoadingMore) {
            // The page index is kept, so a retry asks for the same page.
            isLoadingMore = false;
            adapter.loadMoreFail();
            return;
        }
        // Only a failed first load reaches here; it shows the error view, whose retry calls
        // refreshOnEmpty.
        dismissLoadingDialog();
        setRecyclerEmptyView();
    }

    @Override
    public void refreshOnEmpty() {
        // A retry from the empty or error view shows the refresh indicator and starts again from
        // page 1.
        setRefreshing(swipeRefreshLayout, true);
        loadFirstPage();
    }
}
