/*
 * Shows one user's posts or replies as a paged list with two tabs, pull-to-refresh, load-more and
 * an empty view. onCreate wires the views, the presenter and the adapter, then loadFirstPage asks
 * the presenter for page one of the current tab. The presenter answers through the IUserPostView
 * callbacks, which drop any result for a tab that is no longer current. Each tab keeps its own
 * next-page counter. An EventBus event from the detail screen updates or removes the row that was
 * opened last.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.UserQuestionAdapter;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.forum.presenter.UserPostPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IUserPostView;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户的帖子与回复，两个标签页。extra "userId" 为空时是当前登录用户自己的。
 */
@ModelPanel(needLogin = false)
public class UserPostActivity extends BaseActivity implements View.OnClickListener, IUserPostView {

    private static final int TYPE_POSTS = 1;
    private static final int TYPE_REPLYS = 2;

    private NavigationBar navigationBar;
    private TextView textViewPosts;
    private TextView textViewReplys;
    private View postsLine;
    private View replysLine;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewContent;
    private UserQuestionAdapter adapter;
    private UserPostPresenter presenter;

    /**
     * An empty string stands for the signed-in user; the title picks the "mine" wording on that
     * basis.
     */
    private String userId = "";
    private int currentType = TYPE_POSTS;
    /**
     * Next page to load for each tab; a first-page result sets it to 2.
     */
    private int postsPageIndex = 2;
    private int replysPageIndex = 2;
    /**
     * Adapter data index of the row whose detail screen was opened last, or -1 when there is none;
     * onPostEditEvent acts only on this row.
     */
    private int lastEnteredPostPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_post);
        // getStringExtra returns null when the extra is absent, so the reset below keeps null from
        // reaching the presenter.
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        navigationBar = findViewById(R.id.navigationBar);
        textViewPosts = findViewById(R.id.textView_userPost_posts);
        textViewReplys = findViewById(R.id.textView_userPost_replys);
        postsLine = findViewById(R.id.view_userPost_postsLine);
        replysLine = findViewById(R.id.view_userPost_replysLine);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerViewContent = findViewById(R.id.recyclerView_userPost_content);
        textViewPosts.setOnClickListener(this);
        textViewReplys.setOnClickListener(this);
        navigationBar.setTitleText(getString(TextUtils.isEmpty(userId) ? R.string.user_post_title_mine : R.string.user_post_title));

        presenter = new UserPostPresenter(this, this);
        recyclerViewContent.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UserQuestionAdapter(null);
        adapter.bindToRecyclerView(recyclerViewContent);
        // bindToRecyclerView must come first, because the empty view is built for the bound
        // RecyclerView; a default is set only if none exists yet.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SimplePostBean data = (SimplePostBean) baseQuickAdapter.getItem(position);
                if (data == null) {
                    return;
                }
                String topicId = TextUtils.isEmpty(data.getTopicId()) ? "" : data.getTopicId();
                startActivity(PostDetailActivity.getIntent(UserPostActivity.this, topicId));
                // Recording the position lets an edit or delete event that comes back from the
                // detail screen find this row.
                lastEnteredPostPosition = position;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the stored next page of the current tab: after the first
                // posts page postsPageIndex is 2, and after one appended page it is 3.
                if (currentType == TYPE_POSTS) {
                    presenter.addUserPosts(userId, postsPageIndex);
                } else {
                    presenter.addUserAnswers(userId, replysPageIndex);
                }
            }
        }, recyclerViewContent);

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page one of the current tab; the matching callback then resets
                // that tab's counter to 2.
                setRefreshing(swipeRefreshLayout, true);
                loadFirstPage();
            }
        });

        // The loading view covers the list until the first callback replaces the data.
        showRecyclerLoadingView();
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (currentType == TYPE_POSTS) {
            presenter.getUserPosts(userId);
        } else {
            presenter.getUserAnswers(userId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_userPost_posts:
                switchTab(TYPE_POSTS);
                break;
            case R.id.textView_userPost_replys:
                switchTab(TYPE_REPLYS);
                break;
            default:
                break;
        }
    }

    /**
     * A tab switch clears the list and loads the first page of the other tab.
     */
    private void switchTab(int type) {
        // Tapping the active tab again does nothing, so the list is not reloaded.
        if (currentType == type) {
            return;
        }
        currentType = type;
        postsLine.setVisibility(type == TYPE_POSTS ? View.VISIBLE : View.INVISIBLE);
        replysLine.setVisibility(type == TYPE_REPLYS ? View.VISIBLE : View.INVISIBLE);
        // Positions from the old tab's list mean nothing in the new one, so the remembered row is
        // forgotten.
        lastEnteredPostPosition = -1;
        // Clearing the adapter before loading keeps the old tab's rows from showing while the new
        // tab loads.
        adapter.setNewData(null);
        showRecyclerLoadingView();
        loadFirstPage();
    }

    @Override
    public void getUserPosts(List<SimplePostBean> blogs) {
        // A posts response that arrives after a switch to replies is dropped, so it cannot fill
        // the wrong list.
        if (currentType != TYPE_POSTS) {
            return;
        }
        postsPageIndex = 2;
        showFirstPage(blogs);
    }

    @Override
    public void getUserReplys(List<SimplePostBean> replyBeans) {
        if (currentType != TYPE_REPLYS) {
            return;
        }
        replysPageIndex = 2;
        showFirstPage(replyBeans);
    }

    private void showFirstPage(List<SimplePostBean> data) {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // For an empty first page the empty view switches to the no-data variant, and setNewData
        // then shows it.
        if (data == null || data.isEmpty()) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        adapter.setNewData(data);
        adapter.loadMoreComplete();
    }

    @Override
    public void addUserPosts(List<SimplePostBean> blogs) {
        if (currentType != TYPE_POSTS) {
            return;
        }
        // An appended page moves the counter on, even when it is empty. A failed load goes to
        // loadPostsError and leaves the counter unchanged, so a retry asks for the same page.
        postsPageIndex++;
        addPage(blogs);
    }

    @Override
    public void addUserReplys(List<SimplePostBean> replyBeans) {
        if (currentType != TYPE_REPLYS) {
            return;
        }
        replysPageIndex++;
        addPage(replyBeans);
    }

    private void addPage(List<SimplePostBean> data) {
        // An empty page ends paging for this tab until the next refresh.
        if (data == null || data.isEmpty()) {
            // loadMoreEnd stops further load-more requests; the next first-page load resets
            // paging.
            adapter.loadMoreEnd();
            return;
        }
        adapter.addData(data);
        adapter.loadMoreComplete();
    }

    @Override
    public void refreshError() {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // On a first-page failure the refresh and loading indicators stop, the empty view is shown
        // and a network-error toast appears.
        setRecyclerEmptyView();
        showToast(getString(R.string.net_error));
    }

    @Override
    public void loadPostsError() {
        // loadMoreFail keeps the loaded rows; the retry asks for the same page because the counter
        // was not advanced.
        adapter.loadMoreFail();
    }

    @Override
    public void loadReplyError() {
        adapter.loadMoreFail();
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // The empty view's retry reloads page one of whichever tab is current.
        loadFirstPage();
    }

    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Keeps the row of the post last opened in step with an edit or delete made there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        // The list may have been refreshed, switched or shortened since the row was opened, so the
        // index is checked first.
        if (lastEnteredPostPosition < 0 || lastEnteredPostPosition >= adapter.getData().size()) {
            return;
        }
        SimplePostBean post = adapter.getItem(lastEnteredPostPosition);
        // Matching the topic id guards against that index now holding a different post.
        if (post == null || !TextUtils.equals(event.getPostId(), post.getTopicId())) {
            return;
        }
        // Type 1: the post was deleted.
        if (event.getType() == 1) {
            adapter.remove(lastEnteredPostPosition);
            // Resetting to -1 stops a later event from touching whichever row now sits at this
            // index.
            lastEnteredPostPosition = -1;
            if (adapter.getData().isEmpty()) {
                setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            }
        } else {
            post.setTitle(event.getPostTitle());
            // notifyItemChanged takes adapter positions, which count header views. For example,
            // data row 3 with one header becomes position 4.
            adapter.notifyItemChanged(lastEnteredPostPosition + adapter.getHeaderLayoutCount());
        }
    }
}
