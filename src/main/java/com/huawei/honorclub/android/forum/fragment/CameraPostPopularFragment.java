/*
 * Shows the camera section's hot-post list in a pull-to-refresh RecyclerView.
 * CameraPostHotPresenter fills the list through showPosts and showMorePosts, and the fragment
 * turns taps into navigation, votes, follows and shares. Pull-down, the empty placeholder and two
 * EventBus events each end in presenter.refresh. Votes go through VotePresenter: the tapped row is
 * kept in lastestLikePostion, and isVotingOk blocks further taps until onVoteTopicResult runs.
 * Detail screens are opened for a result, so the vote state and count they return can be written
 * back into the tapped row.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostHotAdapter;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.PostDetailsFunctionEvent;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostHotContract;
import com.huawei.honorclub.android.forum.Contract.VoteContract;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.CelebrityHonorFansActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.CameraPostHotPresenter;
import com.huawei.honorclub.android.forum.presenter.VotePresenter;
import com.huawei.honorclub.android.util.ShareUtil;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.GlideApp;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 半桶拍客的最热文章Fragment
 */
public class CameraPostPopularFragment extends BaseFragment implements CameraPostHotContract.View,
        CameraPostHotAdapter.OnSuperUserClickListener, VoteContract.View {

    private static final String TAG = CameraPostPopularFragment.class.getSimpleName();
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CameraPostHotPresenter presenter;
    private CameraPostHotAdapter adapter;
    private FloatingActionButton fab;
    private WrapLinearLayoutManager linearLayoutManager;
    private boolean isVotingOk = true;//防抖变量
    private VotePresenter votePresenter;
    private int lastestLikePostion;// 点赞的条目position
    private int itemPosition = 0; // 点击的条目位置
    private int lastFollowPosition = -1; // 关注的超级用户记录

    /**
     * Attaches an empty arguments Bundle; this fragment reads no arguments back from it.
     */
    public static CameraPostPopularFragment newInstance() {
        Bundle args = new Bundle();
        CameraPostPopularFragment fragment = new CameraPostPopularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events from creation to destruction, even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_my_camerapost, null);
        if (view != null) {
            findView(view);
            initView(view);
            // initData uses the presenter that initView creates, so these calls must stay in this
            // order.
            initData();
        }
        return view;
    }

    /**
     * 查找控件
     *
     * @param view
     */
    public void findView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout_my_likes);
        recyclerView = view.findViewById(R.id.recyclerView_my_likes);
        fab = view.findViewById(R.id.fab);

    }

    /**
     * 初始化View
     *
     * @param view
     */
    public void initView(View view) {
        // The adapter is rebuilt with the already loaded items when the view is recreated, so
        // loaded items survive. The presenters and layout manager are rebuilt each time.
        adapter = new CameraPostHotAdapter(this, adapter == null ? null : adapter.getData());
        presenter = new CameraPostHotPresenter(getActivity(), this);
        votePresenter = new VotePresenter(getContext(), this);
        linearLayoutManager = new WrapLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the back-to-top button once the first row has scrolled out, that is, when
                // the first visible position is 1 or more.
                if (linearLayoutManager.findFirstVisibleItemPosition() >= 1) {// 比如加个显示隐藏回到顶部的View
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.hide();
                // From more than 25 rows down it jumps without animating; closer in it scrolls
                // smoothly. At position 40 it jumps, and at position 10 it animates.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 25) {
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        // getViewByPosition in onVoteTopicResult finds rows through the RecyclerView bound here.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new LoadingMoreView());
        // Set only when missing. setHeaderAndEmpty(true) keeps
        // headers shown together with the empty view.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));// 设置无数据提示占位图
            adapter.setHeaderAndEmpty(true);
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter fetches the next page, which comes back through showMorePosts or
                // showMoreFail.
                presenter.loadMorePost();
            }
        }, recyclerView);

        // item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only rows of view type 101 open a detail screen, and the cast below expects
                // those rows to hold a TopicBean.
                if (adapter.getItemViewType(position) == 101) {

                    // 防连续点击
                    if (!UiEventUtil.isClickTimeAllow()) {
                        return;
                    }

                    TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                    String topicId = topicBean.getTopicId();
                    // Sent as an extra so the detail screen can return it, and onActivityResult
                    // uses it to find the row to update.
                    itemPosition = position;
                    String type = "2";

                    // Topics of type "B" open the activity detail screen with request code 1, and
                    // all others open the post detail screen with code 2; onActivityResult treats
                    // both codes the same way.
                    if (topicBean.getTopicType() != null && topicBean.getTopicType().equals("B")) {

                        Intent i = ActivityDetailActivity.getIntent(getActivity(), topicId, type);
                        i.putExtra("itemPosition", itemPosition);
                        startActivityForResult(i, 1);
                    } else {
                        Intent i = PostDetailActivity.getIntent(getActivity(), topicId);
                        i.putExtra("itemPosition", itemPosition);
                        startActivityForResult(i, 2);
                    }
                }
            }
        });

        // 条目中的子控件的单击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is done before the switch, so every child click expects the row item to
                // be a MultiItemEntity.
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_more:
                    case R.id.tv_More: {
                        // 跳转到超级用户列表
                        if (!(multiItemEntity instanceof ListSuperUserBean)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CelebrityHonorFansActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case R.id.avatar: {
                        // 查看某个用户的个人资料
                        // 防连续点击
                        if (!UiEventUtil.isClickTimeAllow()) {
                            return;
                        }

                        if (!(multiItemEntity instanceof TopicBean)) {
                            return;
                        }

                        TopicBean topicBean = (TopicBean) multiItemEntity;
                        if (topicBean != null) {
                            if (!TextUtils.isEmpty(topicBean.getCreateUser().getUserId())) {
                                Intent intent = new Intent(getContext(), UserInfoNewActivity.class);
                                intent.putExtra("userId", topicBean.getCreateUser().getUserId());
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                    case R.id.iv_likes:

                        if (!(multiItemEntity instanceof TopicBean)) {
                            return;
                        }

                        TopicBean bean = (TopicBean) multiItemEntity;

                        // 检查登陆状态
                        if (!loginJudge() || TextUtils.isEmpty(bean.getTopicId()) || !isVotingOk) {
                            return;
                        }

                        // Set back to true at the end of onVoteTopicResult, whatever the response.
                        isVotingOk = false;

                        // Stored as an adapter position that counts headers, because
                        // getViewByPosition needs that form; onVoteTopicResult subtracts the
                        // header count again. For example, data index 3 with one header is stored
                        // as 4.
                        lastestLikePostion = position + adapter.getHeaderLayoutCount();
                        //1、如果已点赞，点击之后为取消点赞;2、如果未点赞，点击之后为点赞
                        String voteState = TextUtils.equals(bean.getIsVote(), "1") ? "0" : "1";
                        votePresenter.voteTopic(HwAccountManager.getInstance().getUserId(), bean.getTopicId(), voteState);
                        break;
                    case R.id.ll_cameraPostHot_share:
                        // Shares the title and the post's link on two lines, as the contest page does.
                        if (!(multiItemEntity instanceof TopicBean) || TextUtils.isEmpty(((TopicBean) multiItemEntity).getTopicId())) {
                            return;
                        }
                        TopicBean shareBean = (TopicBean) multiItemEntity;
                        ShareUtil.share(getActivity(), String.format("%s\nhihonor://app/postdetail?postid=%s&site=android", shareBean.getSubject(), shareBean.getTopicId()));
                        break;
                    default:
                        break;
                }
            }
        });

        //设置下拉刷新
        swipeRefreshLayout.setHeaderView(createRefreshView());
        // Pull-down shows the refresh header and reloads the first page through initData.
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                initData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed detail screen leaves the row unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 1 || requestCode == 2) {
            if (data != null) {
                // Defaults to 0 if the extra is missing, and the value is used directly as an
                // index into getData().
                int itemPosition = data.getIntExtra("itemPosition", 0);
                String isVote = data.getStringExtra("isVote");
                int praiseNum = data.getIntExtra("PRAISE_NUM", 0);
                TopicBean mTopicBean = (TopicBean) adapter.getData().get(itemPosition);
                mTopicBean.setIsVote(isVote);
                // The count comes back as an int and is stored in string form, so 12 becomes "12".
                mTopicBean.setTotalVotes(String.valueOf(praiseNum));
                // Redraws every row, not only the one that changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Shows a loading placeholder in the list, then requests the first page; the answer
        // arrives in showPosts or errorView.
        showRecyclerLoadingView();
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the Glide image requests for this fragment and its child fragments, which
        // onPause paused.
        GlideApp.with(this.getContext()).resumeRequestsRecursive();
    }

    @Override
    public void onPause() {
        super.onPause();
        GlideApp.with(this.getContext()).pauseRequestsRecursive();
    }

    @Override
    public void showPosts(List<MultiItemEntity> list) {

        // Stops the pull-down spinner whether or not any data came back.
        setRefreshing(swipeRefreshLayout, false);
        if (list != null && list.size() != 0) {
            // A non-empty first page replaces all items and turns load-more back on, since
            // showMorePosts turns it off at the last page.
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            adapter.setUpFetchEnable(false);// 可以加个滚到顶部自动翻页的功能
        } else {
            // A null or empty result clears the list and shows the empty placeholder.
            adapter.setNewData(null);
            setRecyclerEmptyView();
        }
    }

    @Override
    public void showMorePosts(List<TopicBean> list) {
        // A non-empty page is appended and the footer is reset so the next page can be requested.
        // A null or empty page marks the end and turns load-more off until showPosts turns it on
        // again.
        if (list != null && list.size() != 0) {
            adapter.addData(list);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        } else {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void errorView() {
        // A failed refresh shows the placeholder, stops the spinner and shows a network-error
        // toast.
        setRecyclerEmptyView();
        setRefreshing(swipeRefreshLayout, false);
        showToast(getString(R.string.net_error));
    }

    /**
     * 加载更多错误
     */
    @Override
    public void showMoreFail() {
        // Switches the load-more footer to its failed state, from which BaseQuickAdapter lets the
        // user retry.
        adapter.loadMoreFail();
    }

    @Override
    public void onSuperUserListener(BaseQuickAdapter adapter, View view, int position) {
        // The head image opens that super user's profile; the follow text shows a loading dialog
        // and asks the presenter to follow the user.
        switch (view.getId()) {
            case R.id.imageView_homePage_superuser2_headImg: {
                //查看某个超级用户的个人资料
                SuperUserBean bean = (SuperUserBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
                intent.putExtra("userId", bean.getUserId());
                startActivity(intent);
            }
            break;
            case R.id.textView_homePage_superuser2_follow: {
                showLoadingDialog();
                SuperUserBean superUserBean = (SuperUserBean) adapter.getItem(position);
                // The presenter reports the outcome through followResult.
                presenter.followUser(superUserBean.getUserId(), 1);
                lastFollowPosition = position;
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void followResult(boolean isSuccess) {

    }

    @Override
    public void onReachedEndData() {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the refresh can update views; any
     * edited post reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFunction(PostDetailsFunctionEvent event) {
        // Any post-detail action event also reloads the whole first page.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshOnEmpty() {
        // Tapping the empty placeholder reloads the first page in the same way as on creation.
        super.refreshOnEmpty();
        initData();
    }

    @Override
    public void onVoteTopicResult(VoteResponseBean bean) {

        // Only a successful response changes the row. isVotingOk is reset after this block in
        // every case, so voting is unblocked even on failure.
        if (bean != null && bean.isSuccess()) {
            //改变点赞icon状态
            CameraPostHotAdapter adapter = this.adapter;
            // lastestLikePostion holds an adapter position, so the header count is subtracted to
            // index the data list; a stored 4 with one header reads item 3.
            TopicBean beans = (TopicBean) adapter.getData().get(lastestLikePostion - adapter.getHeaderLayoutCount());
            ImageView likeIcon =
                    (ImageView) adapter.getViewByPosition(lastestLikePostion, R.id.iv_likes);
            // The bean's isVote still holds the state from before the tap, so the new state is its
            // inverse: "1" becomes "0", and any other value becomes "1".
            String voteState = TextUtils.equals(beans.getIsVote(), "1") ? "0" : "1";
            // getViewByPosition returns null when the row is not on screen, and then only the bean
            // is updated.
            if (likeIcon != null) {
                likeIcon.setSelected(!TextUtils.equals(beans.getIsVote(), "1"));
            }

            // 使点赞数(数字)++,点赞状态++
            TextView likeNum = (TextView) adapter.getViewByPosition(lastestLikePostion, R.id.likes);
            // Takes the server's total instead of adding one to the local count.
            beans.setTotalVotes(bean.getTotalVotes());
            if (likeNum != null) {
                likeNum.setText(beans.getTotalVotes());
            }
            // isVote is flipped last, because the lines above read its old value.
            beans.setIsVote(voteState);
        }

        isVotingOk = true;
    }
}
