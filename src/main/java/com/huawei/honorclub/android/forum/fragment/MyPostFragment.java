/*
 * Shows one user's posts in a paged, pull-to-refresh list and reloads it when certain events
 * arrive. Every load goes through presenter.getMyPostList with userId, pageIndex and topicType,
 * and the answer comes back in myPostListResult, which reads isLoadMore to decide whether to
 * replace the list or append to it. getData resets paging to page 1, loadMoreDate advances it, and
 * loadSum counts loaded rows so paging can stop at the server's total. onPushEvent switches
 * topicType and reloads, while onPostEditEvent reloads only after a post was opened through
 * onClickPage.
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
import com.huawei.honorclub.android.adapter.MyPostAdapter;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.PostRepliesListEventBean;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.UserTopicListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserMyPostListContract;
import com.huawei.honorclub.android.forum.presenter.MyPostListPresenter;
import com.huawei.honorclub.android.forum.viewInterface.JumpPostDetailInterface;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPostFragment extends BaseFragment implements UserMyPostListContract.View , JumpPostDetailInterface {

    @BindView(R.id.swipeRefreshLayout_my_likes)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView_my_likes)
    protected RecyclerView recyclerViewContent;

    private MyPostAdapter adapter;

    private MyPostListPresenter presenter;
    /**
     * Rows handed to the adapter at construction; first-page results clear and refill this same
     * list before notifying the adapter.
     */
    private List<TopicBean> topicBeans;
    private Unbinder unbinder;

    private String userId;

    /**
     * 分页加载页面
     */
    private int pageIndex = 1;

    /**
     * 默认不加载更多
     */
    private boolean isLoadMore = false;
    /**
     * Rows loaded so far across pages; compared against the server's total to decide whether more
     * pages exist.
     */
    private int loadSum = 0;
    /**
     * Post type sent with every request; set from the arguments in init and replaced by
     * onPushEvent.
     */
    private String topicType = null;
    /**
     * 进入详情刷新标识
     */
    private boolean isRefresh = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_likes, null);
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view and its bound fields exist.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 接收选中条目推送传来的值，刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PostRepliesListEventBean postRepliesListEventBean) {
        // The new type sticks for later pull-refresh and load-more requests, which all reuse
        // topicType.
        topicType = postRepliesListEventBean.getPostType();
        pageIndex = 1;
        isLoadMore = false;
        presenter.getMyPostList(userId, pageIndex, topicType);
    }

    /**
     * 接收发布&编辑帖子刷新通知
     * @param postEditEvent 刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent postEditEvent) {
        // Only reloads when a post was opened from this list (onClickPage set the flag) and the
        // edit event arrives before onResume clears it; the flag is reset so one event reloads
        // once.
        if (isRefresh) {
            isRefresh = false;
            pageIndex = 1;
            isLoadMore = false;
            presenter.getMyPostList(userId, pageIndex, topicType);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化view
     */
    private void init(){

        topicBeans = new ArrayList<>();
        // Requires an arguments Bundle carrying userId and topicType; both are read before any
        // request is made.
        userId = getArguments().getString("userId");
        topicType = getArguments().getString("topicType");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewContent.setLayoutManager(linearLayoutManager);

        adapter = new MyPostAdapter(topicBeans, getContext());
        adapter.setJumpPostDetailInterface(this);
        adapter.bindToRecyclerView(recyclerViewContent);
        adapter.getEmptyView();
        // Load-more starts off and is turned on only after a response whose total differs from
        // loadSum.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreDate();
            }
        }, recyclerViewContent);

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                // The pull header already shows progress, so the full-list loading view is
                // skipped.
                getData(false);
            }
        });

        //初始化presenter对象和P层反馈到V层的View接口。
        presenter = new MyPostListPresenter(getContext(), this);
        // Must follow the presenter's creation, since getData calls it immediately.
        getData(true);
    }

    /**
     * 获取数据
     */
    private void getData(boolean loadFlag) {
        if (loadFlag){
            showRecyclerLoadingView();
        }
        // Resetting isLoadMore makes the result handler replace the list rather than append.
        pageIndex = 1;
        isLoadMore = false;
        //加载新网络数据
        presenter.getMyPostList(userId, pageIndex, topicType);
    }


    /**
     * 加载更多数据
     */
    private void loadMoreDate() {
        // The page is advanced before the request; the step back on a null reply means a retried
        // load-more asks for that same page again.
        pageIndex++;
        isLoadMore = true;
        //加载新网络数据
        presenter.getMyPostList(userId, pageIndex, topicType);
    }

    /**
     * 我的帖子列表返回的数据
     */
    @Override
    public void myPostListResult(UserTopicListResponseBean postListResponseBean) {
        // Both indicators are dismissed first, whatever the outcome, so neither stays on screen
        // after a failure.
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // A null response on a first-page load shows empty view 166 and clears the list. On a
        // load-more it marks the load as failed and steps the page number back.
        if (postListResponseBean == null) {
            if (!isLoadMore) {
                adapter.loadMoreFail();
                adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (topicBeans != null && topicBeans.size() > 0) {
                    topicBeans.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.loadMoreFail();
                pageIndex--;
            }
            return;
        }

        if (postListResponseBean != null && postListResponseBean.getTopics() != null &&
                postListResponseBean.getTopics().size() > 0) {

            if (isLoadMore) {
                adapter.addData(postListResponseBean.getTopics());
                // Appended pages add to the running count; a first page resets it below.
                loadSum = loadSum + postListResponseBean.getTopics().size();

                adapter.loadMoreComplete();
            } else {
                if (topicBeans != null && topicBeans.size() > 0) {
                    topicBeans.clear();
                }
                topicBeans.addAll(postListResponseBean.getTopics());
                adapter.notifyDataSetChanged();
                loadSum = postListResponseBean.getTopics().size();
            }
            // Worked example: total "25" with pages of 10 gives loadSum 10, then 20, then 25 after
            // a 5-row page; only at 25 does load-more switch off. An empty total leaves the
            // load-more state as it was.
            if (!TextUtils.isEmpty(postListResponseBean.getTotalTopics())) {
                if (Integer.parseInt(postListResponseBean.getTotalTopics()) == loadSum) {
                    adapter.setEnableLoadMore(false);
                } else{
                    adapter.setEnableLoadMore(true);
                }
            }
        } else {
            // An empty first page shows the refreshable empty view and blanks the list; an empty
            // extra page changes nothing.
            if (!isLoadMore) {
                adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (topicBeans != null && topicBeans.size() > 0) {
                    topicBeans.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 跳转详情时设置刷新标识
     * @param isRefresh 是否需要刷新
     */
    @Override
    public void onClickPage(boolean isRefresh) {
        // Callback registered on the adapter in init; arms the one-time reload in onPostEditEvent.
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen disarms the flag, so a later edit event no longer reloads the
        // list.
        if (isRefresh) {
            isRefresh = false;
        }
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // Retry from the empty view reloads page 1 with the full loading view shown.
        getData(true);

    }
}
