/*
 * Lists forum posts under two tabs, hot (type "8" with query value "0") and new (type "2" with
 * value "5"), with pull-to-refresh, paging and a back-to-top button. initData has to run before
 * setListener because it creates the presenter and the adapter that the listeners use; it then
 * requests hot page 1. Requests go through PartDetailPresenter, and results come back through
 * showPosts for a first page and addPosts for later pages. currentType decides which tab's page
 * counter and query value are used. Switching tabs clears the list and reloads page 1; the
 * remaining contract callbacks do nothing.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.BaseTopicListAdapter;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.Contract.ForumDetailsContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.forum.presenter.PartDetailPresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment_forum.xml
 *
 * 顶部显示 热帖 新帖
 */
@ModelPanel(needLogin = false)
public class HotPostsActivity extends BaseActivity implements View.OnClickListener, ForumDetailsContract.View, SubForumContract.View {
    private NavigationBar navigationBar;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewContent;
    private TextView textViewHot;
    private TextView textViewNew;
    private View hotLine;
    private View newLine;
    /**
     * Next page for load-more, kept per tab; showPosts resets the current tab's counter to 2 and
     * each addPosts call advances it.
     */
    private int pageIndexNew = 1;
    private int pageIndexHot = 1;
    private View headView;
    private PartDetailPresenter presenter;
    private BaseTopicListAdapter postAdapter;
    // 回到顶部
    private FloatingActionButton fab;

