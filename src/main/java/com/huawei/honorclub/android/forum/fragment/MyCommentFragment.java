/*
 * Shows a paged list of one user's posts in a RecyclerView, with pull-to-refresh,
 * scroll-to-load-more and retry from an empty view. initData builds one request bean, and every
 * trigger edits its page index or topic type before handing it to the presenter. The presenter
 * answers through commentListResult, which uses isLoadMore to decide whether to replace the list
 * or append to it. Setup order matters: onCreateView binds views, registers for EventBus events
 * and creates the presenter, and only then does onViewCreated build the views, the request and the
 * first call.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.MyCommentAdapter;
import com.huawei.honorclub.android.bean.NewPostBean;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.PostRepliesListEventBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.response_bean.UserCommentListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserCommentContract;
import com.huawei.honorclub.android.forum.presenter.MyCommentListPresenter;
import com.huawei.honorclub.android.forum.viewInterface.JumpPostDetailInterface;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view callback, and as the adapter's callback for clicks that open a
 * post.
 */
public class MyCommentFragment extends BaseFragment implements UserCommentContract.View, JumpPostDetailInterface {

    @BindView(R.id.common_recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.common_swipeRefreshLayout)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    private MyCommentAdapter myCommentAdapter;

    private Unbinder unbinder;

    private MyCommentListPresenter myCommentListPresenter;

    /**
     * Passed to the adapter's constructor; the fragment clears it itself and then notifies the
     * adapter.
     */
    private List<NewPostBean> myCommentLists;

    /**
     * One-based page number, sent as a string. It is reset to 1 on refresh, raised on load-more
     * and lowered again when a load-more result is null.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private RequestNewCommentBean requestNewCommentBean;

    /**
     * Tells commentListResult whether the current answer belongs to an appended page or to a fresh
     * first page.
     */
    private boolean isLoadMore = false;

    /**
     * Running count of rows received since the last first-page load, compared with the server's
     * total. For example, with a total of 23 and pages of 10, 10 and 3, the count reaches 23 and
     * load-more is switched off.
     */
    private int loadSum = 0;
    /**
     * Replaced by the fragment argument in initData and by PostRepliesListEventBean events.
     */
    private String topicType = "4";
    private String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initSwipeRefreshLayout();
        initrecyclerView();
        initData();

