/*
 * Shows a two-column staggered feed of camera posts that CameraPostNewPresenter fills page by
 * page, with pull-to-refresh, load-more, a scroll-to-top button and like toggling. The presenter
 * answers through showPosts, showMorePosts, loadMoreFail or errorView, while a like goes through
 * VotePresenter and comes back in onVoteTopicResult. lastestLikePostion and isVotingOk carry the
 * pending like from the click handler to that callback, so one vote request is in flight at a
 * time. Detail screens opened for result send back the vote state of the tapped row, and the two
 * EventBus subscribers reload the first page.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostNewAdapter;
import com.huawei.honorclub.android.bean.PostDetailsFunctionEvent;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostNewContract;
import com.huawei.honorclub.android.forum.Contract.VoteContract;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.CameraPostNewPresenter;
import com.huawei.honorclub.android.forum.presenter.VotePresenter;
import com.huawei.honorclub.android.util.SpaceItemDecorationMy;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.GlideApp;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPostLatestFragment extends BaseFragment implements CameraPostNewContract.View, VoteContract.View {

    private static final String TAG = "CameraPostLatestFragment";
    private CameraPostNewAdapter adapter;
    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Half the default display width in pixels, set in initView; DividerItemDecoration treats a
     * child whose left edge is below this value as a left-column card.
     */
    int halfWidth;
    private StaggeredGridLayoutManager layoutManager;
    private FloatingActionButton fab;
    private CameraPostNewPresenter cameraPostNewPresenter;
    private VotePresenter votePresenter;
    /**
     * Adapter position of the row whose like is pending, i.e. data index plus header count, so
     * onVoteTopicResult must subtract the header count again to reach the TopicBean.
     */
    private int lastestLikePostion;//点赞的位置
    //有用户在规定的时间内连续不断的快速疯狂点赞，必须等上一次赞得请求处理完毕以后，方可点赞下一次
    private boolean isVotingOk = true;
    public CameraPostLatestFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; nothing in this fragment reads arguments.
     */
    public static CameraPostLatestFragment newInstance() {
        Bundle args = new Bundle();
        CameraPostLatestFragment fragment = new CameraPostLatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two @Subscribe methods only receive events
        // between these two calls.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_camerapost_latest, null);
        if (contentView != null) {
            // Order matters: initView uses the views found here, and initData calls the presenter
            // that initView creates, so swapping these calls would hit null fields.
            findView(contentView);
            initView(contentView);
            initData();
        }
        return contentView;
    }

    public void findView(View contentView) {
        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout_my_likes);
        recyclerView = contentView.findViewById(R.id.recyclerView_my_likes);
        fab = contentView.findViewById(R.id.fab);
    }


    public void initView(View view) {
        //设置适配器
        adapter = new CameraPostNewAdapter(this, adapter == null ? null : adapter.getData());
        cameraPostNewPresenter = new CameraPostNewPresenter(getContext(), this);
        votePresenter = new VotePresenter(getContext(), this);
        //创建一个两列显示的LayoutManager
        layoutManager = new WrapStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the staggered layout does not move items between columns to close
        // gaps, so cards keep the column they were first laid out in.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //为RecyclerView设置LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecorationMy(20, false));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.hide();
                // findFirstVisibleItemPositions(null) returns one position per span and index 0 is
                // the first column; from position 25 on it jumps instantly instead of animating a
                // long smooth scroll, e.g. 30 jumps, 10 scrolls smoothly.
                if (layoutManager.findFirstVisibleItemPositions(null)[0] >= 25) {
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button appears once the first column's top visible item is at position 3 or
                // later and hides again nearer the top, e.g. position 2 hides it.
                if (layoutManager.findFirstVisibleItemPositions(null)[0] >= 3) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        adapter.setLoadMoreView(new LoadingMoreView());
        // Lets header views stay visible together with the empty view instead of being replaced by
        // it.
        adapter.setHeaderAndEmpty(true);
        halfWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
        // Adds 4px on the right of every item; RecyclerView sums the offsets of all decorations,
        // so this stacks on the SpaceItemDecorationMy spacing added above.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 4;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                cameraPostNewPresenter.loadMorePost();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when UiEventUtil.isClickTimeAllow() refuses the tap, so rapid taps
                // do not open several detail screens.
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                String topicId = topicBean.getTopicId();
                // Topic type "B" opens the activity detail screen with request code 1; any other
                // type, including null, opens the post detail screen with code 2. Both pass
                // itemPosition (a data index) so onActivityResult can find the row again.
                if(topicBean.getTopicType() != null && topicBean.getTopicType().equals("B")) {
                    Intent intent = ActivityDetailActivity.getIntent(getActivity(), topicId, "2");
                    intent.putExtra("itemPosition", position);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = PostDetailActivity.getIntent(getActivity(), topicId);
                    intent.putExtra("itemPosition", position);
                    startActivityForResult(intent, 2);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                CameraPostNewAdapter cameraPostNewAdapter = (CameraPostNewAdapter) adapter;
                Intent intent;
                switch (view.getId()) {
                    case R.id.image:
                        break;
                    case R.id.like://点赞
                        // A like needs loginJudge() to pass, a non-empty topic id and no vote in
                        // flight; isVotingOk is cleared before the request and set back only in
                        // onVoteTopicResult.
                        if (loginJudge()) {
                            if (!TextUtils.isEmpty(topicBean.getTopicId())){
                                if (isVotingOk){
                                    isVotingOk = false;
                                    // With one header view and a tap on data index 4, this stores
                                    // 5.
                                    lastestLikePostion = position + cameraPostNewAdapter.getHeaderLayoutCount();
                                    // voteNum is the requested new state: "1" when the topic is
                                    // not liked yet, "0" when isVote is "1"; null or any other
                                    // isVote value sends "1".
                                    String voteNum = TextUtils.equals(topicBean.getIsVote(), "1") ? "0" : "1";
                                    votePresenter.voteTopic(HwAccountManager.getInstance().getUserId(), topicBean.getTopicId(),voteNum);
                                }
                            }
                        }
                        break;
                    case R.id.avatar://载入个人详情页面
                        // Avatar taps are throttled like item taps; taps on R.id.image fall
                        // through the switch and do nothing.
                        if (!UiEventUtil.isClickTimeAllow()) {
                            return;
                        }
                        // Both topicBean and its creator are checked before the user id is
                        // read.
                        if (topicBean != null && topicBean.getCreateUser() != null && !TextUtils.isEmpty(topicBean.getCreateUser().getUserId())) {
                            intent = new Intent(getContext(), UserInfoNewActivity.class);
                            intent.putExtra("userId", topicBean.getCreateUser().getUserId());
                            startActivity(intent);
                        } else {
                            LogUtil.e(TAG, "用户为空，无法跳转， 网络获取的数据有问题！");
                        }
                        break;
                }
            }
        });
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the refresh spinner, then reruns initData, which also shows the list
                // loading view and reloads the first page.
                setRefreshing(swipeRefreshLayout, true);
                initData();
            }
        });
    }

    public void initData() {
        showRecyclerLoadingView();
        cameraPostNewPresenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        GlideApp.with(getContext()).resumeRequestsRecursive();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses Glide requests for this fragment while it is not in the foreground; onResume
        // restarts them.
        GlideApp.with(getContext()).pauseRequestsRecursive();
    }

    @Override
    public void showPosts(List<TopicBean> posts) {
        setRefreshing(swipeRefreshLayout, false);
        // A null or empty first page shows the empty view and leaves the adapter's rows as they
        // were.
        if (posts == null || posts.size() == 0) {
            setRecyclerEmptyView();
        } else {
            // setNewData replaces every row; load-more is switched back on because an earlier
            // showMorePosts may have turned it off at the end of the list.
            adapter.setNewData(posts);
            adapter.setEnableLoadMore(true);
            adapter.setUpFetchEnable(false);
        }
    }

    @Override
    public void showMorePosts(List<TopicBean> posts) {
        // An empty page marks the end: loadMoreEnd shows the end footer and load-more stays off
        // until the next showPosts.
        if (posts == null || posts.size() == 0) {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        } else {
            adapter.addData(posts);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void errorView() {
        setRecyclerEmptyView();
        setRefreshing(swipeRefreshLayout, false);
        showToast(getString(R.string.net_error));
    }

    @Override
    public void onVoteTopicResult(VoteResponseBean voteResponseBean) {
        //点赞成功后，获取点赞的总数
        if (voteResponseBean != null && voteResponseBean.isSuccess()){
            CameraPostNewAdapter currentAdapter = adapter;
            // Converts the stored adapter position back to a data index, e.g. 5 with one header
            // gives 4. isVote is read before it is flipped, so the icon and the new value follow
            // the old one: "0" selects the icon and stores "1".
            TopicBean itemTopic = (TopicBean) currentAdapter.getData().get(lastestLikePostion - currentAdapter.getHeaderLayoutCount());
            // getViewByPosition can return null when the row is not on screen; then only the bean
            // changes and the row shows the new state when it is next bound.
            ImageView imgLike = (ImageView) currentAdapter.getViewByPosition(lastestLikePostion, R.id.like);
            String updatedVote = TextUtils.equals(itemTopic.getIsVote(), "1") ? "0" : "1";
            if (imgLike != null) {
                imgLike.setSelected(!TextUtils.equals(itemTopic.getIsVote(), "1"));
            }
            TextView textCount = (TextView) currentAdapter.getViewByPosition(lastestLikePostion, R.id.liked_num);
            // The total comes from the server response rather than from adding or subtracting one
            // locally.
            itemTopic.setTotalVotes(voteResponseBean.getTotalVotes());
            if (textCount != null) {
                textCount.setText(itemTopic.getTotalVotes());
            }
            itemTopic.setIsVote(updatedVote);
        }
        // Reset outside the success check, so a failed or null response still frees the like
        // button for the next tap.
        isVotingOk = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK carry no update and are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://从帖子详情页面返回刷新数据
            case 2:
                if (data != null) {
                    // itemPosition is the data index sent when the screen was opened; a missing
                    // extra falls back to row 0, a missing PRAISE_NUM to 0 votes, and a missing
                    // isVote stores null.
                    int itemPosition = data.getIntExtra("itemPosition", 0);
                    String isVote = data.getStringExtra("isVote");
                    int voteTotal = data.getIntExtra("PRAISE_NUM", 0);
                    TopicBean topicBean = (TopicBean) adapter.getData().get(itemPosition);
                    topicBean.setIsVote(isVote);
                    topicBean.setTotalVotes(String.valueOf(voteTotal));
                    // Rebinds every row, so the changed like state and count show without a
                    // reload.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 帖子编辑后触发刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent postEditEvent) {
        // Any post edit reloads the whole first page through the presenter.
        cameraPostNewPresenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        initData();
    }

    /**
     * 帖子详情操作后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFunction(PostDetailsFunctionEvent postDetailsFunctionEvent) {
        // A post-detail action event reloads the first page, the same as an edit event.
        cameraPostNewPresenter.refresh();
    }

    /**
     * 分割线
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The item at adapter position 0 gets no top offset; every later item gets the
            // divider's height above it.
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }
            outRect.top = mDivider.getIntrinsicHeight();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int top = parent.getPaddingTop();
            // The divider spans from the top padding down to the full height plus the bottom
            // padding, i.e. the whole visible column.
            int bottom = parent.getHeight() + parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            // Stops before the last child, so the last laid-out child draws no divider.
            for (int i = 0; i < childCount-1; i ++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                //判断左侧的条目
                if (child.getLeft() < halfWidth){
                    int left = halfWidth -2 ;
                    int right = left + mDivider.getIntrinsicWidth();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }
}
