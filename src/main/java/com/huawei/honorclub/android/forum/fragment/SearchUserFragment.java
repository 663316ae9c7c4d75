/*
 * Shows a paged list of user search results, with the same flow as the topic fragment but only for
 * users. startSearchUser fills the fragment's own reused request bean and posts a delayed handler
 * message; when it fires, requestSearch sends a user search through NewSearchPresenter, and the
 * answer arrives in searchResultUser. Pull-to-refresh, the empty-view retry and load-more resend
 * that bean with a new page index. The shared pageIndex, isLoadMore and loadSum fields choose
 * between replacing and appending rows and decide when paging ends. onViewCreated must have run
 * before startSearchUser.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SearchUserAdapter;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.SearchUser;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.SearchContract;
import com.huawei.honorclub.android.forum.presenter.NewSearchPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IInputHideInterface;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment implements SearchContract.View {

    /**
     * Handler message code for this fragment's debounced search.
     */
    public static final int SEARCH_POST_LIST = 0x101;


    @BindView(R.id.rv_search_posts)
    protected RecyclerView recyclerView;
    //搜索结果数字
    @BindView(R.id.tv_search_result)
    protected TextView tvResultNum;


    @BindView(R.id.sr_search_posts)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;
    private SearchUserAdapter searchUserAdapter;

    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * While true, searchResultUser appends rows, and on failure it steps the page back.
     */
    private boolean isLoadMore = false;

    /**
     * Number of users loaded for the current query. It is compared with the server total to end
     * paging.
     */
    private int loadSum = 0;
    /**
     * Set only by refreshOnEmpty, so the input-hide callback fires once after an empty-view retry.
     */
    private boolean isRerfsh = false;


    private List<SearchUser> postTopics;

    private RequestSearchBean requestSearchBean;

    private NewSearchPresenter newSearchPresenter;

    private Unbinder unbinder;
    private UIHandler mHandler;
    private IInputHideInterface iInputHideInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_posts, null);
        unbinder = ButterKnife.bind(this, view);
        newSearchPresenter = new NewSearchPresenter(getActivity(), this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending debounced search before the fragment is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData creates mHandler and the request bean, so startSearchUser works only after this
        // has run.
        initSwipeRefreshLayout();
        initrecyclerView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initData() {
        mHandler = new UIHandler(this);
        requestSearchBean = new RequestSearchBean();
        // Every request from this fragment is a user search.
        requestSearchBean.setSearchType("User");
    }

    private void initrecyclerView() {
        postTopics = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchUserAdapter = new SearchUserAdapter(postTopics, getActivity());
        searchUserAdapter.bindToRecyclerView(recyclerView);

        searchUserAdapter.setEnableLoadMore(false);
        searchUserAdapter.setLoadMoreView(new LoadingMoreView());
        // Unlike the topic list, the refreshable empty view is attached here, before any search,
        // and the count is hidden.
        if (searchUserAdapter.getEmptyView() == null) {
            tvResultNum.setVisibility(View.INVISIBLE);
            searchUserAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
        }

        searchUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page and marks it as load-more, so the result is appended.
                pageIndex++;
                isLoadMore = true;
                requestSearchBean.setPageIndex(String.valueOf(pageIndex));
                newSearchPresenter.newSearchUser(requestSearchBean);
            }
        }, recyclerView);

    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 with load-more turned off. Clearing isLoadMore makes the answer
                // replace the list.
                searchUserAdapter.setEnableLoadMore(false);
                setRefreshing(swipeRefreshLayout, true);
                pageIndex = 1;
                requestSearchBean.setPageIndex(String.valueOf(pageIndex));
                newSearchPresenter.newSearchUser(requestSearchBean);
                isLoadMore = false;
            }
        });
    }


    /**
     * Sends the bean as startSearchUser left it, with its page index already set to 1.
     */
    public void requestSearch() {
        if (newSearchPresenter != null) {
            isLoadMore = false;
            newSearchPresenter.newSearchUser(requestSearchBean);
        }
    }

    @Override
    public void searchResultUser(SearchUserResponseBean responseBean) {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // A non-empty user list turns load-more on and shows the count, taking the plural form and
        // the number from the server total.
        if (null != responseBean && null != responseBean.getUserList() && responseBean.getUserList().size() > 0) {
            searchUserAdapter.setEnableLoadMore(true);
            tvResultNum.setVisibility(View.VISIBLE);
            tvResultNum.setText(getResources().getQuantityString(R.plurals.search_Result, Integer.valueOf(responseBean.getTotalTopics()), Integer.valueOf(responseBean.getTotalTopics())));
            // Load-more appends and adds to loadSum, while a new search replaces the list.
            // Example: pages of 10, 10 and 5 give loadSum 10, 20 and 25.
            if (isLoadMore) {
                searchUserAdapter.addData(responseBean.getUserList());
                loadSum += responseBean.getUserList().size();
                searchUserAdapter.loadMoreComplete();
            } else {
                searchUserAdapter.replaceData(responseBean.getUserList());
                loadSum = responseBean.getUserList().size();
            }
            // Paging ends when a non-zero total equals the rows loaded. With a total of 25, the
            // third page above turns load-more off.
            if (responseBean.getTotalTopics() != 0 && responseBean.getTotalTopics() == loadSum) {
                searchUserAdapter.setEnableLoadMore(false);
            }
        } else {
            if (!isLoadMore) {
                tvResultNum.setVisibility(View.INVISIBLE);
                searchUserAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                searchUserAdapter.setNewData(null);
            } else {
                // A failed load-more steps the page back in both the field and the bean, so a
                // retry asks for the same page.
                pageIndex--;
                requestSearchBean.setPageIndex(String.valueOf(pageIndex));
                searchUserAdapter.loadMoreFail();
            }
            // A total of 0 means a real empty result and shows no toast. A null response or a
            // non-zero total shows the network error.
            if (null == responseBean || responseBean.getTotalTopics() != 0) {
                showToast(getActivity().getResources().getString(R.string.net_error));
            }
        }
        if (null != iInputHideInterface && isRerfsh) {
            isRerfsh = false;
            iInputHideInterface.inputHideRerfsh();
        }
    }

    @Override
    public void searchResult(SearchResponseBean responseBean) {
        // This view only searches users, so this is reached only by a failed user search.
        searchResultUser(null);
    }

    @Override
    public void searchForumResult(PostBeansList postBeansList) {

    }

    @Override
    public void searchHotWordsResult(HotWordsListResponseBean postBeansList) {

    }

    /**
     * Copies the caller's user id, key and forum id into the reused bean, adds the site for the
     * phone's language and the page size, and starts at page 1. Each call replaces the pending
     * message with one posted 300 ms later, so rapid calls send only the last query.
     */
    public void startSearchUser(RequestSearchBean requestSearchBean) {
        pageIndex = 1;
        this.requestSearchBean.setPageIndex(String.valueOf(pageIndex));
        this.requestSearchBean.setLoginUserId(requestSearchBean.getLoginUserId());
        this.requestSearchBean.setSearchKey(requestSearchBean.getSearchKey());
        this.requestSearchBean.setForumId(requestSearchBean.getForumId());
        CountryBean countryBean = LanguageUtil.getCountryBean(getActivity(), LanguageUtil.getPhoneLanguage(getActivity()));
        this.requestSearchBean.setSite(countryBean.getSite());
        this.requestSearchBean.setPageSize(String.valueOf(pageSize));
        mHandler.removeMessages(SEARCH_POST_LIST);
        mHandler.sendEmptyMessageDelayed(SEARCH_POST_LIST, 300);
    }

    /**
     * The empty-view retry shows a loading dialog, reloads page 1 and sets isRerfsh so the
     * input-hide listener is told when the answer arrives.
     */
    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        showLoadingDialog();
        searchUserAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        requestSearchBean.setPageIndex(String.valueOf(pageIndex));
        newSearchPresenter.newSearchUser(requestSearchBean);
        isLoadMore = false;
        isRerfsh = true;
    }

    public void setiInputHideInterface(IInputHideInterface iInputHideInterface) {
        this.iInputHideInterface = iInputHideInterface;
    }

    /**
     * Keeps only a weak reference to the fragment. A message that fires after the fragment is gone
     * does nothing.
     */
    private static class UIHandler extends Handler {
        WeakReference<Fragment> fragmentRef;

        UIHandler(Fragment mFragment) {
            this.fragmentRef = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_POST_LIST:
                    SearchUserFragment searchPostsFragment = (SearchUserFragment) fragmentRef.get();
                    if (null != searchPostsFragment) {
                        searchPostsFragment.requestSearch();
                    }
                default:
                    break;
            }
        }
    }
}
