/*
 * Shows the forum tab: a header with shortcut links and hot/new tab switches above a paged post
 * list, fed by ForumPresenter through the IForumView callbacks. onCreateView builds the views,
 * then the adapters and first requests, then the listeners. The two tabs share one adapter: the
 * hidden tab's list is parked in lastData and swapped back on a switch. Each tab keeps its own
 * page counter, which load-more raises before asking for the next page and a failed load lowers
 * again. postsRequestType records which tab a page-1 request was for, so showPosts can tell
 * whether a result belongs to the visible tab.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.PartPostAdapter;
import com.huawei.honorclub.android.adapter.SpeedGateAdapter;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.forum.activity.CelebrityHonorFansActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SearchActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoActivity;
import com.huawei.honorclub.android.forum.presenter.ForumPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IForumView;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.widget.LoadMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapGridLayoutManager;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 论坛Tab
 */

public class ForumFragment extends BaseFragment implements View.OnClickListener, IForumView, PartPostAdapter.OnSuperUserClickListener {

    private final String TAG = "ForumFragment";

    private RelativeLayout rl_StatusBar;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewContent;
    //HeaderView
    private View headView;
    /**
     * Grid of shortcut entries inside the list header; it is hidden when the presenter returns no
     * entries.
     */
    private RecyclerView recyclerViewSpeedGate;
    private TextView textViewHot, textViewNew;
    private View hotLine, newLine;

    private ForumPresenter forumPresenter;
    private PartPostAdapter postAdapter;
    private SpeedGateAdapter speedGateAdapter;
    private WrapLinearLayoutManager linearLayoutManager;

    /**
     * Last page loaded per tab; load-more adds one before requesting, and each page-1 result for
     * that tab puts it back to 1.
     */
    private int pageIndexNew = 1;
    private int pageIndexHot = 1;

    /**
     * 1：热门
     * 2：新帖
     */
    private int currentType = 1;

    /**
     * The list of the tab that is not shown. Each switch swaps it with the adapter's data, so
     * after hot → new → hot it holds the new-tab posts again.
     */
    private List<MultiItemEntity> lastData;