    /**
     * Selects the tab; every request and every page-counter choice branches on whether this equals
     * "8".
     */
    private String currentType = "8";// 8热帖 2 新帖
    /**
     * Extra query value sent with new-tab requests.
     */
    private String latestForumType = "5";
    /**
     * Extra query value sent with hot-tab requests.
     */
    private String hotQueryType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forum);
        findViewById();
        initData();
        setListener();
    }

    /**
     * Repeats the full setup for the new intent, building a new header, presenter and adapter;
     * setIntent makes getIntent return the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        findViewById();
        initData();
        setListener();
    }

    private void findViewById() {
        fab = findViewById(R.id.fab);
        navigationBar = findViewById(R.id.navigationBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerViewContent = findViewById(R.id.recyclerView_partDetail_content);
        // The header is inflated with no parent and attached to the adapter in initData; its tab
        // views are looked up here so that setListener can hook them.
        headView = LayoutInflater.from(this).inflate(R.layout.headerview_forum, null);
        textViewHot = headView.findViewById(R.id.textView_headerForum_hot);
        textViewNew = headView.findViewById(R.id.textView_headerForum_new);
        hotLine = headView.findViewById(R.id.view_headerForum_hot_line);
        newLine = headView.findViewById(R.id.view_headerForum_new_line);
    }

    private void setListener() {
        fab.setOnClickListener(this);
        textViewNew.setOnClickListener(this);
        textViewHot.setOnClickListener(this);

        swipeRefreshLayout.setHeaderView(createRefreshView());

        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);

                // Pull-to-refresh always reloads page 1 of the current tab; showPosts then resets
                // that tab's page counter to 2.
                if (currentType.equals("8")) {
                    presenter.getPostList(1, null, currentType, "", hotQueryType);
                } else {
                    presenter.getPostList(1, null, currentType, "", latestForumType);
                }
            }
        });
        postAdapter.setEnableLoadMore(true);
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each tab pages on its own: after the hot tab has loaded pages 1 and 2,
                // pageIndexHot is 3 while the new tab can still be at 2.
                int pageIndex;
                if (currentType.equals("8")) {
                    pageIndex = pageIndexHot;
                } else {
                    pageIndex = pageIndexNew;
                }
                if (currentType.equals("8")) {
                    presenter.addPostList(null, pageIndex, currentType, "", hotQueryType);
                } else {
                    presenter.addPostList(null, pageIndex, currentType, "", latestForumType);
                }
            }

        }, recyclerViewContent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initData() {
        navigationBar.setTitleText(getString(R.string.Activity_hot_posts));
        presenter = new PartDetailPresenter(this, this, this);
        postAdapter = new BaseTopicListAdapter(this, null);
        recyclerViewContent.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Position 0 is the header, so the button shows once the first visible item is at position
        // 2 or more, meaning the header and the first post have scrolled away.
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (position > 1) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        postAdapter.setHeaderAndEmpty(true);// 设置 如果数据为空时 带有头部局
        postAdapter.setDisplayForumName(true);
        postAdapter.bindToRecyclerView(recyclerViewContent);
        postAdapter.setLoadMoreView(new LoadingMoreView());
        // emptyView is not declared here, so it comes from BaseActivity; it is attached only when
        // the adapter has none yet.
        if (postAdapter.getEmptyView() == null){
            postAdapter.setEmptyView(emptyView);
        }
        postAdapter.addHeaderView(headView);
        showRecyclerLoadingView();

        // The first load is always the hot tab, which matches the initial value of currentType.
        presenter.getPostList(1, null, currentType, "", hotQueryType);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                fab.hide();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewContent.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                // Jumps from 25 or more rows down scroll instantly instead of animating through
                // every row; shorter ones scroll smoothly.
                if (position >= 25) {
                    recyclerViewContent.scrollToPosition(0);// 快速滚动到顶部
                } else
                    recyclerViewContent.smoothScrollToPosition(0);// 平滑滚动到顶部
                break;
            case R.id.textView_headerForum_hot:
                // Tapping the tab that is already selected does nothing; otherwise the styles
                // swap, the list is cleared and hot page 1 is requested.
                if (!currentType.equals("8")) {
                    hotLine.setVisibility(View.VISIBLE);
                    newLine.setVisibility(View.INVISIBLE);
                    textViewHot.setBackgroundResource(R.drawable.button_round_white);
                    textViewNew.setBackgroundResource(0);
                    textViewNew.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    textViewHot.setTextColor(Color.BLACK);
                    currentType = "8";
                    // The old tab's posts are cleared first so they do not show while the loading
                    // view is up.
                    postAdapter.setNewData(null);
                    showRecyclerLoadingView();
                    presenter.getPostList(1, null, currentType, "", hotQueryType);
                }
                break;
            case R.id.textView_headerForum_new:
                if (!currentType.equals("2")) {
                    newLine.setVisibility(View.VISIBLE);
                    hotLine.setVisibility(View.INVISIBLE);
                    textViewHot.setBackgroundResource(0);
                    textViewNew.setBackgroundResource(R.drawable.button_round_white);
                    textViewHot.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    textViewNew.setTextColor(Color.BLACK);
                    currentType = "2";
                    postAdapter.setNewData(null);
                    showRecyclerLoadingView();
                    presenter.getPostList(1, null, currentType, "", latestForumType);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void showPosts(List<TopicBean> topicBeans) {

        // An empty or null first page shows the no-data view, and the steps below still stop the
        // refresh, reset the counter and set an empty list.
        if (topicBeans == null || topicBeans.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }

        swipeRefreshLayout.setRefreshing(false);
        if (currentType.equals("8")) {
            // Page 1 has just been shown, so the next load-more for this tab asks for page 2.
            pageIndexHot = 2;
        } else {
            pageIndexNew = 2;
        }
        // Posts are copied into a MultiItemEntity list because the adapter holds that type; addAll
        // compiles only because TopicBean is a MultiItemEntity.
        List<MultiItemEntity> list = new ArrayList<>();
        if (topicBeans != null) {
            list.addAll(topicBeans);
        }

        postAdapter.setNewData(list);
        postAdapter.loadMoreComplete();
    }

    @Override
    public void showSubForums(List<SubForums> subForumsList) {
    }

    @Override
    public void addPosts(List<TopicBean> topicBeans) {
        // The counter advances before the empty check, so an empty page still moves it on.
        if (currentType.equals("8")) {
            pageIndexHot++;
        } else {
            pageIndexNew++;
        }

        if (topicBeans == null || topicBeans.size() == 0) {
            // Marks the list as having no more pages.
            postAdapter.loadMoreEnd();
            return;
        }

        List<MultiItemEntity> list = new ArrayList<>();
        if (topicBeans != null) {
            list.addAll(topicBeans);
        }
        postAdapter.addData(list);
        postAdapter.loadMoreComplete();

    }

    @Override
    public void loadMoreFail() {
        // The page counter is left unchanged, so the next load-more asks for the same page again.
        postAdapter.loadMoreFail();
    }

    @Override
    public void refreshOnEmpty() {
        setRefreshing(swipeRefreshLayout, true);
        // Reloads page 1 of the selected tab with the query value that tab uses.
        presenter.getPostList(1, null, currentType, "", currentType.equals("8") ? hotQueryType : latestForumType);
    }

    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and request code 3 are handled; the returned counts
        // overwrite the post at itemPosition.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 3) {
            if (data != null) {
                int itemPosition = data.getIntExtra("itemPosition", 0);
                int viewNums = data.getIntExtra("VIEW_NUM", 0);
                int comments = data.getIntExtra("COMMENT_NUM", 0);
                // 根据位置找数据
                TopicBean bean = (TopicBean) postAdapter.getData().get(itemPosition);
                bean.setTotalViews(String.valueOf(viewNums));
                bean.setTotalReplies(String.valueOf(comments));
                // Counts are stored as Strings, so 120 views become "120"; notifyDataSetChanged
                // redraws every row, not just the changed one.
                postAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void getFollowStatus(boolean status) {

    }

    @Override
    public void getTopPartDetails(List<Category> topPartDetails) {
    }
}
