/*
 * Shows a paged, pull-to-refresh list of the topics voted for by the user whose id comes in the
 * fragment arguments, with the board name shown on each row. init builds the adapter and its
 * listeners, then the request bean and presenter, and finally asks for page 1. Results come back
 * through voteTopicResult, which appends or replaces rows depending on isLoadMore. It also
 * switches load more on or off by comparing loadSum with the server's total. pageIndex, isLoadMore
 * and loadSum are shared by the first load, pull to refresh and load more.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.BaseTopicListAdapter;
import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.response_bean.VoteTopicListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserVoteTopicContract;
import com.huawei.honorclub.android.forum.presenter.MyVoteTopicListPresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

/**
 * 我赞的主题
 */

public class MyLikesFragment extends BaseFragment implements UserVoteTopicContract.View{

    @BindView(R.id.recyclerView_my_likes)
    protected RecyclerView recyclerViewContent;

    @BindView(R.id.swipeRefreshLayout_my_likes)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    private BaseTopicListAdapter adapter;
    private RequestNewCommentBean requestNewCommentBean; //请求封装bean类
    private MyVoteTopicListPresenter presenter;         //获取数据的presenter

    private Unbinder unbinder;
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * True while the pending request is a load-more page, so voteTopicResult appends rows instead
     * of replacing them.
     */
    private boolean isLoadMore = false;
    /**
     * Number of topics loaded so far, compared with getTotalTopics to decide whether more pages
     * exist.
     */
    private int loadSum = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_likes, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings from onCreateView when the view is destroyed, which
        // can happen before the fragment itself is.
        unbinder.unbind();
    }

    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        recyclerViewContent.setLayoutManager(layoutManager);

        // The adapter starts with no data; rows arrive only through voteTopicResult.
        adapter = new BaseTopicListAdapter(getContext(),null);
        adapter.bindToRecyclerView(recyclerViewContent);
        adapter.getEmptyView();
        adapter.setDisplayForumName(true);//显示板块名

        //设置加载更多视图
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadingMoreView());
        // Load more starts disabled and only voteTopicResult switches it on. Each request advances
        // pageIndex first, and voteTopicResult rolls it back if that page fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex ++;
                isLoadMore = true;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                presenter.getvoteTopicList(requestNewCommentBean);
            }
        }, recyclerViewContent);//绑定view

        //下拉刷新
        swipeRefreshLayout.setHeaderView(createRefreshView());
        //下拉刷新回调
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears isLoadMore so the reply replaces the
                // list.
                setRefreshing(swipeRefreshLayout,true);
                pageIndex = 1;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                presenter.getvoteTopicList(requestNewCommentBean);
                isLoadMore = false;
            }
        });

        // The listeners above use this bean and the presenter only when they fire, so creating
        // both later in init is enough.
        requestNewCommentBean = new RequestNewCommentBean();
        // The arguments must contain "userId"; it is sent both as the login user and as the user
        // whose votes are listed.
        String userId = getArguments().getString("userId");
        requestNewCommentBean.setLoginUserId(userId);
        requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
        requestNewCommentBean.setPageSize(String.valueOf(pageSize));
        requestNewCommentBean.setUserId(userId);
        //获取站点然后为其赋值
        CountryBean countryBean = LanguageUtil.getCountryBean(getActivity(), LanguageUtil.getPhoneLanguage(getActivity()));
        requestNewCommentBean.setSite(countryBean.getSite());

        presenter = new MyVoteTopicListPresenter(getContext(),this);

        getData();

    }

    private void getData() {
        // Shows the in-list loading view, then sends the request bean with whatever page index it
        // currently holds.
        showRecyclerLoadingView();
        presenter.getvoteTopicList(requestNewCommentBean);
    }


    /**
     *  界面无数据时的刷新按钮
     */
    @Override
    public void refreshOnEmpty() {
        // The retry sends the current request again without resetting pageIndex or isLoadMore.
        super.refreshOnEmpty();
        getData();
    }


    @Override
    public void goHomeOnEmpty() {
        super.goHomeOnEmpty();
    }

    @Override
    public void goBackOnEmpty() {
        super.goBackOnEmpty();
    }

    @Override
    public void voteTopicResult(VoteTopicListResponseBean responseBean) {

        setRefreshing(swipeRefreshLayout,false);
        dismissLoadingDialog();
        // A null response means failure. On the first load or a refresh the empty view with a
        // refresh action is shown; on load more pageIndex is rolled back so the next attempt asks
        // for the same page.
        if (responseBean == null) {
            if(!isLoadMore) {//下拉刷新
                adapter.loadMoreFail();//显示加载更多失败的View
                //显示空视图
                adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
            } else {
                pageIndex --;
                adapter.loadMoreFail();//显示加载更多失败的View
            }
            return;
        }

        if (responseBean != null && responseBean.getTopics() != null && responseBean.getTopics().size() > 0) {
            //显示加载更多
            if (isLoadMore) {
                adapter.addData(responseBean.getTopics());
                loadSum += responseBean.getTopics().size();
                adapter.loadMoreComplete();
            } else {//显示下拉刷新
                // A refresh replaces every row and restarts loadSum from this page's count.
                adapter.replaceData(responseBean.getTopics());
                loadSum = responseBean.getTopics().size();
            }

            // Example: with a total of "25" and page size 10, pages of 10, 10 and 5 rows bring
            // loadSum to 25 and load more is switched off; an empty total leaves the setting
            // unchanged.
            if (!TextUtils.isEmpty(responseBean.getTotalTopics())) {
                if (Integer.parseInt(responseBean.getTotalTopics()) == loadSum) {//停止加载
                    adapter.setEnableLoadMore(false);
                } else {//继续加载
                    adapter.setEnableLoadMore(true);
                }
            }
        } else {
            // An empty page on the first load or a refresh clears the rows and shows the empty
            // view; on load more nothing changes here.
            if(!isLoadMore) {//下拉刷新
                //显示空视图
                adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                //更新adapter数据
                adapter.setNewData(null);
            }
        }
    }
}
