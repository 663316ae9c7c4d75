/*
 * Loads the signed-in user's medal-centre list through MedalPresenter and shows it in a
 * RecyclerView with a header for the last medal and the claimed/total count. onCreate builds the
 * adapter with its header and empty view, hides the header, and starts the first load.
 * Pull-to-refresh, the empty view's retry and a "Claim" PostEditEvent each call loadMedals again.
 * Every reply arrives in showMedalList, which stops the refresh and loading indicators and then
 * either shows the empty state or fills the header and replaces the list. The other three
 * MedalContract callbacks are left empty here.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.MedalListAdapter;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.forum.Contract.MedalContract;
import com.huawei.honorclub.android.forum.presenter.MedalPresenter;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 勋章中心：当前用户已点亮与未点亮的勋章分组显示，顶部为最近获得的勋章和获得数/总数。
 * 点勋章打开 DialogMedalActivity（MedalListAdapter），领取成功后刷新。
 */
@ModelPanel(needLogin = true)
public class MedalsCenterActivity extends BaseActivity implements MedalContract.View {

    /**
     * queryType of user/medal/list for the whole medal list of the medal centre ("3" is the
     * profile list, "5" the new-medal popup).
     */
    private static final String QUERY_TYPE_MEDAL_CENTER = "1";

    private NavigationBar navigationBar;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View headerView;
    private ImageView imageViewLastMedal;
    private TextView textViewLastMedalName;
    private TextView textViewMedalCount;

    private MedalListAdapter medalListAdapter;
    private MedalPresenter medalPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medals_center);
        navigationBar = findViewById(R.id.navigationBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // Inflated without a parent so the adapter can add it as a header; its child views are
        // therefore looked up on headerView, not on the activity.
        headerView = getLayoutInflater().inflate(R.layout.headerview_medals_center, null);
        imageViewLastMedal = headerView.findViewById(R.id.imageView_medalsCenter_lastMedal);
        textViewLastMedalName = headerView.findViewById(R.id.textView_medalsCenter_lastMedalName);
        textViewMedalCount = headerView.findViewById(R.id.textView_medalsCenter_count);
        navigationBar.setTitleText(getString(R.string.medals_center_title));

        medalPresenter = new MedalPresenter(this, this);
        // Starts with no data; rows come only from setNewData in showMedalList.
        medalListAdapter = new MedalListAdapter(null, this);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // setHeaderAndEmpty(true) lets the header sit above the empty view, but showMedalList
        // hides the header whenever the list is empty anyway.
        medalListAdapter.setHeaderAndEmpty(true);
        medalListAdapter.bindToRecyclerView(recyclerView);
        medalListAdapter.addHeaderView(headerView);
        // emptyView is the inherited one from BaseActivity, set only when the adapter has none
        // yet.
        if (medalListAdapter.getEmptyView() == null) {
            medalListAdapter.setEmptyView(emptyView);
        }
        // Stays hidden until a reply with medals arrives, so no blank counts show during the first
        // load.
        headerView.setVisibility(View.GONE);

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The inherited setRefreshing turns the pull indicator on; showMedalList switches
                // it off on every reply, success or not.
                setRefreshing(swipeRefreshLayout, true);
                loadMedals();
            }
        });

        // The recycler loading view is shown only for the first load; refreshes use the pull
        // indicator instead.
        showRecyclerLoadingView();
        loadMedals();
    }

    private void loadMedals() {
        // The signed-in user's id is passed for both user arguments, together with the
        // medal-centre query type.
        String userId = HwAccountManager.getInstance().getUserId();
        medalPresenter.getMedalCenterList(userId, userId, QUERY_TYPE_MEDAL_CENTER);
    }

    @Override
    public void showMedalList(MedalBean lastMedal, List<MedalListBean> medalList) {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // (null, null) is a failed load or a reply without medals.
        if (medalList == null || medalList.isEmpty()) {
            headerView.setVisibility(View.GONE);
            setRecyclerEmptyView();
            // setNewData(null) clears rows left from an earlier load, for example when a refresh
            // returns nothing.
            medalListAdapter.setNewData(null);
            return;
        }
        // Both groups carry the counts of the whole reply.
        MedalListBean counts = medalList.get(0);
        headerView.setVisibility(View.VISIBLE);
        // Empty counts fall back to "0"; for instance, claimedMedal "3" and an empty totalMedal
        // give the format arguments "3" and "0".
        textViewMedalCount.setText(getString(R.string.medals_center_count,
                TextUtils.isEmpty(counts.getClaimedMedal()) ? "0" : counts.getClaimedMedal(),
                TextUtils.isEmpty(counts.getTotalMedal()) ? "0" : counts.getTotalMedal()));
        // A last medal without a name counts as none: the image is hidden and medals_center_none
        // is shown in its place.
        if (lastMedal != null && !TextUtils.isEmpty(lastMedal.getMedalName())) {
            imageViewLastMedal.setVisibility(View.VISIBLE);
            textViewLastMedalName.setText(lastMedal.getMedalName());
            LoadImageTools.loadImage(lastMedal.getMlAppImgpath(), imageViewLastMedal, this);
        } else {
            imageViewLastMedal.setVisibility(View.GONE);
            textViewLastMedalName.setText(R.string.medals_center_none);
        }
        // The whole list is replaced, so a refresh or a reload after claiming never appends
        // duplicate groups.
        medalListAdapter.setNewData(medalList);
    }

    /**
     * DialogMedalActivity posts a "Claim" edit event after a medal was received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        // Runs on the main thread; a null event or any other post title is ignored.
        if (event != null && "Claim".equals(event.getPostTitle())) {
            loadMedals();
        }
    }

    @Override
    public void refreshOnEmpty() {
        // After the base class's own handling, the same request as the first load is sent again.
        super.refreshOnEmpty();
        loadMedals();
    }

    @Override
    public void showMedalDetails(MedalDetails medalDetails) {
    }

    @Override
    public void showUserInfoMedal(MedalListBean medalListBean) {
    }

    @Override
    public void showReceiveMedal(BaseResponseBean response) {
    }
}
