/*
 * Shows one user's topics in a two-column staggered list, loaded page by page through a
 * CameraPostClassifyPresenter and liked or unliked through a VotePresenter. onCreateView reads the
 * user id from the arguments, then initData builds the adapter and presenter and starts the first
 * refresh, and setListener wires pull-to-refresh and the avatar and like buttons. The presenter
 * reports back through showPosts, showMorePosts, refreshingComplete and onLoadError. A like
 * records the clicked row and blocks further likes until onVoteTopicResult updates that row.
 * Opening a topic passes its position along, so that onActivityResult can write the detail
 * screen's vote state back into the list.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostNewAdapter;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostActivityContract;
import com.huawei.honorclub.android.forum.Contract.VoteContract;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.CameraPostClassifyPresenter;
import com.huawei.honorclub.android.forum.presenter.VotePresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 用户的话题列表页面
 * */
public class SnapshotsFragment extends BaseFragment implements CameraPostActivityContract.View, VoteContract.View {
    private static final String TAG = "SnapshotsFragment";
    private Unbinder unbinder;

    private CameraPostNewAdapter adapter;
    private CameraPostClassifyPresenter presenter;

    /**
     * List type handed to every CameraPostClassifyPresenter this fragment creates.
     */
    public static final int TYPE_USERS = 2;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public SuperSwipeRefreshLayout swipeRefreshLayout;

    private int type;
    private String userid;
    private String tagId_userId;

