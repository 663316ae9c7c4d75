/*
 * Shows a paged list of either the users someone follows or that someone's followers, with
 * pull-to-refresh and a follow toggle on each row. The launch Intent supplies USER_TYPE and
 * userId. Type "following" picks the followings title and the followed user on each row; any other
 * value picks the followers title and the fan user. FollowPresenter loads pages and reports
 * through getFollowList, showMorePosts and the error callbacks. FollowUserPresenter sends follow
 * changes and answers in onFollowResult. lastFollowPosition ties a tap to its later result, and a
 * FollowEventBus event whose value is "follow" reloads the list.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.FollowListAdapter;
import com.huawei.honorclub.android.bean.FollowEventBus;
import com.huawei.honorclub.android.bean.FollowingBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.FollowContract;
import com.huawei.honorclub.android.forum.Contract.MyFollowingContract;
import com.huawei.honorclub.android.forum.presenter.FollowPresenter;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModelPanel(needLogin = true)
public class MyFollowActivity extends BaseActivity
  implements View.OnClickListener, MyFollowingContract.View, FollowContract.View {
  private static final String TAG = "MyFollowActivity";
  private NavigationBar navigationBar;
  private RecyclerView recyclerViewContent;
  private SuperSwipeRefreshLayout swipeRefreshLayout;
  /**
   * Position of the last tapped row. It stays -1 until a row is tapped, and onFollowResult ignores
   * results while it is -1.
   */
  private int lastFollowPosition = -1;
  // this page is used for both user follows, and follows user, so we need to know is it a "following" or a "fans"?
  private String type;
  /**
   * Owner of the list being shown. onFollowResult compares it with the signed-in user.
   */
  private String userId;
  private FollowPresenter followPresenter;
  private FollowListAdapter followListAdapter;
  private FollowUserPresenter followUserPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_follow_list);
    Intent intent = getIntent();
    // With no Intent, or with an empty USER_TYPE or userId, setup stops after the layout is set,
    // so no list, presenter or listener is created.
    if (intent == null) {
      return;
    }

    type = intent.getStringExtra("USER_TYPE");
    userId = intent.getStringExtra("userId");
    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(userId)) {
      return;
    }

    navigationBar = findViewById(R.id.navigationBar);
    recyclerViewContent = findViewById(R.id.recyclerView_activityFollow_content);//recycler on the activity screen
    swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

    if (TextUtils.equals(type, "following")) {
      navigationBar.setTitleText(getString(R.string.query_user_Followings));
    } else {
      navigationBar.setTitleText(getString(R.string.followers));
    }
    // Both the adapter and FollowPresenter get the same userId and type that choose each row's
    // user below.
    followListAdapter = new FollowListAdapter(this, null, userId, type);
    followPresenter = new FollowPresenter(userId, this, this, type);
    followUserPresenter = new FollowUserPresenter(this, this);

    recyclerViewContent.setLayoutManager(new WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false));
    followListAdapter.setHeaderAndEmpty(true); //set header and empty for the recycler view
    followListAdapter.bindToRecyclerView(recyclerViewContent);//bind followListAdapter to the recycler on the screen
    followListAdapter.setLoadMoreView(new LoadingMoreView());
    if (followListAdapter.getEmptyView() == null) {
      followListAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
    }
    // click to view user's detail page
    followListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are dropped when isClickTimeAllow returns false, before any row is read.
        if (!UiEventUtil.isClickTimeAllow()) {
          return;
        }
        FollowingBean user = (FollowingBean) adapter.getItem(position);
        Intent intent = new Intent(MyFollowActivity.this, UserInfoNewActivity.class);
        intent.putExtra("userId", (type.equals("following") ?  user.getAttentionUsers() : user.getFansUsers()).getUserId());
        startActivity(intent);
        // Plain row taps also record the position, so a follow result that arrives later is
        // applied to whichever row was tapped last.
        lastFollowPosition = position;
      }
    });
    followListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Only type is passed here; the presenter keeps the paging state itself.
        followPresenter.loadMoreFollowing(type);
        /* pagination */
      }
    }, recyclerViewContent);


    followListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // follow / unfollow action
        if (view.getId() == R.id.iv_follow) {
          if (!UiEventUtil.isClickTimeAllow()) {
            return;
          }
          // The loading dialog opened here is closed in onFollowResult.
          showLoadingDialog("");
          FollowingBean user = followListAdapter.getItem(position);//retrieve the user clicked
          // In following mode the row's followStatus decides the action; in fans mode its isFollow
          // does. "0" or "1" sends "F" and any other value sends "C", always from the signed-in
          // user to the row's user. A null status makes equals throw.
          if (type.equals("following")) {
            if (user.getFollowStatus().equals("0") || user.getFollowStatus().equals("1")) {
              followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(),
                      user.getAttentionUsers().getUserId(), "F");
            } else {
              followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(),
                      user.getAttentionUsers().getUserId(), "C");
            }
          } else {// from fan list
            if (user.getIsFollow().equals("0") || user.getIsFollow().equals("1")) {
              followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(),
                      user.getFansUsers().getUserId(), "F");
            } else {
              followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(),
                      user.getFansUsers().getUserId(), "C");
            }
          }
          lastFollowPosition = position;
        }
      }
    });
    // show the loading view while the list is loaded
    showRecyclerLoadingView();
    // First load. The loading view stays until getFollowList or onLoadError updates the list.
    followPresenter.getFollowing(type);

    //Setup header view for the pull down refresh
    swipeRefreshLayout.setHeaderView(createRefreshView());
    swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        setRefreshing(swipeRefreshLayout, true);
        followPresenter.refresh();
      }
    });
  }

  @Override public void onClick(View v) {

  }

  @Override public void getFollowList(List<FollowingBean> list){
    // A null or empty first page shows the no-data empty view and does not call setNewData.
    if (list == null || list.size() == 0) {
      setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
    } else {
      followListAdapter.setNewData(list);
      followListAdapter.setEnableLoadMore(true);
      followListAdapter.setUpFetchEnable(false);
      // Turns load-more back off when the first page does not fill the RecyclerView, so a short
      // list asks for no second page.
      followListAdapter.disableLoadMoreIfNotFullPage();
    }
  }

  @Override public void showMorePosts(List<FollowingBean> list) {
    if (list == null || list.size() == 0) {
      // An empty next page ends paging until getFollowList turns load-more back on.
      followListAdapter.loadMoreEnd();
      followListAdapter.setEnableLoadMore(false);
      setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
    } else {
      followListAdapter.addData(list);
      followListAdapter.loadMoreComplete();
      followListAdapter.setEnableLoadMore(true);
    }
  }

  @Override
  public void refreshingComplete(){
    // Only stops the spinner. New rows arrive through getFollowList.
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override public void onLoadError() {
    swipeRefreshLayout.setRefreshing(false);
    setRecyclerEmptyView();
  }




  @Override
  public void onFollowResult(FollowUserResponseBean result) {
    if (lastFollowPosition == -1) {
      return;
    }
    // The bean is read before any removal, so the status set below goes to the tapped row's bean
    // even after that row leaves the list.
    FollowingBean user = followListAdapter.getItem(lastFollowPosition);
    dismissLoadingDialog();
    if (result != null && result.isSuccess()) {
      String Status = result.getFollowStatus();
      if (Status != null) {
        if (type.equals("following")) {
          // When viewing your own list the row is always removed, which shifts later positions down
          // by one.
          if (userId.equals(HwAccountManager.getInstance().getUserId())) {
            // Only on the signed-in user's own following list does a successful toggle drop the
            // row, whatever the new status is.
            followListAdapter.remove(lastFollowPosition);
          }
          // A returned status of 0 or 1 counts as unfollowed and any other number as followed. A
          // non-numeric status makes parseInt throw. Example: on the user's own following list,
          // status "0" removes the last row, the data size becomes 0, and the method shows the
          // no-data view and returns before notifying.
          if (Integer.parseInt(Status) == 0 || Integer.parseInt(Status) == 1) {
            user.setFollowStatus(Status);
            showToast(getString(R.string.unfollow_success));
            Log.e(TAG, followListAdapter.getData().size() + "");
            if (followListAdapter.getData().size() == 0) {
              setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
              return;
            }
          } else {
            user.setFollowStatus(Status);
            showToast(getString(R.string.follow_success));
          }
        } else { //showing a list of fans
          if (Integer.parseInt(Status) == 0 || Integer.parseInt(Status) == 1) {
            user.setIsFollow(Status);
            showToast(getString(R.string.unfollow_success));
          } else {
            user.setIsFollow(Status);
            showToast(getString(R.string.follow_success));
          }
        }
        followListAdapter.notifyItemChanged(lastFollowPosition);
        // Redraws every row, which also covers any positions shifted by the removal above.
        followListAdapter.notifyDataSetChanged();
      } else {
        showToast(getString(R.string.follow_fail));
      }
    } else {
      showToast(getString(R.string.follow_fail));
    }
  }

  @Override public void goHomeOnEmpty() {
    startActivity(new Intent(this, MainActivity.class));
  }

  /**
   * Takes the same path as pull-to-refresh: the spinner is turned on, then the presenter
   * refreshes.
   */
  @Override public void refreshOnEmpty() {
    setRefreshing(swipeRefreshLayout, true);
    followPresenter.refresh();
  }


  /**
   * Runs on the main thread. Only events whose follow value is "follow" reload the list; all
   * others are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowEvent(FollowEventBus followEvent) {
    if (followEvent.getFollow().equals("follow")) {
      followPresenter.refresh();
    }
  }
}
