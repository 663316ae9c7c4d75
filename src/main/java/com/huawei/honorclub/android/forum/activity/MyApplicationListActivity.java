/*
 * Shows a paged, pull-to-refresh list of the user's activity applications, and lets each row
 * either open the activity's post or start a post submission for it. onCreate reads forumId and
 * categoryId from the launch Intent, wires the list, the adapter and the ActivityPresenter, then
 * asks for the first page. The presenter answers through the contract callbacks:
 * onShowActivityList replaces the rows, onLoadMoreActivity appends rows, and the two failure
 * callbacks show the empty view or mark load-more as failed. pageIndex is the shared cursor:
 * getData resets it, loadMore advances it, and a failed load-more steps it back.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.ApplicationListAdapter;
import com.huawei.honorclub.android.bean.ActivityBean;
import com.huawei.honorclub.android.forum.Contract.AgActivityContract;
import com.huawei.honorclub.android.forum.presenter.ActivityPresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

/**
 * Displays the list of activities that the user attends
 */
@ModelPanel(needLogin = true)
public class MyApplicationListActivity extends BaseActivity implements AgActivityContract.View {

  private NavigationBar navigationBar;
  private RecyclerView recyclerView;
  private SuperSwipeRefreshLayout swipeRefreshLayout;
  private ApplicationListAdapter adapter;
  private ActivityPresenter presenter;
  private ActivityBean currentActivity;
  private int currentPosition;
  /**
   * Request code passed when the post composer is started for attend state 1.
   */
  private static final int REQUEST_CODE_REPORT = 161;
  // Save the id of the selected category
  private String categoryId;
  private String forumId;

  /**
   * Page number sent to the presenter. getData sets it to 0 before the first request, so the
   * initial 1 is replaced before it is used.
   */
  private int pageIndex = 1;
  /**
   * A page with fewer items than this is treated as the last page.
   */
  private int pageSize = 10;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_draft_list);
    init();
    initListener();
    getData();
  }

  private void init() {
    categoryId = getIntent().getStringExtra("categoryId");
    forumId = getIntent().getStringExtra("forumId");
    navigationBar = findViewById(R.id.navigationBar_draft_list);
    navigationBar.setTitleText(R.string.Activity_application_center);
    recyclerView = findViewById(R.id.rv_draft_list);
    swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout_draft_list);
    swipeRefreshLayout.setHeaderView(createRefreshView());
    // The presenter gets this activity as both context and view, plus the signed-in user id, and
    // reports back through the AgActivityContract.View callbacks below.
    presenter = new ActivityPresenter(this,this, HwAccountManager.getInstance().getUserId());
    adapter = new ApplicationListAdapter(null,this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this,
            RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter.bindToRecyclerView(recyclerView);
    if (adapter.getEmptyView() == null) {
      adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
    }
    adapter.setEnableLoadMore(true);
    adapter.setLoadMoreView(new LoadingMoreView());
  }

  private void initListener() {
    //refresh
    swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        setRefreshing(swipeRefreshLayout,true);
        getData();
      }
    });
    //Set the click event : Apply / View Details
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.tv_item_application_operate) {
          ActivityBean activity = (ActivityBean) adapter.getItem(position);
          currentActivity = activity;
          currentPosition=position;
          // The row's attend state string picks the action: "2" opens the post detail for the
          // activity's topic, "1" opens the composer, and any other number does nothing. A
          // non-numeric state makes parseInt throw.
          switch (Integer.parseInt(activity.getAttendState())) {
            //View Details
            case 2:
              Intent intent = PostDetailActivity.getIntent(MyApplicationListActivity.this,
                      activity.getTopicId());
              startActivity(intent);
              break;
            //Apply to Participate
            case 1:
              // The composer gets the forum and category from this screen's own launch extras,
              // plus the activity title. isAgPost marks the new post as an activity post.
              Intent intentNormal =
                      new Intent(MyApplicationListActivity.this,SendNormalPostActivity.class);
              intentNormal.putExtra("title",
                      getResources().getText(R.string.post));
              intentNormal.putExtra("forumId", forumId);
              intentNormal.putExtra("categoryId", categoryId);
              intentNormal.putExtra("isAgPost", true);
              intentNormal.putExtra("activity_name", activity.getTitle());
              startActivityForResult(intentNormal, REQUEST_CODE_REPORT);
              break;
            default:
              break;
          }
        }
      }
    });

    //Load more.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        loadMore();
      }
    },recyclerView);
  }

  private void getData() {
    showRecyclerLoadingView();
    // A refresh restarts from page 0, so the next loadMore asks for page 1.
    pageIndex = 0;
    presenter.getActivityList(pageIndex);
  }

  private void loadMore() {
    // The index is advanced before the request. onLoadMoreActivityFailed undoes it, so a failed
    // request for page 3 leaves pageIndex at 2, and the next scroll asks for page 3 again.
    pageIndex++;
    presenter.getActivityList(pageIndex);
  }

  @Override
  public void onShowActivityList(List<ActivityBean> list) {
    setRefreshing(swipeRefreshLayout, false);
    // A null or empty first page shows the empty view and does not call setNewData.
    if (list == null || list.isEmpty()) {
      setRecyclerEmptyView();
      return;
    }
    // Example: 7 items with pageSize 10 marks the end of paging, so no load-more request follows.
    if (list.size() < pageSize) {
      adapter.loadMoreEnd();
      adapter.loadMoreComplete();
    }
    adapter.setNewData(list);
  }

  @Override
  public void onError() {
    setRefreshing(swipeRefreshLayout,false);
    setRecyclerEmptyView();
  }

  @Override
  public void onLoadMoreActivity(List<ActivityBean> list) {
    // A null or empty next page ends paging without adding rows. A short page is added and also
    // ends paging.
    if (list == null || list.isEmpty()) {
      adapter.loadMoreEnd();
    } else {
      if (list.size() < pageSize) {
        adapter.loadMoreEnd();
      }
      adapter.loadMoreComplete();
      adapter.addData(list);
    }
  }

  @Override
  public void onLoadMoreActivityFailed() {
    adapter.loadMoreFail();
    pageIndex--;
  }

  /**
   * Reloads from page 0 through getData, which shows the loading view first.
   */
  @Override public void refreshOnEmpty() {
    getData();
  }



}
