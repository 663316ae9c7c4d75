/*
 * Builds the forum home screen as one scrolling list. A separate header view holds a banner
 * carousel, a shortcut grid, four ad slots, a news ticker, a hot-post grid and two tab labels, and
 * it is added as the header of the main HomePageAdapter list. HomePresenter fetches each section
 * and reports back through the show*, loadMore*, refresh* and *Failed methods, while
 * FollowUserPresenter handles follow taps and answers through onFollowResult. The field
 * currentType (1 for the recommended tab, 2 for the for-you tab) decides which request load-more,
 * pull-to-refresh and follow events send, and lastData keeps the hidden tab's list. onCreateView
 * binds views, registers with EventBus and builds the header before initData, and onDestroyView
 * undoes the binding and the registration.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.BaseTopicListAdapter;
import com.huawei.honorclub.android.adapter.HomePageAdapter;
import com.huawei.honorclub.android.adapter.HotPostAdapter;
import com.huawei.honorclub.android.adapter.SpeedGateAdapter;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.BannerImageBean;
import com.huawei.honorclub.android.bean.FollowEventBus;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.NewsBean;
import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.FollowContract;
import com.huawei.honorclub.android.forum.Contract.HomeContract;
import com.huawei.honorclub.android.forum.activity.CelebrityHonorFansActivity;
import com.huawei.honorclub.android.forum.activity.HotPostsActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SearchActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.forum.presenter.HomePresenter;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.RollHeaderView;
import com.huawei.honorclub.android.widget.TextViewFLipper;
import com.huawei.honorclub.android.widget.layoutManager.WrapGridLayoutManager;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.AppJumpBean;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>荣耀俱乐部首页的视图</p>
 *
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener, HomeContract.View, FollowContract.View {

    private static final String TAG = "HomePageFragment";

    /**
     * Hidden while the first visible list position is below 2; tapping it hides it and scrolls the
     * list back to position 0.
     */
    @BindView(R.id.fab)
    protected FloatingActionButton fab;
    @BindView(R.id.rl_StatusBar)
    RelativeLayout rl_StatusBar;

    @BindView(R.id.recyclerView_homePageFragment_content)
    protected RecyclerView recyclerViewContent;

    /**
     * Shortcut grid inside the header; showSpeedGate sets its column count from the size of each
     * new list.
     */
    private RecyclerView recyclerViewSpeedGate;

    private HomePageAdapter homePageAdapter;
    private WrapLinearLayoutManager linearLayoutManager;
    /**
     * 推荐列表的页码
     */
    private int loadPage = 1;
    /**
     * 数据
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Released in onDestroyView so the bound views are not held after the view is gone.
     */
    private Unbinder unbinder;
    /**
     * The four ad ImageViews in slot order; setAdvertismentData picks one by its appArea value
     * minus 1, so the add order below must match that numbering.
     */
    private List<ImageView> advertisments;

    private HomePresenter homePresenter;

    private RollHeaderView bannerView;

    private LinearLayout ll_advertisment, ll_advertise_line1, ll_advertise_line2;

    private ImageView imageViewAdvertismentOne, imageViewAdvertismentTwo, imageViewAdvertismentThree,
            imageViewAdvertismentFour;

    private SpeedGateAdapter speedGateAdapter;

    private TextViewFLipper textViewFLipper;

    @BindView(R.id.swipeRefreshLayout_homepage_refresh)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Optional outside listener; every call shown here passes true, from pull-to-refresh, the
     * empty-view retry and the hot-post retry.
     */
    private OnRefreshClickListener onRefreshClickListener;

    private LinearLayout honorNewsLayout;
    private View honorNewDivideView;
    private RelativeLayout rv_home_hot_post_label;

    private RecyclerView hotPostRv;

    private HotPostAdapter hotPostAdapter;

    private EmptyView hotTopicListEmptyView;
    private WrapGridLayoutManager hotPostListLayoutManager;

    private CardView cardViewBanner;

    private RotateAnimation mAnimation;

    private FollowUserPresenter followUserPresenter;

    /**
     * Position in the super-fan list whose follow request is pending; -1 when none. onFollowResult
     * reads it and then resets it.
     */
    private int lastFollowPosition = -1;

    private ImageView imageView_superUser_refresh;

    private boolean isBackToTop;
    private TextView tvRecommendLable;

    private TextView tvForYouLable;
    private View recommendLine;
    private View forYouLine;
    /**
     * Page of the for-you list; it is advanced before a load-more request and stepped back by
     * loadMoreForYouTopicFailed.
     */
    private int forYouPostsPageIndex = 1;
    /**
     * 1 while the recommended tab is shown, 2 while the for-you tab is shown; the tab-label clicks
     * in onClick are the only place it changes.
     */
    private int currentType = 1;
    /**
     * List of the tab that is not on screen, saved on each tab switch so switching back shows it
     * again without a new request.
     */
    private List<MultiItemEntity> lastData;

    /**
     * 超粉的页码
     */
    private int superFansPageIndex = 1;

    /**
     * Inflated once and reused when the fragment's view is recreated; findViewHeadView detaches it
     * from its old parent before it is added again.
     */
    private View headView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载视图
        // ButterKnife
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_homepage, null);
        // Binding comes first because initData uses the bound recyclerViewContent, fab and
        // swipeRefreshLayout.
        unbinder = ButterKnife.bind(this, view);
        // Needed for the two @Subscribe methods at the end; it is paired with the unregister call
        // in onDestroyView.
        EventBus.getDefault().register(this);
        // 初始化视图
        findViewHeadView();
        // Must run after findViewHeadView, because initData adds headView to the adapter and sets
        // up the hot-post grid found inside it.
        initData();
        // 返回View
        return view;
    }

    /**
     * Inflates the header on first use, or detaches the kept one, and then looks up every header
     * child view and sets click listeners on the ad slots, the hot-post label and the two tab
     * labels.
     */
    private void findViewHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(getContext()).inflate(R.layout.headerview_homepage, null);
        } else {
            // A view can have only one parent, and Android throws IllegalStateException when a
            // view that still has one is added again, so the old parent is cleared before the
            // header is re-added in initData.
            ViewGroup parent = (ViewGroup) headView.getParent();
            if (parent != null) {
                parent.removeView(headView);
            }
        }
        recyclerViewSpeedGate = headView.findViewById(R.id.recyclerView_homePageFragment_speedGate);
        bannerView = headView.findViewById(R.id.bannerView_homePageFragment_banner);
        cardViewBanner = headView.findViewById(R.id.cv_home_banner_parent);
        ll_advertisment = headView.findViewById(R.id.ll_homePage_advertisment);
        ll_advertise_line1 = headView.findViewById(R.id.ll_homePage_advertiseLine1);
        ll_advertise_line2 = headView.findViewById(R.id.ll_homePage_advertiseLine2);
        imageViewAdvertismentOne = headView.findViewById(R.id.imageView_homePage_advertisementOne);
        imageViewAdvertismentTwo = headView.findViewById(R.id.imageView_homePage_advertisementTwo);
        imageViewAdvertismentThree = headView.findViewById(R.id.imageView_homePage_advertisementThree);
        imageViewAdvertismentFour = headView.findViewById(R.id.imageView_homePage_advertisementFour);
        rv_home_hot_post_label = headView.findViewById(R.id.rv_home_hot_post_label);
        imageViewAdvertismentOne.setOnClickListener(this);
        imageViewAdvertismentTwo.setOnClickListener(this);
        imageViewAdvertismentThree.setOnClickListener(this);
        imageViewAdvertismentFour.setOnClickListener(this);
        rv_home_hot_post_label.setOnClickListener(this);

        advertisments = new ArrayList<>();
        advertisments.add(imageViewAdvertismentOne);
        advertisments.add(imageViewAdvertismentTwo);
        advertisments.add(imageViewAdvertismentThree);
        advertisments.add(imageViewAdvertismentFour);

        // The banner's card is assumed to have margin layout params; its side margins are taken
        // off the screen width.
        ViewGroup.MarginLayoutParams cardViewMarginLayoutParams = (ViewGroup.MarginLayoutParams) cardViewBanner.getLayoutParams();
        int bannerWidth = SystemUtil.getScreenWidth(getActivity()) - cardViewMarginLayoutParams.leftMargin -
                cardViewMarginLayoutParams.rightMargin;
        // Keeps a 1320:656 width-to-height ratio; for example width 1080 minus margins 24 and 24
        // gives 1032, and 1032 * 656 / 1320 = 512 after integer division. Multiplying before
        // dividing keeps the precision.
        int bannerHeight = bannerWidth * 656 / 1320;
        bannerView.getLayoutParams().height = bannerHeight;
        textViewFLipper = headView.findViewById(R.id.tvf_honor_news);
        honorNewsLayout = headView.findViewById(R.id.ll_home_honor_news);
        honorNewDivideView = headView.findViewById(R.id.view_honor_new_divide);

        hotPostRv = headView.findViewById(R.id.rv_home_hot_posts);

        tvRecommendLable = headView.findViewById(R.id.tv_homePage_recommend);
        // The recommended label starts bold because currentType starts at 1.
        tvRecommendLable.getPaint().setFakeBoldText(true);
        tvForYouLable = headView.findViewById(R.id.tv_homePage_for_you);
        tvRecommendLable.setOnClickListener(this);
        tvForYouLable.setOnClickListener(this);
        recommendLine = headView.findViewById(R.id.view_home_recommend_line);
        forYouLine = headView.findViewById(R.id.view_home_for_you_line);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both presenters take this fragment as their view, so their results come back into the
        // callback methods below.
        followUserPresenter = new FollowUserPresenter(getActivity(), this);
        homePresenter = new HomePresenter(getActivity(), this);

        // HomePageAdapter homePageAdapter
        // 功能：将数据与Adapter结合添加到RecyclerView上
        if (homePageAdapter == null) {
            // The adapter survives view recreation and keeps its data; it is only built on the
            // first pass.
            homePageAdapter = new HomePageAdapter(this, dataList);
        }
        // LinearLayoutManager
        linearLayoutManager = new WrapLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewContent.setLayoutManager(linearLayoutManager);
        // Adapter
        homePageAdapter.bindToRecyclerView(recyclerViewContent);

        // 头部和空行也显示
        homePageAdapter.setHeaderAndEmpty(true);
        homePageAdapter.setDisplayForumName(true);
        // The empty view is set only once, so a recreated view keeps the one already attached.
        if (homePageAdapter.getEmptyView() == null) {
            homePageAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        // Safe to add each time because findViewHeadView has already detached headView from any
        // earlier parent.
        homePageAdapter.addHeaderView(headView);
        // 上拉加载
        homePageAdapter.setEnableLoadMore(true);
        homePageAdapter.setLoadMoreView(new LoadingMoreView());
        homePageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Avatar and forum-name taps fall through to the same branch, which hands the
                    // view id and the tapped TopicBean to BaseTopicListAdapter.onChildItemClick.
                    case R.id.headIv_hms_post_header:
                        //点击头像
                    case R.id.ll_post_forum_name:
                        //点击版块名
                        TopicBean topicBean = (TopicBean) homePageAdapter.getItem(position);
                        ((BaseTopicListAdapter) adapter).onChildItemClick(view.getId(), topicBean);
                        break;

                    case R.id.imageView_superUser_personImg:
                        topicBean = (TopicBean) homePageAdapter.getItem(position);
                        Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
                        intent.putExtra("userId", topicBean.getCreateUser().getUserId());
                        startActivity(intent);
                        break;
                    case R.id.iv_more:
                    case R.id.tv_More:
                        Intent intent1 = new Intent(getActivity(), CelebrityHonorFansActivity.class);
                        startActivity(intent1);
                        break;
                    // Asks for the next super-fan page and shows a loading state until
                    // refreshSuperFans runs; that callback stops the loading and wraps back to
                    // page 1 when a later page comes back empty.
                    case R.id.imageView_superUser_refresh:
                        Log.e(TAG, "onItemChildClick: refresh...");
                        superFansPageIndex++;
                        // 显示Loading状态
                        homePageAdapter.startLoading();
                        // 网络请求
                        homePresenter.getSuperUser(superFansPageIndex);

                        break;
                }
            }
        });
        homePageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter of the active tab is raised before the request, and the
                // matching loadMore*Failed callback lowers it again, so a retry asks for the same
                // page; e.g. loadPage 1 becomes 2 for the request and returns to 1 on failure.
                switch (currentType) {
                    case 1:
                        loadPage++;
                        // 请求网络
                        homePresenter.getHomePageTopics(loadPage);
                        break;
                    case 2:
                        forYouPostsPageIndex++;
                        // The for-you request is sent only when checkLogin passes; the counter has
                        // already been raised either way.
                        if (checkLogin()) {
                            String userId = HwAccountManager.getInstance().getUserId();
                            // 网络请求
                            homePresenter.getForYouTopics(userId, forYouPostsPageIndex, 10);
                        }
                        break;
                }
            }
        }, recyclerViewContent);
        homePageAdapter.setOnSuperUserClickListener(new HomePageAdapter.OnSuperUserClickListener() {
            @Override
            public void onSuperUserListener(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imageView_homePage_superuser2_headImg:
                        // Returns early when isClickTimeAllow reports false, and again when
                        // checkLogin fails, before opening the user's profile.
                        if (!UiEventUtil.isClickTimeAllow()) {
                            return;
                        }
                        if (!checkLogin()) {
                            return;
                        }
                        Log.e(TAG, "onItemChildClick: headImg");
                        SuperFan superFan = (SuperFan) adapter.getData().get(position);
                        Intent intent1 = new Intent(getActivity(), UserInfoNewActivity.class);
                        intent1.putExtra("userId", superFan.getUser().getUserId());
                        startActivity(intent1);
                        break;
                    case R.id.textView_homePage_superuser2_follow:
                        if (!UiEventUtil.isClickTimeAllow()) {
                            return;
                        }
                        Log.e(TAG, "onItemChildClick: follow");
                        // Follow taps pass through a separate loginJudge check before any request
                        // is made.
                        if (!loginJudge()) {
                            return;
                        }
                        superFan = (SuperFan) adapter.getItem(position);
                        // isFollow "1" or "2" sends action "C", "0" sends action "F", and any
                        // other value sends no request; the position is still recorded below.
                        if ("1".equals(superFan.getIsFollow()) || "2".equals(superFan.getIsFollow())) {
                            followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(), superFan.getUser().getUserId(), "C");
                        } else if ("0".equals(superFan.getIsFollow())) {
                            // 网络请求
                            followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(), superFan.getUser().getUserId(), "F");
                        }
                        // 记录刷新的位置
                        lastFollowPosition = position;
                        break;
                }
            }
        });

        // Pauses the banner carousel while the banner is scrolled fully out of the window above,
        // and resumes it otherwise.
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] location = new int[2];
                bannerView.getLocationInWindow(location);
                // A window y of exactly 0 leaves the roll state as it is.
                if (location[1] == 0) {
                    return;
                }
                // The banner's bottom edge is above the window; e.g. y -600 with height 512 gives
                // -88, so the roll stops.
                if (location[1] + bannerView.getHeight() < 0) {

                    bannerView.stopRoll();
                } else {
                    bannerView.startRoll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions 0 and 1 must both be scrolled past before the button appears; position
                // 0 is the header.
                if (linearLayoutManager.findFirstVisibleItemPosition() >= 2) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab.hide();
                // Past position 25 the list jumps straight to the top instead of smooth-scrolling
                // through every item in between.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 25) {
                    recyclerViewContent.scrollToPosition(0);
                } else {
                    recyclerViewContent.smoothScrollToPosition(0);
                }
            }
        });

        // SuperSwipeRefreshLayout SwipeRefreshLayout
        // 功能：刷新页面，加载数据
        swipeRefreshLayout.setHeaderView(createRefreshView());
        // Pull-to-refresh reloads the banner, the shortcut grid and the hot posts, then the list
        // of whichever tab is active.
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                // With no network the indicator is closed at once and no request is sent.
                if (!NetworkStateUtil.isNetworkAvalible(getContext())) {
                    showToast(R.string.net_error);
                    setRefreshing(swipeRefreshLayout, false);
                    return;
                }
                if (onRefreshClickListener != null) {
                    onRefreshClickListener.onRefreshClick(true);
                }
                homePresenter.getHomeBanner();
                homePresenter.getSpeedGateList();
                homePresenter.getHotPosts();
                // The recommended refresh needs no page reset here because showHomePageContent
                // sets loadPage back to 1; the for-you page is reset by hand before its first-page
                // request.
                switch (currentType) {
                    case 1:  //刷新推荐页
                        homePresenter.getHomeContent();
                        break;
                    case 2:
                        forYouPostsPageIndex = 1;
                        if (checkLogin()) {
                            String userId = HwAccountManager.getInstance().getUserId();
                            homePresenter.getForYouTopics(userId, forYouPostsPageIndex, 10);
                        }
                        break;
                }
            }
        });

        // 网络请求
        initHotTopicAdapter();
        // First load shows the loading view and requests every section; the for-you list is not
        // requested until its tab is chosen.
        showRecyclerLoadingView();
        homePresenter.getHomeBanner();
        homePresenter.getSpeedGateList();
        homePresenter.getHomeContent();
        homePresenter.getHonorNews();
        homePresenter.getHotPosts();

    }

    /**
     * 回到顶部操作
     */
    public void scrollToTop() {
        // Null until initData has run, so calls that come before the view exists do nothing.
        if (linearLayoutManager == null) {
            return;
        }
        // 返回顶部操作
        if (linearLayoutManager.findFirstVisibleItemPosition() > 25) {
            recyclerViewContent.scrollToPosition(0);
        } else {
            recyclerViewContent.smoothScrollToPosition(0);
        }
    }


    /**
     * Loads each ad bean's image into the slot given by its appArea (1 to 4 maps to index 0 to 3).
     * A row is shown only when both of its slots got a non-empty URL; e.g. areas 1, 2 and 3 with
     * URLs show row one and hide row two.
     */
    private void setAdvertismentData(List<BannerBean> bannerBeans) {
        boolean haveAdvertismentOne = false;
        boolean haveAdvertismentTwo = false;
        boolean haveAdvertismentThree = false;
        boolean haveAdvertismentFour = false;
        for (int i = 0; i < bannerBeans.size(); i++) {
            switch (Integer.parseInt(bannerBeans.get(i).getAppArea()) - 1) {
                case 0:
                    if (!TextUtils.isEmpty(bannerBeans.get(i).getImgUrl())) {
                        haveAdvertismentOne = true;
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(bannerBeans.get(i).getImgUrl())) {
                        haveAdvertismentTwo = true;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(bannerBeans.get(i).getImgUrl())) {
                        haveAdvertismentThree = true;
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(bannerBeans.get(i).getImgUrl())) {
                        haveAdvertismentFour = true;
                    }
                    break;
                default:
                    break;
            }
            // The image load runs for every bean, including ones with an empty URL, which then
            // show the placeholder drawable.
            LoadImageTools.loadImage(bannerBeans.get(i).getImgUrl(),
                    advertisments.get(Integer.parseInt(bannerBeans.get(i).getAppArea()) - 1),
                    getActivity(), R.drawable.place_holder_default);
        }
        if (haveAdvertismentOne && haveAdvertismentTwo) {
            ll_advertise_line1.setVisibility(View.VISIBLE);
        } else {
            ll_advertise_line1.setVisibility(View.GONE);
        }
        if (haveAdvertismentThree && haveAdvertismentFour) {
            ll_advertise_line2.setVisibility(View.VISIBLE);
        } else {
            ll_advertise_line2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel rolls only while the fragment is started; onStop stops it. bannerView is
        // null before the header exists.
        if (bannerView != null)
            bannerView.startRoll();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null)
            bannerView.stopRoll();
    }

    @Override
    public void showBanner(final List<Banner> bannerList) {
        // A null or empty list hides the banner and leaves the earlier click listener in place.
        if (bannerList == null || bannerList.size() == 0) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setImgUrlData(getBannerUrlList(bannerList), true);
        bannerView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void headerViewClick(int currentPosition) {
                // currentPosition indexes the list captured here; getBannerUrlList keeps the same
                // order, so the indexes line up.
                Banner banner = bannerList.get(currentPosition);
                AppJump.jumpTo((BaseActivity) getActivity(), banner);
            }
        });
        bannerView.startRoll();
    }

    @Override
    public void showSpeedGate(final List<Banner> bannerList) {
        if (bannerList == null || bannerList.size() == 0) {
            recyclerViewSpeedGate.setVisibility(View.GONE);
            return;
        }
        recyclerViewSpeedGate.setVisibility(View.VISIBLE);
        // Uses at most 4 columns; e.g. 3 entries give 3 columns and 6 entries give 4 columns over
        // two rows.
        int rvNum = 4;
        if (bannerList.size() < 4) {
            rvNum = bannerList.size();
        }
        recyclerViewSpeedGate.setLayoutManager(new WrapGridLayoutManager(getContext(), rvNum));
        // The adapter and its click listener are made once; later lists only replace its data.
        if (speedGateAdapter == null) {
            speedGateAdapter = new SpeedGateAdapter(getContext(), bannerList);
            speedGateAdapter.bindToRecyclerView(recyclerViewSpeedGate);
            speedGateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int adapterPosition) {
                    Banner banner = (Banner) adapter.getItem(adapterPosition);
                    AppJump.jumpTo((BaseActivity) getActivity(), banner);
                }
            });
        } else {
            speedGateAdapter.setNewData(bannerList);
        }

    }

    @Override
    public void showHonorNews(final List<NewsBean> newsBeans) {
        if (newsBeans == null || newsBeans.size() == 0) {
            honorNewsLayout.setVisibility(View.GONE);
            honorNewDivideView.setVisibility(View.GONE);
            return;
        }
        honorNewsLayout.setVisibility(View.VISIBLE);
        honorNewDivideView.setVisibility(View.VISIBLE);
        List<AppJumpBean> data = new ArrayList<>();
        data.addAll(newsBeans);
        textViewFLipper.setData((BaseActivity) getActivity(), data);
        // The ticker flips only when there is more than one news item.
        if (data.size() > 1) {
            textViewFLipper.startFlipping();
        }
    }


    @Override
    public void showHotTopics(List<HotTopicBean> hotTopicBeans) {
        // An empty result shows the refreshable empty view and leaves the grid's old data in
        // place.
        if (hotTopicBeans == null || hotTopicBeans.size() == 0) {
            hotTopicListEmptyView.setEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH);
        } else {
            hotPostAdapter.setNewData(hotTopicBeans);
        }
    }

    /**
     * Creates the two-column hot-post grid, its adapter, its empty view and its click handlers
     * once; the null checks make later calls do nothing.
     */
    private void initHotTopicAdapter() {
        if (hotPostListLayoutManager == null) {
            hotPostListLayoutManager = new WrapGridLayoutManager(getContext(), 2);
        }
        if (hotPostAdapter == null) {
            // Starts with no data; showHotTopics fills it.
            hotPostAdapter = new HotPostAdapter(getContext(), null);
            hotTopicListEmptyView = new EmptyView(getContext(), new EmptyView.OnEmptyListener() {
                @Override
                public void refreshOnEmpty() {
                    // The empty view's retry fetches the hot posts again and shows the empty
                    // view's loading state until the result arrives.
                    homePresenter.getHotPosts();
                    hotTopicListEmptyView.loadingView();
                    if (onRefreshClickListener != null) {
                        onRefreshClickListener.onRefreshClick(true);
                    }
                }

                @Override
                public void goBackOnEmpty() {

                }

                @Override
                public void goHomeOnEmpty() {

                }
            });
            if (hotPostAdapter.getEmptyView() == null) {
                hotPostAdapter.setEmptyView(hotTopicListEmptyView);
            }
            hotPostRv.setLayoutManager(hotPostListLayoutManager);
            hotPostAdapter.bindToRecyclerView(hotPostRv);
            hotPostAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Item taps open the post's detail screen by its topic id.
                    HotTopicBean hotTopicBean = hotPostAdapter.getData().get(position);

                    Intent intent = PostDetailActivity.getIntent(getContext(), hotTopicBean.getTopicId());

                    getContext().startActivity(intent);
                }
            });

            hotPostAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    HotTopicBean hotTopicBean = hotPostAdapter.getData().get(position);
                    // Topic type "17" or "S" opens MainActivity with a "snapshot" extra; any other
                    // type opens the forum detail screen by forum id and name.
                    if (hotTopicBean.getTopicType().equals("17") || hotTopicBean.getTopicType().equals("S")) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("snapshot", "snapshot");
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = PartDetailActivity.getIntent(getContext(), hotTopicBean.getForumId(), hotTopicBean.getForumName());
                        getContext().startActivity(intent);
                    }
                }
            });

        }
    }


    /**
     * 从帖子详情返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK update the list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 3 carries the post's list position and its view and comment counts, all
            // defaulting to 0. The position indexes adapter data, which excludes the header, and
            // the item there is cast to TopicBean.
            case 3:
                if (data == null) {
                    return;
                }
                int pos = data.getIntExtra("itemPosition", 0);
                int viewNum = data.getIntExtra("VIEW_NUM", 0);
                int commentNum = data.getIntExtra("COMMENT_NUM", 0);
                TopicBean topicBean = (TopicBean) homePageAdapter.getData().get(pos);
                topicBean.setTotalViews(String.valueOf(viewNum));
                topicBean.setTotalReplies(String.valueOf(commentNum));
                homePageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void showHomePageContent(List<MultiItemEntity> multiItemEntityList) {
        // An empty result shows the empty view, but the list below is still replaced with it.
        if (multiItemEntityList == null || multiItemEntityList.isEmpty()) {
            setRecyclerEmptyView();
        }
        // A fresh first page of the recommended list, so paging restarts from 1.
        loadPage = 1;
        // dataList now points at this list, so refreshSuperUser searches the list that is on
        // screen.
        this.dataList = multiItemEntityList;
        setRefreshing(swipeRefreshLayout, false);
        homePageAdapter.setNewData(multiItemEntityList);
    }

    @Override
    public void refreshSuperFans(List<SuperFan> superFans) {
        //防止超粉刷新中停了
        homePageAdapter.stopLoading();
        if (superFans == null || superFans.isEmpty()) {
            // An empty later page means the end of the super-fan list was passed, so paging
            // restarts at page 1. An empty first page is not requested again.
            if (superFansPageIndex > 1) {
                superFansPageIndex = 1;
                homePresenter.getSuperUser(superFansPageIndex);
            }
        } else {
            // A non-empty page replaces the super-fan row with the new fans.
            refreshSuperUser(superFans);
        }
    }

    @Override
    public void showForYouTopics(List<MultiItemEntity> multiItemEntityList) {
        // Replaces the whole list with the result, then uses the page number to decide how to show
        // an empty result.
        setRefreshing(swipeRefreshLayout, false);
        homePageAdapter.setNewData(multiItemEntityList);
        // An empty first page shows the for-you error view; an empty later page marks the end of
        // loading.
        if (multiItemEntityList.isEmpty()) {
            if (forYouPostsPageIndex == 1) {
                setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_FOR_YOU_ERROR);
            } else {
                homePageAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void requestTopicsFailed(boolean networkError) {
        // Any failed first-page load closes the refresh indicator and shows the default empty
        // view, whether or not it was a network error.
        setRefreshing(swipeRefreshLayout, false);
        setRecyclerEmptyView();
    }

    @Override
    public void loadMoreHomePageTopics(List<MultiItemEntity> multiItemEntityList) {
        // An empty page means there is nothing more; loadMoreEnd stops further load-more requests.
        if (multiItemEntityList == null || multiItemEntityList.size() == 0) {
            homePageAdapter.loadMoreEnd();
            return;
        }
        homePageAdapter.addData(multiItemEntityList);
        homePageAdapter.loadMoreComplete();
    }


    @Override
    public void loadMoreForYouTopics(List<MultiItemEntity> multiItemEntityList) {
        if (multiItemEntityList == null || multiItemEntityList.size() == 0) {
            homePageAdapter.loadMoreEnd();
            return;
        }
        homePageAdapter.addData(multiItemEntityList);
        homePageAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreHomeTopicFailed() {
        // Undoes the increment made in onLoadMoreRequested, so the next attempt asks for the same
        // page.
        loadPage--;
        homePageAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreForYouTopicFailed() {
        forYouPostsPageIndex--;
        homePageAdapter.loadMoreFail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the binding made in onCreateView and the EventBus registration, so no events reach
        // a destroyed view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one BannerImageBean per banner, each with num 0, in the same order as the input, so
     * carousel positions match bannerList indexes.
     */
    private List<BannerImageBean> getBannerUrlList(List<Banner> bannerList) {
        List<BannerImageBean> bannerImageList = new ArrayList<>();

        for (Banner banner : bannerList) {
            BannerImageBean bannerImageBean = new BannerImageBean();
            bannerImageBean.setUrl(banner.getBannerImg());
            bannerImageBean.setNum(0);
            bannerImageList.add(bannerImageBean);
        }
        return bannerImageList;
    }

    /**
     * Wraps the new fans in one ListSuperUserBean and swaps it in for each row of item type 4 in
     * dataList. Collections.replaceAll replaces every element equal to the found row. The whole
     * adapter is then redrawn.
     */
    private void refreshSuperUser(List<SuperFan> superUserBeans) {
        ListSuperUserBean listSuperUserBean = new ListSuperUserBean();
        listSuperUserBean.setResultList(superUserBeans);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItemType() == 4) {
                Collections.replaceAll(dataList, dataList.get(i), listSuperUserBean);
            }
        }
        homePageAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the header clicks: search, hot-post label and the two tab labels. A tab click does
     * nothing when that tab is already active.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_headViewForum_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("isQuestionSearch", false);
                startActivity(intent);
                break;
            case R.id.rv_home_hot_post_label:
                startActivity(new Intent(getContext(), HotPostsActivity.class));
                break;
            // Saves the shown list in temp, sets currentType, restores lastData if it has items or
            // else loads, and then stores temp in lastData. E.g. the first switch has lastData
            // null, so for-you is fetched and the recommended list is kept; switching back
            // restores it.
            case R.id.tv_homePage_for_you: { //切换到为你推荐
                if (currentType != 2) {
                    forYouLine.setVisibility(View.VISIBLE);
                    recommendLine.setVisibility(View.INVISIBLE);
                    tvRecommendLable.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    tvRecommendLable.getPaint().setFakeBoldText(false);
                    tvForYouLable.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    tvForYouLable.getPaint().setFakeBoldText(true);
                    List<MultiItemEntity> temp = homePageAdapter.getData();
                    currentType = 2;
                    if (lastData != null && !lastData.isEmpty()) {
                        homePageAdapter.setNewData(lastData);
                    } else {
                        // A logged-out user gets an empty list with the for-you error view and no
                        // request.
                        if (!isLogin()) {
                            homePageAdapter.setNewData(null);
                            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_FOR_YOU_ERROR);
                        } else {
                            showRecyclerLoadingView();
                            if (checkLogin()) {
                                String userId = HwAccountManager.getInstance().getUserId();
                                // A tab switch always asks for page 1 with 10 items, whatever
                                // forYouPostsPageIndex holds.
                                homePresenter.getForYouTopics(userId, 1, 10);
                            }
                        }
                    }
                    lastData = temp;
                }
            }
            break;
            case R.id.tv_homePage_recommend: {
                if (currentType != 1) {
                    recommendLine.setVisibility(View.VISIBLE);
                    forYouLine.setVisibility(View.INVISIBLE);
                    tvRecommendLable.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    tvRecommendLable.getPaint().setFakeBoldText(true);
                    tvForYouLable.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    tvForYouLable.getPaint().setFakeBoldText(false);
                    List<MultiItemEntity> temp = homePageAdapter.getData();
                    currentType = 1;
                    if (lastData != null && !lastData.isEmpty()) {
                        homePageAdapter.setNewData(lastData);
                    } else {
                        // With no saved recommended list, the list is cleared and page 1 is
                        // fetched again.
                        homePageAdapter.setNewData(null);
                        showRecyclerLoadingView();
                        homePresenter.getHomeContent();
                    }
                    lastData = temp;
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * 点击空白页面按钮加载
     */
    @Override
    public void refreshOnEmpty() {
        // The empty-view retry reloads the header sections and the recommended list; honor news
        // and the for-you list are not requested here.
        super.refreshOnEmpty();
        showRecyclerLoadingView();
        homePresenter.getHomeBanner();
        homePresenter.getSpeedGateList();
        homePresenter.getHotPosts();
        homePresenter.getHomeContent();
        if (onRefreshClickListener != null) {
            onRefreshClickListener.onRefreshClick(true);
        }
    }

    @Override
    public void onFollowResult(FollowUserResponseBean responseBean) {
        // A null or failed response shows the failure toast and clears the pending position
        // without changing any item.
        if (responseBean == null || !responseBean.isSuccess()) {
            showToast(getString(R.string.follow_fail));
            lastFollowPosition = -1;
            return;
        }
        // 刷新关注信息
        // 刷新的类型
        String refresh = responseBean.getFollowStatus();
        // lastFollowPosition indexes the adapter's super-fan list that was tapped.
        SuperFan superFan = homePageAdapter.getSuperUserBeans().get(lastFollowPosition);
        // Status "2" sets isFollow "1", "0" or "1" sets "0", and "3" sets "2"; any other status
        // leaves the item as it was.
        if (refresh.equals("2")) {
            //关注成功，变为已关注状态
            superFan.setIsFollow("1");
        } else if (refresh.equals("0") || refresh.equals("1")) {
            //参考fans界面
            superFan.setIsFollow("0");
        } else if (refresh.equals("3")) {
            //之前未关注状态，现在已关注，变成互相状态
            superFan.setIsFollow("2");
        }
        homePageAdapter.notifySuperUserBeanChange();
        // Status 0 or 1 shows the unfollow toast and any other status shows the follow toast; the
        // status must be a number here.
        if (Integer.parseInt(refresh) == 1 || Integer.parseInt(refresh) == 0) {
            showToast(getString(R.string.unfollow_success));
        } else {
            showToast(getString(R.string.follow_success));
        }
        // Puts super-fan paging back at its first page after a follow change.
        superFansPageIndex = 1;
        lastFollowPosition = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowSection(FollowEventBus bus) {
        // Reloads the current for-you page when a "followSection" event arrives while the for-you
        // tab is active; on the other tab the event is ignored.
        if (currentType == 2 && bus.getFollow().equals("followSection")) {
            homePresenter.getForYouTopics(HwAccountManager.getInstance().getUserId(), forYouPostsPageIndex, 10);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean loginStatusBean) {
        dismissLoadingDialog();
        // After a full login, page 1 of the super fans is requested only while the fragment is
        // resumed; the loading dialog is dismissed for every status.
        if (loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN && isResumed()) {
            homePresenter.getSuperUser(1);
        }
    }

    public void setOnRefreshClickListener(OnRefreshClickListener onRefreshClickListener) {
        this.onRefreshClickListener = onRefreshClickListener;
    }

    /**
     * Callback through which this fragment tells its host that a refresh was started.
     */
    public interface OnRefreshClickListener {
        void onRefreshClick(boolean networkError);
    }

}