    /**
     * Tab whose page 1 was asked for last; the first load asks for the hot tab.
     */
    private int postsRequestType = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPostEditEvent; onDestroy unregisters, so the subscription lasts from create
        // to destroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_forum,null);
        // Order matters: initData needs the views found here, and setListener needs postAdapter,
        // which initData creates.
        initView(view);
        initData();
        setListener();
        return view;
    }

    private void initView(View view){
        rl_StatusBar = view.findViewById(R.id.rl_StatusBar);

        // fragment_forum is shared with HotPostsActivity and carries its ids for the list and its refresh.
        recyclerViewContent = view.findViewById(R.id.recyclerView_partDetail_content);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // Inflated on its own and added to postAdapter as its header, so it scrolls with the
        // posts.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.headerview_forum, null);
        recyclerViewSpeedGate = headView.findViewById(R.id.recyclerView_forumFragment_speedGate);
        textViewHot = headView.findViewById(R.id.textView_headerForum_hot);
        textViewNew = headView.findViewById(R.id.textView_headerForum_new);
        hotLine = headView.findViewById(R.id.view_headerForum_hot_line);
        newLine = headView.findViewById(R.id.view_headerForum_new_line);

        // Adds the status bar height to the existing top padding so the bar content sits below the
        // system status bar.
        rl_StatusBar.setPadding(rl_StatusBar.getPaddingLeft(), rl_StatusBar.getPaddingTop() + ImmersionBar.getStatusBarHeight(getActivity()), rl_StatusBar.getPaddingRight(), rl_StatusBar.getPaddingBottom());
    }

    private void setListener(){
        headView.findViewById(R.id.ll_headViewForum_search).setOnClickListener(this);
        textViewNew.setOnClickListener(this);
        textViewHot.setOnClickListener(this);

        // The adapter calls this when the list nears its end; it asks for the next page of
        // whichever tab is shown.
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (currentType == 1){//热门
                    // The counter goes up before the request; loadMoreFail undoes this, and
                    // addPosts leaves it as is.
                    pageIndexHot ++;
                    forumPresenter.addPostList(pageIndexHot, currentType);
                }else{
                    pageIndexNew ++;
                    forumPresenter.addPostList(pageIndexNew, currentType);
                }
            }
        }, recyclerViewContent);

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imageView_post_personImg:
                        // The avatar child belongs to post rows, so the item at this position is
                        // treated as a PostBean.
                        PostBean postBean = (PostBean)adapter.getItem(position);
                        Intent intent = new Intent(getContext(), UserInfoActivity.class);
                        intent.putExtra("userId", postBean.getUserId());
                        startActivity(intent);
                        break;
                    case R.id.iv_more:
                    case R.id.tv_More:

                       // Both "more" children open the same screen and pass no extras.
                       Intent celebrityHonorFansIntent = new Intent(getActivity(), CelebrityHonorFansActivity.class);
                       startActivity(celebrityHonorFansIntent);
                        break;

                }
            }
        });

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is shown first and turned off again straight away when there is no
                // network; otherwise showPosts or showErrorView turns it off.
                setRefreshing(swipeRefreshLayout, true);
                if (!NetworkStateUtil.isNetworkAvalible(getContext())){
                    showToast(R.string.net_error);
                    setRefreshing(swipeRefreshLayout, false);
                }else {
                    // Reloads page 1 of the visible tab only; the hidden tab's list in lastData
                    // stays as it was.
                    loadFirstPage(currentType);
                    forumPresenter.getSpeedGateList(null);
                }
            }
        });

    }





    private void initData(){
        forumPresenter = new ForumPresenter(getActivity(), this);
        postAdapter = new PartPostAdapter(this, null);
        speedGateAdapter = new SpeedGateAdapter(getContext(), null);
        speedGateAdapter.bindToRecyclerView(recyclerViewSpeedGate);

        linearLayoutManager = new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerViewContent.setLayoutManager(linearLayoutManager);
        recyclerViewSpeedGate.setLayoutManager(new WrapGridLayoutManager(getContext(), 4));

        // With setHeaderAndEmpty(true) the header stays visible while the empty view is shown, so
        // the tab switches can still be used.
        postAdapter.addHeaderView(headView);
        postAdapter.setEnableLoadMore(true);
        postAdapter.setHeaderAndEmpty(true);
        postAdapter.setLoadMoreView(new LoadMoreView());
        postAdapter.setOnSuperUserClickListener(this);

        // Binding after all settings are made attaches the adapter and its header to the content
        // list.
        postAdapter.bindToRecyclerView(recyclerViewContent);

        // An empty view is only added once, if the adapter has none yet.
        if (postAdapter.getEmptyView() == null){
            EmptyView emptyView = setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT);
            postAdapter.setEmptyView(emptyView);
        }

        speedGateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpeedGateBean speedGateBean = (SpeedGateBean) adapter.getItem(position);
                AppJump.jumpTo((BaseActivity) getActivity(),  speedGateBean);
            }
        });
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list mixes row types, so only PostBean rows open a post detail; other rows
                // are left to their own click handling.
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item instanceof PostBean){
                    PostBean postBean = (PostBean) item;
                    // A missing topic id is sent as "" so the intent never gets null.
                    String topicId = TextUtils.isEmpty(postBean.getTopicId())?  "" : postBean.getTopicId();
                    startActivity(PostDetailActivity.getIntent(getActivity(), topicId));
                    // Stored when a post is opened; no code in this class reads it back.
                    lastEnteredPosition = position;

                }
            }
        });

        showRecyclerLoadingView();
        // Calls the presenter directly instead of loadFirstPage; this matches because
        // postsRequestType already starts at 1, the hot tab.
        forumPresenter.getPostList(1, 1);
        forumPresenter.getSpeedGateList(null);
    }


    public void scrollToTop(){
        if (linearLayoutManager == null) return;

        // Far down the list (first visible row past 25) it jumps at once, since a smooth scroll
        // over many rows would be slow; closer to the top it scrolls smoothly.
        if(linearLayoutManager.findFirstVisibleItemPosition() > 25) recyclerViewContent.scrollToPosition(0);
        else recyclerViewContent.smoothScrollToPosition(0);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_headViewForum_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("isQuestionSearch", false);
                startActivity(intent);
                break;
            case R.id.textView_headerForum_hot:

                // Tapping the tab that is already shown does nothing, so its data is not swapped
                // away.
                if (currentType == 1) return;
                hotLine.setVisibility(View.VISIBLE);
                newLine.setVisibility(View.INVISIBLE);
                currentType = 1;
                // Taken before setNewData so the posts now on screen can be parked in lastData for
                // the next switch.
                List<MultiItemEntity> currentData = postAdapter.getData();
                //如果保存的数据有，就不要刷新；如果没有就刷新一次;
                if (null == lastData || lastData.isEmpty()) {
                    showRecyclerLoadingView();
                    // Clears the other tab's posts so they are not shown under this tab while page
                    // 1 loads.
                    postAdapter.setNewData(null);
                    loadFirstPage(currentType);
                }else {
                    // Shows the parked posts without a request; that tab's page counter keeps its
                    // earlier value, so load-more continues from there.
                    postAdapter.setNewData(lastData);
                }
                // In both branches the posts just replaced become the hidden tab's list.
                lastData = currentData;

                break;
            case R.id.textView_headerForum_new:
                // Mirror of the hot branch: same swap of lastData, same empty check before
                // loading.
                if (currentType == 2) return;
                newLine.setVisibility(View.VISIBLE);
                hotLine.setVisibility(View.INVISIBLE);

                currentType = 2;
                currentData = postAdapter.getData();
                if (null == lastData || lastData.isEmpty()){
                    showRecyclerLoadingView();;
                    postAdapter.setNewData(null);
                    loadFirstPage(currentType);

                }else {
                    postAdapter.setNewData(lastData);
                }
                lastData = currentData;
                break;
        }
    }


    @Override
    public void showSpeedGate(List<SpeedGateBean> speedGateBeans) {
        // Null and empty both hide the grid rather than showing an empty grid.
        if (speedGateBeans == null || speedGateBeans.size() == 0) {
            recyclerViewSpeedGate.setVisibility(View.GONE);
            return;
        }
        recyclerViewSpeedGate.setVisibility(View.VISIBLE);
        speedGateAdapter.replaceData(speedGateBeans);
    }

    @Override
    public void showPosts(List<MultiItemEntity> multiItemEntities) {
        // A page-1 result for the tab that is no longer shown is kept for the next switch.
        if (postsRequestType != currentType) {
            // Stored but not displayed; when the user switches to that tab, onClick finds lastData
            // filled and shows it with no new request.
            lastData = multiItemEntities;
            if (postsRequestType == 1) pageIndexHot = 1; else pageIndexNew = 1;
            return;
        }
        // An empty result shows the empty view and a toast, but still falls through so the adapter
        // is cleared and the spinner stops.
        if (multiItemEntities == null || multiItemEntities.size() == 0){
            setRecyclerEmptyView();
            showToast(getString(R.string.server_no_dat));
        }
        // A fresh page 1 puts the visible tab's counter back to 1 for later load-more.
        if (currentType == 1)
            pageIndexHot = 1;
        else
            pageIndexNew = 1;

        setRefreshing(swipeRefreshLayout, false);
        postAdapter.setNewData(multiItemEntities);
    }

    @Override
    public void addPosts(List<MultiItemEntity> multiItemEntities) {
        // Null or empty means no further pages, so load-more stops for this list.
        if(multiItemEntities == null || multiItemEntities.size() == 0){
            postAdapter.loadMoreEnd();
        }else {
            postAdapter.addData(multiItemEntities);
            postAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrorView() {
        setRecyclerEmptyView();
        setRefreshing(swipeRefreshLayout, false);

    }

    @Override
    public void loadMoreFail() {
        // Lowers the counter raised in onLoadMoreRequested, so the next load-more asks for the
        // same page again.
        postAdapter.loadMoreFail();
        if (currentType == 1)
            pageIndexHot --;
        else
            pageIndexNew --;
    }


    /**
     * 关注某人后，刷新之前选中的item
     */
    private int lastFollowPosition = -1;
    /**
     * Position of the post row last opened.
     */
    private int lastEnteredPosition = -1;

    @Override
    public void followResult(boolean success) {
        // lastFollowPosition is -1 unless a follow tap is waiting, so a result with no pending tap
        // is ignored.
        if (lastFollowPosition == -1) return;

        if (success){
            showToast(getString(R.string.follow_success));
            dismissLoadingDialog();
            // lastFollowPosition indexes the adapter's super-user list, not the main post list.
            SuperUserBean superUserBean = (SuperUserBean) postAdapter.getSuperUserBeans().get(lastFollowPosition);
            // Flips the local state between 1 and 2 to match the request sent in
            // onSuperUserListener, without reloading from the server.
            superUserBean.setFollowStatus(superUserBean.getFollowStatus() == 1 ? 2 : 1);
            postAdapter.notifySuperUserBeanChange();
        }else {
            showToast(getString(R.string.follow_fail));
            dismissLoadingDialog();
        }

        // Cleared after success or failure, so each follow tap is handled once.
        lastFollowPosition = -1;
    }

    @Override
    public void onSuperUserListener(BaseQuickAdapter adapter, View view, int position) {
        //cell 上有自己的点击事件
        switch (view.getId()){
            case R.id.imageView_homePage_superuser2_headImg:
                Log.e(TAG, "onItemChildClick: headImg" );
                // Position indexes the super-user adapter passed in, not postAdapter.
                SuperUserBean superUserBean = (SuperUserBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userId", superUserBean.getUserId());
                startActivity(intent);

                break;
            case R.id.textView_homePage_superuser2_follow:

                Log.e(TAG, "onItemChildClick: follow" );
                showLoadingDialog();
                superUserBean = (SuperUserBean) adapter.getItem(position);
                // Sends the opposite of the current status: a user at 1 is sent 2, any other value
                // is sent 1.
                forumPresenter.followUser(superUserBean.getUserId(), superUserBean.getFollowStatus() == 1? 2 : 1);
                // Set after the request is sent; followResult uses it to find the bean to update.
                lastFollowPosition = position;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event){
        // After a post edit, page 1 of the visible tab and the shortcut grid are reloaded; the
        // hidden tab's list in lastData is not.
        loadFirstPage(currentType);
        forumPresenter.getSpeedGateList(null);
    }

    private void loadFirstPage(int type) {
        // Must be set before the request so showPosts can match the result to the tab it was for.
        postsRequestType = type;
        forumPresenter.getPostList(1, type);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshOnEmpty() {
        // Shows the loading view and reloads the visible tab's first page and the shortcut grid,
        // as a pull-to-refresh does.
        super.refreshOnEmpty();
        showRecyclerLoadingView();;
        loadFirstPage(currentType);
        forumPresenter.getSpeedGateList(null);
    }
}
