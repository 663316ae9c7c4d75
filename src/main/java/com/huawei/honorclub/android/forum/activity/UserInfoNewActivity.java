/*
 * Shows another user's profile: a header with avatar, counts, medals and follow and message
 * buttons above a two-column feed of that user's posts. The activity reads the "userId" extra and
 * builds presenters that each load one slice (profile, medals, posts, votes, follow) and call back
 * into the matching view method. init rebuilds the header, adapters and presenters on every create
 * or new intent. Pull-to-refresh, login events and post-edit events re-run the loads. Shared
 * fields such as followStatus, lastestLikePostion, isVotingOk and isAllMedal carry state between a
 * click and the callback that answers it.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostNewAdapter;
import com.huawei.honorclub.android.adapter.MedalAdapter;
import com.huawei.honorclub.android.bean.FollowEventBus;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostActivityContract;
import com.huawei.honorclub.android.forum.Contract.FollowContract;
import com.huawei.honorclub.android.forum.Contract.MedalContract;
import com.huawei.honorclub.android.forum.Contract.UserContract;
import com.huawei.honorclub.android.forum.Contract.VoteContract;
import com.huawei.honorclub.android.forum.presenter.CameraPostClassifyPresenter;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.forum.presenter.MedalPresenter;
import com.huawei.honorclub.android.forum.presenter.PersonalPresenter;
import com.huawei.honorclub.android.forum.presenter.VotePresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.SpaceItemDecoration;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModelPanel(needLogin = false)
public class UserInfoNewActivity extends BaseActivity implements UserContract.View, FollowContract.View
        , CameraPostActivityContract.View, View.OnClickListener,VoteContract.View,MedalContract.View{


    /**
     * Passed to CameraPostClassifyPresenter so that it loads the posts of the user given by
     * userId.
     */
    public static final int TYPE_USERS = 2;
    /**
     * Sent unchanged as the third argument of every getUserInfoMedal call.
     */
    private String queryType="3";
    @BindView(R.id.recyclerView_userinfo_content)
    RecyclerView recyclerView_userinfo_content;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private View headView;
    private LinearLayout ll_followings;
    private LinearLayout ll_follows;
    private ImageView ll_message;
    private ImageView iv_follow;
    private LinearLayout ll_posts;
    private TextView tv_userInfoName;
    private headImageView headImageView;
    private TextView tv_groupName;
    private ImageView ll_bg;
    private TextView tv_posts;
    private TextView tv_followings;
    private TextView tv_points;
    private TextView tv_likes;
    private RecyclerView rv_medal;
    private ImageView  iv_medal;
    private LinearLayout ll_switch_medal;
    private String title="";


    private Unbinder unbinder;
    private String userId;
    private String userName;
    private CameraPostClassifyPresenter presenter;
    private  PersonalPresenter personalPresenter;
    private CameraPostNewAdapter adapter;
    private FollowUserPresenter followPresenter;
    /**
     * Last follow status parsed from the server. Values 0 and 1 make the follow button send "F";
     * any other value makes it send "C".
     */
    private int followStatus;
    private  MedalPresenter medalPresenter;
    private MedalAdapter medalAdapter;
    /**
     * Full medal list from the last medal response. switchMedal shows either all of it or its
     * first five entries.
     */
    private List<MedalBean> medals;
    private GridLayoutManager layoutManagerMedal;
    private VotePresenter votePresenter;
    /**
     * Adapter position of the row being liked: header count plus data index. onVoteTopicResult
     * subtracts the header count again to find the bean.
     */
    private int lastestLikePostion;
    /**
     * Cleared when a vote request is sent and set again in onVoteTopicResult, so that only one
     * like request runs at a time.
     */
    private boolean  isVotingOk = true;
    private FrameLayout ll_medal;
    /**
     * True while the medal grid shows every medal rather than the first five.
     */
    private boolean isAllMedal = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_new);
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (personalPresenter != null){
            personalPresenter.getUserInfoDetail(userId);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

    /**
     * Builds all presenters and starts the profile, medal and first-page post loads before the
     * views exist. The callbacks are expected to arrive after findViewById has filled the header
     * fields. With no "userId" extra the method returns before anything is built. The loading
     * dialog opened here is closed by showUserInfo, onFollowResult or a login event.
     */
    private void init() {
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId))
            return;
        personalPresenter = new PersonalPresenter(this, this);
        personalPresenter.getUserInfoDetail(userId);
        followPresenter = new FollowUserPresenter(this, this);
        medalPresenter = new MedalPresenter(this, this);
        // The medal query takes both the signed-in account's id and the profile's id.
        medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(),userId,queryType);
        votePresenter = new VotePresenter(this, this);
        presenter = new CameraPostClassifyPresenter(this, this, TYPE_USERS, userId);
        presenter.refresh();
        findViewById();
        showLoadingDialog();
    }


    /**
     * Inflates a new header on every call, so after onNewIntent the adapter gets a freshly bound
     * header. It then wires one click listener (this) for all header buttons and the fab.
     */
    private void findViewById() {
        headView = LayoutInflater.from(this).inflate(R.layout.headerview_userinfo, null);
        headImageView = headView.findViewById(R.id.Image_headview);
        tv_userInfoName = headView.findViewById(R.id.tv_userInfoName);
        tv_groupName = headView.findViewById(R.id.tv_groupName);
        tv_points = headView.findViewById(R.id.tv_Points);
        tv_likes  = headView.findViewById(R.id.tv_Likes);
        ll_bg = headView.findViewById(R.id.ll_bg);
        ll_posts = headView.findViewById(R.id.ll_Posts);
        ll_message = headView.findViewById(R.id.ll_message);
        iv_follow = headView.findViewById(R.id.iv_follow);
        tv_posts = headView.findViewById(R.id.tv_Posts);
        tv_followings = headView.findViewById(R.id.tv_Followings);
        ll_followings = headView.findViewById(R.id.ll_followings);
        ll_follows = headView.findViewById(R.id.ll_follows);
        rv_medal = headView.findViewById(R.id.rv_medal);
        iv_medal = headView.findViewById(R.id.iv_medal);
        ll_switch_medal = headView.findViewById(R.id.ll_switch_medal);
        ll_medal = headView.findViewById(R.id.ll_medal);

        ll_posts.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_followings.setOnClickListener(this);
        ll_follows.setOnClickListener(this);
        ll_switch_medal.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        fab.setOnClickListener(this);

        // On your own profile the message and follow buttons are hidden, since both would target
        // yourself.
        if (userId.equals(HwAccountManager.getInstance().getUserId())) {
            ll_message.setVisibility(View.GONE);
            iv_follow.setVisibility(View.GONE);
        } else {
            ll_message.setVisibility(View.VISIBLE);
            iv_follow.setVisibility(View.VISIBLE);
        }
        initData();
        setListener();
    }


    /**
     * Sets up two lists: a 5-column medal grid inside the header, and the posts feed as a 2-column
     * staggered grid with the header on top. setHeaderAndEmpty(true) keeps the header visible when
     * the empty view is shown, so profile data stays on screen for a user with no posts.
     */
    private void initData() {
        layoutManagerMedal = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        medalAdapter = new MedalAdapter(null, this);
        rv_medal.setLayoutManager(layoutManagerMedal);
        medalAdapter.bindToRecyclerView(rv_medal);

        WrapStaggeredLayoutManager layoutManager = new WrapStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView_userinfo_content.setLayoutManager(layoutManager);
        recyclerView_userinfo_content.addItemDecoration(new SpaceItemDecoration(24, true));
        adapter = new CameraPostNewAdapter(this, null);
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(recyclerView_userinfo_content);

        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadingMoreView());
        if (adapter.getEmptyView() == null){
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        adapter.addHeaderView(headView);
        showRecyclerLoadingView();
        // Later pages come from presenter.loadMorePost and arrive through showMorePosts.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMorePost();
            }
        }, recyclerView_userinfo_content);
        // The click position is used as an index into the adapter data. It is also stored as
        // "itemPosition" in the detail intent, so onActivityResult can find the same bean again.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UiEventUtil.isClickTimeAllow()){
                    return;
                }
                TopicBean topicBean = (TopicBean) adapter.getData().get(position);
                String topicId = topicBean.getTopicId();
                // Topics of type "B" open ActivityDetailActivity with request code 1. All others,
                // including a null type, open PostDetailActivity with request code 2.
                if (topicBean.getTopicType() != null && topicBean.getTopicType().equals("B")){
                    Intent intent = ActivityDetailActivity.getIntent(UserInfoNewActivity.this, topicId, "2");
                    intent.putExtra("itemPosition", position);
                    startActivityForResult(intent, 1);
                }else {
                    Intent intent = PostDetailActivity.getIntent(UserInfoNewActivity.this, topicId);
                    intent.putExtra("itemPosition", position);
                    startActivityForResult(intent, 2);
                }


            }
        });
        showRecyclerLoadingView();
        navigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * Registers pull-to-refresh, the scroll-driven navigation bar styling and the child-click
     * handling for avatar and like inside each post card.
     */
    private void setListener() {
        swipeRefreshLayout.setHeaderView(createRefreshView());

        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes all three data sources at once: profile, first page of posts,
                // and medals.
                setRefreshing(swipeRefreshLayout, true);
                personalPresenter.getUserInfoDetail(userId);
                presenter.refresh();
                medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(),userId,queryType);


            }
        });

        recyclerView_userinfo_content.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            void onScrolledToTop() {
                fab.hide();
                navigationBar.setTitleText("");
                navigationBar.setTitleTextColor(getResources().getColor(R.color.transparent));
                navigationBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                navigationBar.setLeftIcon(getResources().getDrawable(R.drawable.nav_return_white));

            }

            @Override
            void onScrolledDown() {
                fab.show();
                navigationBar.setTitleText(userName);
                navigationBar.setTitleTextColor(getResources().getColor(R.color.black));
                navigationBar.setLeftIcon(getResources().getDrawable(R.drawable.selector_img_back));
                navigationBar.setBackground(getResources().getDrawable(R.drawable.bg_underline));
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CameraPostNewAdapter mVideoAdapter = (CameraPostNewAdapter) adapter;
                TopicBean topicBean = (TopicBean) mVideoAdapter.getData().get(position);
                switch (view.getId()) {
                    // Tapping a post author's avatar opens a new instance of this activity for
                    // that author. Posts with no author id are ignored.
                    case R.id.avatar:
                        if (!UiEventUtil.isClickTimeAllow()){
                            return;
                        }
                        if (topicBean == null || topicBean.getCreateUser() == null || TextUtils.isEmpty(topicBean.getCreateUser().getUserId()))
                            return;

                        Intent intent = new Intent(UserInfoNewActivity.this, UserInfoNewActivity.class);
                        intent.putExtra("userId", topicBean.getCreateUser().getUserId());
                        startActivity(intent);
                        break;
                    case R.id.image:
                        break;
                    case R.id.like:
                        HwAccountManager.LoginStatusBean loginState = HwAccountManager.getInstance(UserInfoNewActivity.this).getLastLoginState();
                        // Only STATUS_FULL_LOGIN counts as logged in. A null last state is treated
                        // as logged out.
                        boolean isLogin = loginState != null && loginState.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN ? true : false;
                        if (!isLogin) {
                            showToast(R.string.please_login);
                            break;
                        } else {
                            if(TextUtils.isEmpty(topicBean.getTopicId()) || !isVotingOk) {
                                break;
                            }
                            isVotingOk = false;

                            lastestLikePostion = adapter.getHeaderLayoutCount() + position;

                            // The request sends the opposite of the current vote state. For
                            // example, isVote "1" sends "0" and any other value sends "1". The
                            // bean itself is only changed in onVoteTopicResult.
                            String status = TextUtils.equals(topicBean.getIsVote(), "1")?"0":"1";
                            votePresenter.voteTopic(HwAccountManager.getInstance().getUserId(), topicBean.getTopicId(),status);
                        }
                        break;
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean event) {
        dismissLoadingDialog();
        if (event.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            personalPresenter.getUserInfoDetail(userId);
            medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(),userId,queryType);
        } else if (event.getStatus() != HwAccountManager.LoginStatusBean.STATUS_CANCEL_LOGIN) {
            ToastUtils.s(this, getString(R.string.login_failded));
        }
    }

    @Override
    public void showUnReadCount(UnreadCountResponeseBean bean) {

    }

    @Override
    public void showEditNameAndPhoto(BaseResponseBean baseResponseBean) {
        // Only the own profile edits name and photo; this screen never asks for it.
    }

    @Override
    public void showUserInfo(UserInfoResponseBean user) {
        if (user == null) return;
        String userId = HwAccountManager.getInstance().getUserId();
        String headImg = "";
        // When you view your own profile and the server has no head image, the account's own photo
        // URL is used instead.
        if (TextUtils.isEmpty(user.getUser().getHeadImg()) && !TextUtils.isEmpty(userId) && user.getUser().getUserId().equals(userId)) {
            headImg = HwAccountManager.getInstance().getPhotoUrl();
        } else {
            headImg = user.getUser().getHeadImg();
        }
        headImageView.setHeadImagerView(headImg);
        // Only when special equals "Y" does the header show the sign badge and the group name.
        // Otherwise it hides the badge and shows the level name in the same TextView.
        if (!TextUtils.isEmpty(user.getUser().getSpecial()) && user.getUser().getSpecial().equals("Y")){
            headImageView.setSignViewGone(false);
            headImageView.setSignImagerView(user.getUser().getGroupUrl());
            tv_groupName.setText(user.getGroupName());
        }else {
            headImageView.setSignViewGone(true);
            tv_groupName.setText(user.getLevelName());
        }

        tv_userInfoName.setText(user.getUser().getUserName());
        tv_posts.setText(user.getTopics());
        tv_followings.setText(user.getTotalFollowing());
        tv_points.setText(user.getPoints());
        // The likes TextView shows the follower total.
        tv_likes.setText(user.getTotalFollower());
        // Integer.parseInt throws NumberFormatException if followStatus is null or not a decimal
        // integer.
        followStatus = Integer.parseInt(user.getFollowStatus());
        userName = user.getUser().getUserName();

        // An empty string selects the bundled default background. Any other value, including null,
        // goes to LoadImageTools.
        if (!"".equals(user.getUser().getBackImgUrl()))
            LoadImageTools.loadImage(user.getUser().getBackImgUrl(), ll_bg, this);
        else
            ll_bg.setBackground(getResources().getDrawable(R.drawable.useringo_backgroud));

        setFollowState(Integer.parseInt(user.getFollowStatus()));
        dismissLoadingDialog();
    }

    @Override
    public void showUserInfoMedal(MedalListBean body) {
        if (body != null && body.getMedals() != null && body.getMedals().size() > 0 && body.getTotalMedal()!= null){
            ll_medal.setVisibility(View.VISIBLE);
            medals = body.getMedals();
            if (medals.size()> 5){
                iv_medal.setVisibility(View.VISIBLE);
                // subList is a view onto medals, not a copy. It shares its elements with the list
                // that switchMedal later shows in full.
                List<MedalBean> subList = medals.subList(0, 5);
                medalAdapter.setNewData(subList);
            }else {
                iv_medal.setVisibility(View.GONE);
                medalAdapter.setNewData(medals);
            }

        }else {
            ll_medal.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMedalDetails(MedalDetails body) {

    }

    @Override
    public void showMedalList(MedalBean bean, List<MedalListBean> list) {

    }

    @Override
    public void showReceiveMedal(BaseResponseBean body) {

    }

    /**
     * Maps a follow status to the button image: 0 and 1 use follow, 2 uses following, 3 uses
     * follow_each. Other values leave the image unchanged. Nothing changes while logged out, so
     * the layout's default image stays.
     */
    private void setFollowState(int state) {
        if (!isLogined()) return;
        switch (state) {
            case 0:
            case 1:
                iv_follow.setImageResource(R.drawable.follow);
                break;
            case 2:
                iv_follow.setImageResource(R.drawable.following);
                break;
            case 3:
                iv_follow.setImageResource(R.drawable.follow_each);
                break;
        }

    }

    @Override
    public void onFollowResult(FollowUserResponseBean result) {
        dismissLoadingDialog();
        if (result != null && result.isSuccess()) {
            if (result.getFollowStatus() != null) {
                // 通知更新关注的更新
                EventBus.getDefault().post(new FollowEventBus("follow"));
                followStatus = Integer.parseInt(result.getFollowStatus());
                setFollowState(followStatus);
                if (followStatus != 1 && followStatus != 0) {
                    showToast(getString(R.string.follow_success));
                } else {
                    showToast(getString(R.string.unfollow_success));
                }
            } else {
                showToast(getString(R.string.follow_fail));
            }
        } else {
            showToast(getString(R.string.follow_fail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Bitmap rsBlur(Bitmap source, int radius) {
        Bitmap inputBmp = Bitmap.createBitmap(source);
        RenderScript renderScript = RenderScript.create(this);
        if (renderScript == null) {
            throw new NullPointerException();
        }
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation allIn = Allocation.createFromBitmap(renderScript, source);
        Allocation allOut = Allocation.createFromBitmap(renderScript, inputBmp);
        blurScript.setRadius(radius);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(inputBmp);
        renderScript.destroy();

        return inputBmp;
    }

    @Override
    public void showPosts(List<TopicBean> posts) {
        if (posts == null || posts.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            return;
        }
        adapter.setNewData(posts);
        adapter.setEnableLoadMore(true);
        adapter.setUpFetchEnable(false);
    }

    @Override
    public void showMorePosts(List<TopicBean> posts) {
        if (posts == null || posts.size() == 0) {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            return;
        }
        adapter.addData(posts);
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
        setRecyclerEmptyView();
    }

    @Override
    public void refreshOnEmpty() {
        setRefreshing(swipeRefreshLayout, true);
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent postEditEvent) {
        presenter.refresh();
    }



    /**
     * Builds the intent that init expects: the profile id goes in the "userId" extra.
     */
    public static Intent getIntent(Context ctx, String userId) {
        Intent at = new Intent(ctx, UserInfoNewActivity.class);
        at.putExtra("userId", userId);

        return at;
    }

    // Reports whether the list is back at its top or has been scrolled down.
    public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!recyclerView.canScrollVertically(-1)) {
                onScrolledToTop();
            } else {
                onScrolledDown();
            }
        }

        abstract void onScrolledToTop();
        abstract void onScrolledDown();
    }

    @Override
    public void onVoteTopicResult(VoteResponseBean body) {
        if (body != null && body.isSuccess()){
            CameraPostNewAdapter mPostAdapter = adapter;
            TopicBean topicBean = (TopicBean)mPostAdapter.getData().get(lastestLikePostion - mPostAdapter.getHeaderLayoutCount());
            ImageView iv_topiclist_like = (ImageView) mPostAdapter.getViewByPosition(lastestLikePostion, R.id.like);
            // status is computed before setIsVote changes the bean, so it holds the new state. For
            // example, an isVote of "1" gives "0" and the heart is deselected.
            String status = TextUtils.equals(topicBean.getIsVote(),"1")?"0":"1";
            // getViewByPosition only returns views that are currently laid out, so an off-screen
            // row is skipped here and shows the bean's state when it is bound again.
            if (iv_topiclist_like != null) {
                iv_topiclist_like.setSelected(!TextUtils.equals(topicBean.getIsVote(), "1"));
            }
            TextView tv_topiclist_liked = (TextView) mPostAdapter.getViewByPosition(lastestLikePostion, R.id.liked_num);
            topicBean.setTotalVotes(body.getTotalVotes());
            if (tv_topiclist_liked != null) {
                tv_topiclist_liked.setText(topicBean.getTotalVotes());
            }
            topicBean.setIsVote(status);
        }
        isVotingOk = true;

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode != RESULT_OK) return;
        switch (requestCode){
            case 1:
            case 2:

                if ( null != data) {
                    int itemPosition = data.getIntExtra("itemPosition",0);
                    String isVote = data.getStringExtra("isVote");
                    int totalVotes = data.getIntExtra("PRAISE_NUM",0);
                    TopicBean item = (TopicBean) adapter.getData().get(itemPosition);
                    item.setIsVote(isVote);
                    item.setTotalVotes(String.valueOf(totalVotes));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab:
                // The fab is hidden straight away. It shows again only when a scroll step away
                // from the top reaches onScrolledDown.
                fab.hide();
                recyclerView_userinfo_content.smoothScrollToPosition(0);
                break;
            case R.id.ll_Posts:
                Intent mt = new Intent(this, UserPostActivity.class);
                mt.putExtra("userId", userId);
                startActivity(mt);
                break;
            case R.id.ll_message:
                // Messaging is throttled by UiEventUtil and requires login through loginJudge
                // before the chat opens with this user's id and name.
                if (!UiEventUtil.isClickTimeAllow()){
                    return;
                }
                if (!loginJudge())
                    return;
                Intent intent = ChatActivity.getIntent(this, userId, userName, "0");
                startActivity(intent);
                break;
            case R.id.ll_followings:
                // Both count panels open MyFollowActivity for this user. Only USER_TYPE differs:
                // "following" or "follows".
                startActivity(new Intent(this, MyFollowActivity.class).putExtra("USER_TYPE", "following").putExtra("userId", userId));
                break;
            case R.id.ll_follows:
                startActivity(new Intent(this, MyFollowActivity.class).putExtra("USER_TYPE", "follows").putExtra("userId", userId));
                break;
            case R.id.iv_follow:
                if (!UiEventUtil.isClickTimeAllow()){
                    return;
                }
                if (!loginJudge())
                    return;
                // The dialog is dismissed in onFollowResult. Statuses 0 and 1 send "F"; every
                // other status sends "C". The result then updates followStatus.
                showLoadingDialog();
                if (followStatus != 0 && followStatus != 1) {
                    followPresenter.followUser(HwAccountManager.getInstance().getUserId(), userId, "C");
                } else {
                    followPresenter.followUser(HwAccountManager.getInstance().getUserId(), userId, "F");
                }
                break;
            case R.id.navigationBar:
                finish();
                break;
            case R.id.ll_switch_medal:
                switchMedal();
                break;
        }
    }

    /**
     * Toggles between all medals with an up arrow and at most five with a down arrow. For example,
     * with 8 medals, the first tap shows 8 and the next shows 5. medals must already be set by
     * showUserInfoMedal; the toggle only appears after a non-empty medal response has made the
     * block visible.
     */
    private void switchMedal(){
        if (!isAllMedal){
            isAllMedal = true;
            iv_medal.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up));
            medalAdapter.setNewData(medals);
        }else {
            isAllMedal = false;
            iv_medal.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down));
            if (medals.size() > 5){
                List<MedalBean> subList = medals.subList(0, 5);
                medalAdapter.setNewData(subList);
            }else {
                medalAdapter.setNewData(medals);
            }
        }
    }



}
