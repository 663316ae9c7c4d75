/*
 * Lists forum categories in a pull-to-refresh RecyclerView whose views are bound by ButterKnife.
 * onCreateView binds the views, sets them up in init, then asks ForumPagePresenter for all forums,
 * and the answer returns through showAllForum. The Unbinder from bind is released in
 * onDestroyView, and scrollToTop lets outside code move the list back to its start.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.ForumPageAdapter;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.forum.Contract.ForumContract;
import com.huawei.honorclub.android.forum.presenter.ForumPagePresenter;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

public class ForumPageFragment extends BaseFragment implements ForumContract.View {

    @BindView(R.id.swipeRefreshLayout_forum_page)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView_forum_page)
    protected RecyclerView recyclerViewContent;
    @BindView(R.id.rl_StatusBar)
    protected RelativeLayout rl_StatusBar;

    private ForumPageAdapter adapter;
    private ForumPagePresenter presenter;
    private WrapLinearLayoutManager linearLayoutManager;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_forum_page, null);
        // Binding must come before init, which uses the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        getData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null so the destroyed view hierarchy is no longer
        // held.
        unbinder.unbind();
    }

    @Override
    public void showAllForum(List<Category> datas) {
        // Stops the refresh spinner on every answer.
        setRefreshing(swipeRefreshLayout, false);
        if (datas != null && !datas.isEmpty()) {
            adapter.setNewData(datas);
        } else {
            // Null or empty data leaves the current items in place and shows the no-data
            // placeholder.
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA));// 设置无数据提示占位图
        }

    }

    private void init() {
        // Adds the status bar height on top of the existing top padding, so the content starts
        // below the status bar.
        rl_StatusBar.setPadding(rl_StatusBar.getPaddingLeft(), rl_StatusBar.getPaddingTop() + ImmersionBar.getStatusBarHeight(getActivity()), rl_StatusBar.getPaddingRight(), rl_StatusBar.getPaddingBottom());

        linearLayoutManager = new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        presenter = new ForumPagePresenter(getActivity(), this);
        recyclerViewContent.setLayoutManager(linearLayoutManager);
        adapter = new ForumPageAdapter(null, getActivity());
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));// 设置无数据提示占位图
        }
        adapter.bindToRecyclerView(recyclerViewContent);
        // Pull-down refresh stays enabled, and it reloads the whole category list through getData.
        swipeRefreshLayout.setLoadMore(false); // 禁用上拉加载更多
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                getData();
            }
        });
    }

    private void getData() {
        // Used for both the first load and pull-down refresh.
        presenter.getAllForum("");
    }

    /**
     * 滚动到列表顶部，距离较远时直接跳转
     */
    public void scrollToTop() {
        // Does nothing until onCreateView has built the layout manager.
        if (linearLayoutManager == null) {
            return;
        }
        // More than 25 rows down it jumps; closer in it animates.
        if (linearLayoutManager.findFirstVisibleItemPosition() > 25) {
            recyclerViewContent.scrollToPosition(0);
        } else {
            recyclerViewContent.smoothScrollToPosition(0);
        }
    }
}