        // Needs initData to have run first, because the request bean is created there, and needs
        // initrecyclerView so that the adapter exists when the result arrives.
        myCommentListPresenter.getUserCommentList(requestNewCommentBean);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        myCommentListPresenter = new MyCommentListPresenter(getActivity(), this);
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PostRepliesListEventBean event) {
        // A change of topic type restarts paging at page 1 and replaces the list.
        topicType = event.getPostType();
        pageIndex = 1;
        isLoadMore = false;
        requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
        requestNewCommentBean.setTopicType(topicType);
        myCommentListPresenter.getUserCommentList(requestNewCommentBean);
    }

    /**
     * Set by onClickPage; onPostEditEvent reloads only while it is true and then clears it, and
     * onResume also clears it.
     */
    private boolean isRefresh = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        if (isRefresh) {
            isRefresh = false;
            pageIndex = 1;
            isLoadMore = false;
            requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
            requestNewCommentBean.setTopicType(topicType);
            myCommentListPresenter.getUserCommentList(requestNewCommentBean);
        }
    }

    private void initData() {
        requestNewCommentBean = new RequestNewCommentBean();

        Bundle arguments = getArguments();
        // Arguments must be supplied; a missing key gives a null topicType or userId in the
        // request.
        topicType = arguments.getString("topicType");
        userId = arguments.getString("userId");
        // The request carries both the logged-in account's id and the id of the user whose posts
        // are listed.
        requestNewCommentBean.setLoginUserId(HwAccountManager.getInstance().getUserId());
        requestNewCommentBean.setUserId(userId);
        requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
        requestNewCommentBean.setPageSize(String.valueOf(pageSize));
        requestNewCommentBean.setTopicType(topicType);
    }

    private void initrecyclerView() {
        myCommentLists = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        myCommentAdapter = new MyCommentAdapter(myCommentLists, getActivity());
        myCommentAdapter.setJumpPostDetailInterface(this);
        myCommentAdapter.bindToRecyclerView(recyclerView);
        // Load-more starts off; commentListResult turns it on once the server's total shows that
        // more rows remain.
        myCommentAdapter.setEnableLoadMore(false);
        LoadingMoreView loadingMoreView = new LoadingMoreView();
        myCommentAdapter.setLoadMoreView(loadingMoreView);
        myCommentAdapter.getEmptyView();
        myCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and commentListResult steps it back if
                // the page fails.
                pageIndex++;
                isLoadMore = true;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                myCommentListPresenter.getUserCommentList(requestNewCommentBean);
            }
        }, recyclerView);
    }


    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays until commentListResult turns it off.
                setRefreshing(swipeRefreshLayout, true);
                pageIndex = 1;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                myCommentListPresenter.getUserCommentList(requestNewCommentBean);
                isLoadMore = false;
            }
        });
    }

    @Override
    public void commentListResult(UserCommentListResponseBean myCommentList) {
        // Runs for every result, including null, so neither the spinner nor the loading dialog is
        // left showing.
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        if (myCommentList == null) {
            // A null result on a load-more request marks the footer failed and steps back to the
            // page before it, so the rows already shown stay visible; only a failed first-page
            // load shows the empty view.
            if (!isLoadMore) {
                myCommentAdapter.loadMoreFail();
                myCommentAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (myCommentLists != null && myCommentLists.size() > 0) {
                    myCommentLists.clear();
                    myCommentAdapter.notifyDataSetChanged();
                }
            } else {
                // Stepping back means the next scroll asks for the same page again; for example, a
                // failed page 3 returns pageIndex to 2, and the next load-more requests 3 again.
                pageIndex--;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                myCommentAdapter.loadMoreFail();
            }
            return;
        }

        // An empty page on load-more leaves the rows as they are; on a first-page load it clears
        // them and shows the empty view.
        if (myCommentList == null || myCommentList.getUserPostList() == null || myCommentList.getUserPostList().size() <= 0) {
            if (!isLoadMore) {
                myCommentAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (myCommentLists != null && myCommentLists.size() > 0) {
                    myCommentLists.clear();
                }
                myCommentAdapter.notifyDataSetChanged();
            }
        } else {
            if (isLoadMore) {
                myCommentAdapter.addData(myCommentList.getUserPostList());
                loadSum = loadSum + myCommentList.getUserPostList().size();
                myCommentAdapter.loadMoreComplete();
            } else {
                // A fresh first page replaces whatever rows were shown, and the count restarts
                // from this page's size.
                if (myCommentLists != null && myCommentLists.size() > 0) {
                    myCommentLists.clear();
                    myCommentAdapter.notifyDataSetChanged();
                }
                myCommentAdapter.addData(myCommentList.getUserPostList());
                loadSum = myCommentList.getUserPostList().size();
            }
            // Stop paging once everything the server reports has been loaded
            if (!TextUtils.isEmpty(myCommentList.getTotalPosts())) {
                // The total arrives as a string; if it is not numeric, parseInt throws
                // NumberFormatException.
                if (Integer.parseInt(myCommentList.getTotalPosts()) == loadSum) {
                    myCommentAdapter.setEnableLoadMore(false);
                } else {
                    myCommentAdapter.setEnableLoadMore(true);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickPage(boolean isRefresh) {
        // Records only whether a return from the post page should trigger a reload.
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
        }
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // Retrying from the empty view shows a dialog, which commentListResult dismisses, and
        // restarts at page 1.
        showLoadingDialog();
        pageIndex = 1;
        requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
        myCommentListPresenter.getUserCommentList(requestNewCommentBean);
        isLoadMore = false;
    }
}