    private VotePresenter votePresenter;
    /**
     * Goes false when a vote request is sent and back to true in onVoteTopicResult, whatever the
     * result, so at most one vote is pending at a time.
     */
    private boolean isVotingOk = true;
    /**
     * Adapter position of the last liked row, header rows included: data index 3 with one header
     * gives 4, and onVoteTopicResult subtracts the header count to get back to 3.
     */
    private int lastestLikePostion;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_snapshots, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // newInstance always sets USER_ID, and initData calls equals on userid, so the
            // arguments must carry a non-null id.
            userid = bundle.getString("USER_ID");
        }


        // initData must run before setListener, because setListener attaches listeners to the
        // adapter that initData creates.
        initView();
        initData();
        setListener();
        return view;
    }

    /**
     * Stores the id under USER_ID, the key onCreateView reads back.
     */
    public static SnapshotsFragment newInstance(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", id);
        SnapshotsFragment fragment = new SnapshotsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        // Two columns laid out vertically.
        WrapStaggeredLayoutManager layoutManager = new WrapStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts without data; showPosts fills it later.
        adapter = new CameraPostNewAdapter(this, null);
        votePresenter = new VotePresenter(getContext(), this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadingMoreView());
        // The default empty view is set only if the adapter has none yet.
        if (adapter.getEmptyView() == null)
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        // When the shown user is the signed-in account, the presenter gets an empty user id; any
        // other user gets their own id.
        if (userid.equals(HwAccountManager.getInstance().getUserId())) {
            presenter = new CameraPostClassifyPresenter(getContext(), this, TYPE_USERS, "");
        } else {
            presenter = new CameraPostClassifyPresenter(getContext(), this, TYPE_USERS, userid);
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page arrives in showMorePosts.
                presenter.loadMorePost();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                String topicId = topicBean.getTopicId();
                // Topics of type "B" open ActivityDetailActivity under request code 1; every other
                // type, including a null type, opens PostDetailActivity under code 2. Both carry
                // itemPosition so that onActivityResult can find the row again.
                if (topicBean.getTopicType() != null && topicBean.getTopicType().equals("B")) {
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
        // The loading view stays up until the presenter answers through showPosts or onLoadError.
        showRecyclerLoadingView();
        presenter.refresh();
    }

    private void setListener() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                presenter.refresh();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CameraPostNewAdapter postAdapter = (CameraPostNewAdapter) adapter;
                TopicBean topicBean = (TopicBean) postAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.avatar:
                        if (topicBean != null) {
                            if (topicBean.getCreateUser() != null && !TextUtils.isEmpty(topicBean.getCreateUser().getUserId())) {
                                Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
                                intent.putExtra("userId", topicBean.getCreateUser().getUserId());
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.like:
                        // Only a full login counts as logged in; otherwise a toast is shown and
                        // the method returns before isVotingOk is touched.
                        HwAccountManager.LoginStatusBean stateBean = HwAccountManager.getInstance(getActivity()).getLastLoginState();
                        // status 2 means logged in
                        boolean isLoggedIn = null != stateBean && stateBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
                        if (!isLoggedIn) {
                            showToast(R.string.please_login);
                            return;
                        }
                        // A topic without an id, or a click while another vote is pending, does
                        // nothing.
                        if (!TextUtils.isEmpty(topicBean.getTopicId())) {
                            if (isVotingOk) {
                                isVotingOk = false;
                                // Stored as an adapter position because getViewByPosition in
                                // onVoteTopicResult counts header rows.
                                lastestLikePostion = position + postAdapter.getHeaderLayoutCount();
                                String isVote;
                                // Requests the opposite of the current state: "1" sends "0", and
                                // anything else, null included, sends "1".
                                if (TextUtils.equals(topicBean.getIsVote(), "1")) {
                                    isVote = "0";
                                } else {
                                    isVote = "1";
                                }
                                votePresenter.voteTopic(HwAccountManager.getInstance().getUserId(), topicBean.getTopicId(), isVote);
                            }
                        }
                        break;
                    case R.id.image:
                        break;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are applied.
        if(resultCode!=Activity.RESULT_OK){
            return;
        }
        if (requestCode == 1 || requestCode == 2) {
            if (data != null) {
                // A missing position falls back to row 0 and a missing PRAISE_NUM to 0 votes;
                // isVote may be null if the extra is absent.
                int position = data.getIntExtra("itemPosition", 0);
                String isVote = data.getStringExtra("isVote");
                int totalVotes = data.getIntExtra("PRAISE_NUM", 0);

                CameraPostNewAdapter ad = adapter;
                TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                topicBean.setIsVote(isVote);
                topicBean.setTotalVotes(String.valueOf(totalVotes));
                // Redraws the whole list so the changed row shows its new vote state and count.
                ad.notifyDataSetChanged();
            }
        }
    }


    private void initView() {
    }


    @Override
    public void showPosts(List<TopicBean> postBean) {
        // An empty or null first page only requests the no-data empty view and leaves the current
        // adapter data in place.
        if (postBean == null || postBean.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            return;
        }
        // Replaces all rows, allows paging again after an earlier end, and keeps pull-up fetching
        // off.
        adapter.setNewData(postBean);
        adapter.setEnableLoadMore(true);
        adapter.setUpFetchEnable(false);
    }


    @Override
    public void showMorePosts(List<TopicBean> morPostBean) {
        if (morPostBean == null || morPostBean.size() == 0) {
            // An empty page ends paging and disables further load-more requests until the next
            // showPosts.
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false); // 屏蔽下次
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            return;
        }
        adapter.addData(morPostBean);
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void refreshingComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        swipeRefreshLayout.setRefreshing(false);
        // The default empty view is requested after a failed load.
        setRecyclerEmptyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the binding throws if it is unbound twice.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        // An edited post reloads the whole list from the first page on the main thread.
        presenter.refresh();
    }

    @Override
    public void onVoteTopicResult(VoteResponseBean responseBean) {
        // On failure the row keeps its old state, but isVotingOk is still reset below so the user
        // can try again.
        if (responseBean != null && responseBean.isSuccess()) {
            CameraPostNewAdapter postAdapter = adapter;
            // Converts the stored adapter position back to a data index by removing the header
            // rows.
            TopicBean topicBean = (TopicBean) postAdapter.getData().get(lastestLikePostion - postAdapter.getHeaderLayoutCount());
            ImageView likeView = (ImageView) postAdapter.getViewByPosition(lastestLikePostion, R.id.like);
            String isVote;
            // The same toggle as the click: a row at "1" becomes "0", and any other value becomes
            // "1".
            if (TextUtils.equals(topicBean.getIsVote(), "1")) {
                isVote = "0";
            } else {
                isVote = "1";
            }
            if (likeView != null) {
                // Reads the old state, so the like icon ends up selected exactly when the new
                // state is "1"; for example, an old "1" deselects it.
                likeView.setSelected(!TextUtils.equals(topicBean.getIsVote(), "1"));
            }

            TextView liked_num = (TextView) postAdapter.getViewByPosition(lastestLikePostion, R.id.liked_num);
            // The vote count comes from the server response rather than from local arithmetic.
            topicBean.setTotalVotes(responseBean.getTotalVotes());
            if (liked_num != null) {
                liked_num.setText(topicBean.getTotalVotes());
            }
            // Written last because the like icon above still needs the old value.
            topicBean.setIsVote(isVote);
        }
        isVotingOk = true;
    }
}
