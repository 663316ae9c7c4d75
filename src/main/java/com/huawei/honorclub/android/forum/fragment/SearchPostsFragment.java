/*
 * Shows a paged list of topic search results in a pull-to-refresh list, sending requests through
 * NewSearchPresenter and handling topic results in searchResult. A caller passes search input to
 * startSearchPost, which either keeps a forum post request or fills the fragment's own reused
 * request bean, then posts a delayed handler message; when that message fires, requestSearch sends
 * the query. Pull-to-refresh, the empty-view retry and scrolling to the end all resend the same
 * request with a new page index. The shared fields pageIndex, isLoadMore and loadSum decide
 * whether an answer replaces or extends the list, and when paging stops. onViewCreated must have
 * run before startSearchPost is called.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.huawei.honorclub.android.adapter.SearchPostAdapter;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchTopicResponseBean;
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

public class SearchPostsFragment extends BaseFragment implements SearchContract.View {

    /**
     * Handler message code for a debounced search. It differs from the user fragment's 0x101.
     */
    public static final int SEARCH_POST_LIST = 0x100;

    @BindView(R.id.rv_search_posts)
    protected RecyclerView recyclerView;
    //搜索结果数字
    @BindView(R.id.tv_search_result)
    protected TextView tvResultNum;

    @BindView(R.id.sr_search_posts)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;


    /**
     * Page numbers start at 1. Refresh, retry and new searches reset this to 1; each load-more
     * adds one.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size only in the general-search branch of startSearchPost.
     */
    private int pageSize = 10;
    /**
     * True while a load-more request is pending. searchResult then appends rows instead of
     * replacing them, and on failure it steps the page back.
     */
    private boolean isLoadMore = false;

    /**
     * Number of rows loaded so far for the current query. It is compared with the server's total
     * to stop paging.
     */
    private int loadSum = 0;
    /**
     * Set only by refreshOnEmpty, so the input-hide callback fires once after an empty-view retry.
     */
    private boolean isRerfsh = false;

    private SearchPostAdapter searchPostAdapter;

    /**
     * A single instance is created in initData and changed in place for every query, so its search
     * type stays fixed.
     */
    private RequestSearchBean requestSearchBean;
    /**
     * When non-null, every request path calls getForumPost with this bean instead of running a
     * general search.
     */
    private RequestForumPostBean forumId;

    private List<SearchTopicResponseBean> postTopics;
    private NewSearchPresenter newSearchPresenter;

    private Unbinder unbinder;
    private UIHandler mHandler;
    private IInputHideInterface iInputHideInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_posts, null);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created here with this fragment as its view, so requestSearch's null
        // check fails only before the view exists.
        newSearchPresenter = new NewSearchPresenter(getActivity(), this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Drops any pending debounced search so the handler does not fire into a destroyed
        // fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs last. mHandler and requestSearchBean exist only after onViewCreated, which
        // is why startSearchPost needs the view to be created first.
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
        requestSearchBean = new RequestSearchBean();
        mHandler = new UIHandler(this);
        // Every request sent from this fragment is a topic search.
        requestSearchBean.setSearchType("Topic");
    }

    private void initrecyclerView() {
        postTopics = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchPostAdapter = new SearchPostAdapter(postTopics, getActivity());
        searchPostAdapter.bindToRecyclerView(recyclerView);
        // Load-more stays off until a search returns at least one topic.
        searchPostAdapter.setEnableLoadMore(false);
        searchPostAdapter.setLoadMoreView(new LoadingMoreView());
        // Hides the result count before any search. The empty view is attached later, only when a
        // first-page search returns nothing.
        if (searchPostAdapter.getEmptyView() == null) {
            tvResultNum.setVisibility(View.INVISIBLE);
        }

        searchPostAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page and marks the request as load-more, so searchResult
                // appends the rows. The page is written into whichever bean is active: the forum
                // bean or the general search bean.
                pageIndex++;
                isLoadMore = true;
                if (null != forumId) {
                    forumId.setPageIndex(String.valueOf(pageIndex));
                    newSearchPresenter.getForumPost(forumId);
                } else {
                    requestSearchBean.setPageIndex(String.valueOf(pageIndex));
                    newSearchPresenter.newSearch(requestSearchBean);
                }
            }
        }, recyclerView);

        searchPostAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh turns off load-more and restarts at page 1 on the active bean.
                // Clearing isLoadMore makes the next result replace the list.
                searchPostAdapter.setEnableLoadMore(false);
                setRefreshing(swipeRefreshLayout, true);
                pageIndex = 1;
                if (null != forumId) {
                    forumId.setPageIndex(String.valueOf(pageIndex));
                    newSearchPresenter.getForumPost(forumId);
                } else {
                    requestSearchBean.setPageIndex(String.valueOf(pageIndex));
                    newSearchPresenter.newSearch(requestSearchBean);
                }
                isLoadMore = false;
            }
        });
    }

    /**
     * Sends the active request as it stands, without touching the page index. startSearchPost has
     * already set it to 1 before posting the message that calls this.
     */
    public void requestSearch() {
        if (newSearchPresenter != null) {
            isLoadMore = false;
            if (null != forumId) {
                newSearchPresenter.getForumPost(forumId);
            } else {
                newSearchPresenter.newSearch(requestSearchBean);
            }
        }
    }

    @Override
    public void searchResult(SearchResponseBean responseBean) {
        // Stops both the pull spinner and the loading dialog shown by refreshOnEmpty, whatever the
        // outcome.
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        if (null != responseBean && null != responseBean.getTopics() && responseBean.getTopics().size() > 0) {
            searchPostAdapter.setEnableLoadMore(true);
            tvResultNum.setVisibility(View.VISIBLE);
            try {
                if (!TextUtils.isEmpty(responseBean.getTotalTopics())) {
                    // The total, parsed from a string, picks the plural form and is also the
                    // format argument. If parsing fails, the exception is caught and the previous
                    // count text stays.
                    tvResultNum.setText(getResources().getQuantityString(R.plurals.search_Result,
                            Integer.parseInt(responseBean.getTotalTopics()), Integer.parseInt(responseBean.getTotalTopics())));
                }
            } catch (Exception e) {
                e.getMessage();
            }

            // Load-more appends and adds to loadSum; any other request replaces the list and
            // restarts loadSum. Example: with 10 per page, loads of 10, 10 and 3 give loadSum 10,
            // 20 and 23.
            if (isLoadMore) {
                searchPostAdapter.addData(responseBean.getTopics());
                loadSum += responseBean.getTopics().size();
                searchPostAdapter.loadMoreComplete();
            } else {
                searchPostAdapter.replaceData(responseBean.getTopics());
                loadSum = responseBean.getTopics().size();
            }
            try {
                // Paging stops once the loaded rows equal the server total. Example: a total of
                // "23" matches after the third page above, so load-more is turned off.
                if (!TextUtils.isEmpty(responseBean.getTotalTopics()) && Integer.parseInt(responseBean.getTotalTopics()) == loadSum) {
                    searchPostAdapter.setEnableLoadMore(false);
                }
            } catch (NumberFormatException e) {
                e.getMessage();
            }
        } else {
            // An empty first page shows the refreshable empty view and clears the list. An empty
            // load-more page marks the footer as failed.
            if (!isLoadMore) {
                tvResultNum.setVisibility(View.INVISIBLE);
                searchPostAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                searchPostAdapter.setNewData(null);
            } else {
                // Steps back so that the next load-more increments to the same page and asks for
                // it again.
                pageIndex--;
                searchPostAdapter.loadMoreFail();
            }
            // No error toast when the server reports a total of exactly "0", because that is a
            // real empty result. A null response or any other total shows the network error.
            if (null == responseBean || !TextUtils.equals(responseBean.getTotalTopics(), "0")) {
                showToast(getActivity().getResources().getString(R.string.net_error));
            }
        }
        if (null != iInputHideInterface && isRerfsh) {
            isRerfsh = false;
            iInputHideInterface.inputHideRerfsh();
        }

    }

    @Override
    public void searchResultUser(SearchUserResponseBean responseBean) {

    }

    @Override
    public void searchForumResult(PostBeansList postBeansList) {

    }

    @Override
    public void searchHotWordsResult(HotWordsListResponseBean postBeansList) {

    }

    /**
     * Resets to page 1 and debounces. Each call removes the pending message and posts a new one
     * 400 ms later, so rapid calls send only the last query. A non-null forum bean is used as
     * given; otherwise the forum mode is cleared.
     */
    public void startSearchPost(RequestSearchBean requestSearchBean, RequestForumPostBean requestForumPostBean) {
        pageIndex = 1;
        if (null != requestForumPostBean) {
            forumId = requestForumPostBean;
            forumId.setPageIndex(String.valueOf(pageIndex));
            mHandler.removeMessages(SEARCH_POST_LIST);
            mHandler.sendEmptyMessageDelayed(SEARCH_POST_LIST, 400);
            searchPostAdapter.setKeyword(true, requestForumPostBean.getSearchKey());
        } else {
            forumId = null;
            this.requestSearchBean.setPageIndex(String.valueOf(pageIndex));
            // Copies only these fields from the caller's bean into the fragment's own bean, which
            // keeps the "Topic" search type. The site is looked up from the phone's language.
            this.requestSearchBean.setLoginUserId(requestSearchBean.getLoginUserId());
            this.requestSearchBean.setSearchKey(requestSearchBean.getSearchKey());
            this.requestSearchBean.setForumId(requestSearchBean.getForumId());
            this.requestSearchBean.setPageSize(String.valueOf(pageSize));

            CountryBean countryBean = LanguageUtil.getCountryBean(getActivity(), LanguageUtil.getPhoneLanguage(getActivity()));
            this.requestSearchBean.setSite(countryBean.getSite());
            mHandler.removeMessages(SEARCH_POST_LIST);
            mHandler.sendEmptyMessageDelayed(SEARCH_POST_LIST, 400);
        }
    }

    /**
     * Retry from the empty view shows a loading dialog and reloads page 1 of the active request.
     * It sets isRerfsh so searchResult notifies the input-hide listener when the answer arrives.
     */
    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        showLoadingDialog();
        searchPostAdapter.setEnableLoadMore(false);
        pageIndex = 1;
        if (null != forumId) {
            forumId.setPageIndex(String.valueOf(pageIndex));
            newSearchPresenter.getForumPost(forumId);
        } else {
            requestSearchBean.setPageIndex(String.valueOf(pageIndex));
            newSearchPresenter.newSearch(requestSearchBean);
        }
        isLoadMore = false;
        isRerfsh = true;
    }

    public void setiInputHideInterface(IInputHideInterface iInputHideInterface) {
        this.iInputHideInterface = iInputHideInterface;
    }

    /**
     * Holds the fragment through a weak reference, so a delayed message does not keep it alive. If
     * the fragment has been collected, the message is ignored.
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
                    SearchPostsFragment searchPostsFragment = (SearchPostsFragment) fragmentRef.get();
                    if (null != searchPostsFragment) {
                        searchPostsFragment.requestSearch();
                    }
                default:
                    break;
            }
        }
    }

}
