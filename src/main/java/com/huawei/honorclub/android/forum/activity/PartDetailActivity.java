/*
 * Shows one forum part's post list under a header with the part's details, a follow button,
 * sub-forum chips, a news banner and hot/new sort tabs. An empty forumId switches to the isQaPart
 * mode, which has no details, chips or banner. Requests go through two presenters, and their
 * results come back through the view callbacks below, which fill the adapter or the header. The
 * sort type, selected sub-forum and forum type are shared fields read by every list request, so
 * initial load, refresh, tab switch, chip tap, load-more and event reloads all ask for the same
 * filtered list. Views must be bound before initData, and setListener must run after initData.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.BaseTopicListAdapter;
import com.huawei.honorclub.android.adapter.CategoryAdapter;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.FollowEventBus;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.NewsBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.PostDetailsFunctionEvent;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.Contract.ForumDetailsContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.forum.presenter.HomePagePresenter;
import com.huawei.honorclub.android.forum.presenter.PartDetailPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IHomePageView;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.luck.picture.lib.tools.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marked with needLogin = false, yet the follow button still checks login on each tap.
 * Implementing three view contracts lets both presenters deliver results here, though many of
 * those callbacks are empty.
 */
@ModelPanel(needLogin = false)
public class PartDetailActivity extends BaseActivity implements View.OnClickListener, ForumDetailsContract.View, IHomePageView, SubForumContract.View {
    private NavigationBar navigationBar;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewContent;
    private TextView textViewHot;
    private TextView textViewNew;
    private View hotLine;
    private View newLine;
    private View headView;
    private TextView tv_part_title;
    private CircleImageView cv_part_img;
    private TextView tv_posts;
    private TextView tv_followings;
    private TextView tv_details;
    private ImageView iv_follow;
    private TextView activity_text;
    private RelativeLayout rl_image_activity;
    private RecyclerView rv_category;
    /**
     * Next page to request for the tab behind textViewNew; showPosts resets it to 2 after page 1
     * loads, and addPosts advances it.
     */
    private int pageIndexNew = 1;
    /**
     * Next page to request for the tab behind textViewHot, kept apart from the other tab's
     * counter.
     */
    private int pageIndexHot = 1;
    /**
     * Sort type sent with every list request: "8" while the hot tab is chosen and "2" for the new
     * tab. It also picks which page counter load-more uses.
     */
    private String currentType = "8";
    /**
     * Set in initData to "9" when forumId is empty and "0" otherwise, then passed unchanged to
     * every list request.
     */
    private String forumType = "0";
    private BaseTopicListAdapter postAdapter;
    private PartDetailPresenter presenter;
    private List<TopicBean> lastData;
    /**
     * A null or empty forumId puts the screen in the isQaPart mode.
     */
    private String forumId;
    private String title = "";
    /**
     * Held per instance, so each open part keeps its own follow status; onDestroy clears it.
     */
    private String followStatus;
    private FloatingActionButton fab;
    private HomePagePresenter homePagePresenter;
    /**
     * First news item from the last showHonorNews, opened when the banner is tapped.
     */
    private NewsBean newsBean;
    private CategoryAdapter categoryAdapter;
    /**
     * Id of the selected sub-forum chip; "" matches the prepended all entry and is restored by
     * onNewIntent.
     */
    private String tagId = "";
    /**
     * Category of the first entry received in getTopPartDetails; it is passed to the post composer
     * only after those details have arrived.
     */
    private String partCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_detail);
        findViewById();
        initData();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        tagId = "";
        currentType = "8";
        findViewById();
        initData();
        setListener();
    }

    /**
     * Builds the launch intent; the name travels as "forumName", which initData reads into title.
     * This static overload is separate from the inherited no-argument getIntent used in initData.
     */
    public static Intent getIntent(Context context, String forumId, String title) {
        Intent intent = new Intent(context, PartDetailActivity.class);
        intent.putExtra("forumId", forumId);
        intent.putExtra("forumName", title);
        return intent;
    }

    /**
     * Inflates a new header on every call, so after onNewIntent the tabs and texts start from the
     * layout's defaults; initData attaches the header to the list.
     */
    private void findViewById() {
        fab = findViewById(R.id.fab);
        navigationBar = findViewById(R.id.navigationBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerViewContent = findViewById(R.id.recyclerView_partDetail_content);
        headView = LayoutInflater.from(this).inflate(com.huawei.honorclub.android.R.layout.headerview_partdetail, null);
        textViewHot = headView.findViewById(R.id.textView_partDetailActivity_hot);
        textViewNew = headView.findViewById(R.id.textView_partDetailActivity_new);
        tv_part_title = headView.findViewById(R.id.tv_part_title);
        cv_part_img = headView.findViewById(R.id.cv_part_img);
        tv_posts = headView.findViewById(R.id.tv_Posts);
        tv_followings = headView.findViewById(R.id.tv_Followings);
        tv_details = headView.findViewById(R.id.tv_details);
        iv_follow = headView.findViewById(R.id.iv_follow);
        hotLine = headView.findViewById(R.id.view_headerForum_hot_line);
        newLine = headView.findViewById(R.id.view_headerForum_new_line);
        rv_category = headView.findViewById(R.id.rv_category);
        rl_image_activity = headView.findViewById(R.id.rl_image_activity);
        activity_text = headView.findViewById(R.id.activity_text);
    }

    private void setListener() {
        fab.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        textViewNew.setOnClickListener(this);
        textViewHot.setOnClickListener(this);
        rl_image_activity.setOnClickListener(this);
        findViewById(R.id.ll_partDetail_sendPost).setOnClickListener(this);
        findViewById(R.id.ll_partDetail_search).setOnClickListener(this);
        swipeRefreshLayout.setHeaderView(createRefreshView());
        // Pull-to-refresh reloads page 1 with the current filters and, outside the isQaPart mode,
        // the news banner as well.
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                presenter.getPostList(1, forumId, currentType, tagId, forumType);
                if (TextUtils.isEmpty(forumId)) {
                    rl_image_activity.setVisibility(View.GONE);
                } else {
                    homePagePresenter.getHonorNews("Forum", 1, forumId);
                }
            }
        });
        // postAdapter must already exist here, which is why setListener runs after initData.
        postAdapter.setEnableLoadMore(true);
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each tab keeps its own counter, so paging one tab does not disturb the other;
                // e.g. after page 1 of the hot list this sends 2.
                int pageIndex = currentType.equals("8") ? pageIndexHot : pageIndexNew;
                presenter.addPostList(forumId, pageIndex, currentType, tagId, forumType);
            }
        }, recyclerViewContent);
        // Restyles the navigation bar on every scroll: transparent with a white back icon and no
        // title at the very top, titled, black and underlined once scrolled.
        recyclerViewContent.addOnScrollListener(new OnVerticalScrollListener() {

            @Override
            void onScrolledToTop() {
                navigationBar.setTitleText("");
                navigationBar.setTitleTextColor(getResources().getColor(R.color.transparent));
                navigationBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                navigationBar.setLeftIcon(getResources().getDrawable(R.drawable.nav_return_white));
            }

            @Override
            void onScrolledDown() {
                if (isQaPart()) {
                    navigationBar.setTitleText(R.string.qa);
                } else {
                    navigationBar.setTitleText(title);
                }
                navigationBar.setTitleTextColor(getResources().getColor(R.color.black));
                navigationBar.setLeftIcon(getResources().getDrawable(R.drawable.selector_img_back));
                navigationBar.setBackground(getResources().getDrawable(R.drawable.bg_underline));
            }
        });

        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Show the back-to-top button once the list is scrolled past the header
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header, so the button appears only after the header and the
                // first post leave the screen; e.g. first visible 2 shows it, while 1 hides it.
                if (firstVisiblePosition > 1) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
    }

    /**
     * Splits scroll callbacks by whether the list can still scroll up; canScrollVertically(-1) is
     * false only at the top. onScrolled is final, so subclasses supply only the two hooks.
     */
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initData() {

        // Uses the inherited no-argument getIntent, which after onNewIntent returns the newest
        // intent.
        if (getIntent() != null) {
            forumId = getIntent().getStringExtra("forumId");
            title = getIntent().getStringExtra("forumName");
        }
        if (isQaPart()) {
            forumType = "9";
        } else {
            forumType = "0";
        }
        tv_part_title.setText(title);
        // New presenters on every call, each taking this activity as its view.
        presenter = new PartDetailPresenter(this, this, this);
        homePagePresenter = new HomePagePresenter(this, this);
        // Created without data; the header and empty view are attached below.
        postAdapter = new BaseTopicListAdapter(this, null);
        recyclerViewContent.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Keeps the header shown together with the empty view, so the tabs and details stay
        // visible when a list is empty.
        postAdapter.setHeaderAndEmpty(true);
        postAdapter.setDisplayTopIcon(true);
        postAdapter.bindToRecyclerView(recyclerViewContent);
        postAdapter.setLoadMoreView(new LoadingMoreView());
        if (postAdapter.getEmptyView() == null) {
            postAdapter.setEmptyView(emptyView);
        }
        postAdapter.addHeaderView(headView);

        showRecyclerLoadingView();
        // Page 1 of the current sort; the answer arrives in showPosts.
        presenter.getPostList(1, forumId, currentType, tagId, forumType);
        navigationBar.setVisibility(View.VISIBLE);
        if (isQaPart()) {// if it is qa
            rl_image_activity.setVisibility(View.GONE);
            rv_category.setVisibility(View.GONE);
            tv_part_title.setText(R.string.qa);
            cv_part_img.setVisibility(View.VISIBLE);
            cv_part_img.setBackgroundResource(R.drawable.icon_qa);
        } else {
            tv_part_title.setText(title);
            rl_image_activity.setVisibility(View.VISIBLE);
            rv_category.setVisibility(View.VISIBLE);
            // Three independent requests whose answers arrive in getTopPartDetails, showSubForums
            // and showHonorNews (or getHonorNewsError).
            presenter.getTopPartDetails(null, forumId);
            presenter.getSubForums(forumId, "");
            homePagePresenter.getHonorNews("Forum", 1, forumId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_partDetail_sendPost: {
                if(forumType == "3"){
                    startActivity(new Intent(this, SendQuestionPostActivity.class));
                }else {
                    Intent intent;
                    if (isQaPart()) {
                        intent = new Intent(this, SendQuestionPostActivity.class);
                    } else {
                        // For a normal part the composer gets title and forumId, plus
                        // partCategoryId once getTopPartDetails has set it.
                        intent = new Intent(this, SendNormalPostActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("forumId", forumId);
                        if(partCategoryId != null) {
                            intent.putExtra("categoryId", partCategoryId);
                        }
                    }
                    startActivity(intent);
                }
                break;
            }
            case R.id.ll_partDetail_search: {
                Intent intent = new Intent(this, NewSearchActivity.class);
                // An empty forumId marks a question search. Otherwise a first-page, ten-item
                // request bean with the signed-in user's id goes under the "forumId" extra in
                // place of a plain string.
                if (TextUtils.isEmpty(forumId)) {
                    intent.putExtra("isQuestionSearch", true);
                } else {
                    RequestForumPostBean bean = new RequestForumPostBean("1", null);
                    bean.setForumId(forumId);
                    bean.setPageIndex("1");
                    bean.setPageSize("10");
                    bean.setLoginUserId(HwAccountManager.getInstance().getUserId());
                    intent.putExtra("forumId", bean);
                    intent.putExtra("isQuestionSearch", false);
                }
                startActivity(intent);
                break;
            }
            case R.id.iv_follow:
                // Rapid repeat taps and signed-out users stop here before any request is made.
                if (!UiEventUtil.isClickTimeAllow())
                    return;

                if (!loginJudge())
                    return;
                // Status "0" sends "F"; any other value, including null before details load, sends
                // "C". The outcome returns through getFollowStatus(boolean).
                if ("0".equals(followStatus)) {
                    showLoadingDialog();
                    presenter.getFollowStatus(forumId, "F");
                } else {
                    showLoadingDialog();
                    presenter.getFollowStatus(forumId, "C");
                }
                break;
            case R.id.textView_partDetailActivity_hot:
                // Acts only when switching tabs: it restyles both tabs, empties the list and
                // reloads page 1 with type "8", keeping tagId and forumType.
                if (!currentType.equals("8")) {
                    hotLine.setVisibility(View.VISIBLE);
                    newLine.setVisibility(View.INVISIBLE);
                    textViewHot.setBackgroundResource(R.drawable.button_round_white);
                    textViewNew.setBackgroundResource(0);
                    textViewNew.setTextColor(getResources().getColor(R.color.other_me_userinfo));
                    textViewHot.setTextColor(Color.BLACK);
                    currentType = "8";
                    postAdapter.setNewData(null);
                    showRecyclerLoadingView();
                    presenter.getPostList(1, forumId, currentType, tagId, forumType);
                }
                break;
            case R.id.textView_partDetailActivity_new:
                // Same switch for type "2": the tab styling is mirrored, and the list is emptied
                // and reloaded from page 1.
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
                    presenter.getPostList(1, forumId, currentType, tagId, forumType);
                }
                break;
            case R.id.fab:
                fab.hide();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewContent.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Far down the list (first visible position 13 or more) the jump is instant;
                // nearer the top it animates, e.g. position 5 smooth-scrolls.
                if (firstVisiblePosition >= 13) {
                    recyclerViewContent.scrollToPosition(0);
                } else {
                    recyclerViewContent.smoothScrollToPosition(0);
                }
                break;
            case R.id.rl_image_activity:
                if (!UiEventUtil.isClickTimeAllow())
                    return;
               // Opens the news item stored by showHonorNews.
               AppJump.jumpTo(this, newsBean);
                break;
            default:
                break;
        }
    }

    private boolean isQaPart() {
        return TextUtils.isEmpty(forumId);
    }

    //登录状态回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean loginStatus) {
        // On a full login the part details are fetched again, so followStatus and the button
        // reflect that user. A cancelled login only closes the dialog, and any other status shows
        // a failure toast.
        dismissLoadingDialog();
        if (loginStatus.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            if (!isQaPart()) {
                presenter.getTopPartDetails(null, forumId);
            }
        } else if (loginStatus.getStatus() == HwAccountManager.LoginStatusBean.STATUS_CANCEL_LOGIN) {
        } else {
            ToastUtils.s(this, getString(R.string.login_failded));
        }
    }

    /**
     * Replaces the list with page 1 of the current sort and sets the current tab's counter to 2,
     * so the next load-more asks for page 2. A null or empty result shows the no-data empty view
     * and leaves an empty list.
     */
    @Override
    public void showPosts(List<TopicBean> data) {
        if (data == null || data.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        swipeRefreshLayout.setRefreshing(false);
        if (currentType.equals("8")) {
            pageIndexHot = 2;
        } else {
            pageIndexNew = 2;
        }
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();
        if (data != null) {
            multiItemEntities.addAll(data);
        }
        postAdapter.setNewData(multiItemEntities);
        postAdapter.loadMoreComplete();
    }

    /**
     * Required by the implemented view contracts; this screen takes no action here, as with the
     * other empty callbacks below.
     */
    @Override
    public void showAdvertisment(List<BannerBean> advertisementRsp) {

    }

    @Override
    public void showSpeedGate(List<SpeedGateBean> speedGateRspList) {

    }

    @Override
    public void showSuperUser(List<SuperUserBean> superUserRspList) {

    }

    /**
     * Appends a later page. The counter advances even when the page comes back empty, and a null
     * or empty page ends load-more for the list.
     */
    @Override
    public void addPosts(List<TopicBean> alldata) {
        if (currentType.equals("8")) {
            pageIndexHot++;
        } else {
            pageIndexNew++;
        }
        if (alldata != null && alldata.size() != 0) {
            List<MultiItemEntity> multiItemEntities = new ArrayList<>();
            if (alldata != null) {
                multiItemEntities.addAll(alldata);
            }
            postAdapter.addData(multiItemEntities);
            postAdapter.loadMoreComplete();
        } else {
            postAdapter.loadMoreEnd();
        }
    }

    /**
     * Prepends a selected all entry with id "" to the received list, changing that list in place,
     * and builds a new chip adapter. A null or empty list leaves the chips as they were.
     */
    @Override
    public void showSubForums(List<SubForums> subForums) {
        if ((subForums != null) && (subForums.size() != 0)) {
            SubForums forums = new SubForums();
            forums.setName(getString(R.string.all));
            forums.setSubForumsId("");
            forums.setSelected(true);
            subForums.add(0, forums);
            categoryAdapter = new CategoryAdapter(subForums);
            rv_category.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            categoryAdapter.bindToRecyclerView(rv_category);
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SubForums item = (SubForums) adapter.getItem(position);
                    // Tapping the already selected chip does nothing; e.g. the first tap on all
                    // matches the initial tagId "" and returns.
                    if (tagId.equals(item.getSubForumsId())) {
                        return;
                    }
                    List<SubForums> data = adapter.getData();
                    for (SubForums forum : data) {
                        forum.setSelected(false);
                    }
                    item.setSelected(true);
                    // A new filter empties the list and reloads page 1 while keeping the current
                    // sort tab and its page counter.
                    tagId = item.getSubForumsId();
                    lastData = null;
                    postAdapter.setNewData(null);
                    showRecyclerLoadingView();
                    presenter.getPostList(1, forumId, currentType, tagId, forumType);
                    adapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Puts the adapter's load-more footer into its failure state.
     */
    @Override
    public void loadMoreFail() {
        postAdapter.loadMoreFail();
    }

    @Override
    public void showHotPosts(ListResponseBean<HotTopicBean> data) {

    }

    @Override
    public void getHotPostsError() {

    }

    @Override
    public void showForYouPosts(List<MultiItemEntity> posts) {

    }

    @Override
    public void getForYouPostsError() {

    }

    /**
     * Only the first news item is shown and kept for the banner tap; with no items the banner is
     * hidden.
     */
    @Override
    public void showHonorNews(HonorNewsResponseBean bean) {
        List<NewsBean> news = bean.getNews();
        if (news.size() > 0) {
            rl_image_activity.setVisibility(View.VISIBLE);
            newsBean = news.get(0);

            String text = newsBean.getTitle();
            activity_text.setText(text);
        } else {
            rl_image_activity.setVisibility(View.GONE);
        }
    }

    /**
     * A failed news request hides the banner.
     */
    @Override
    public void getHonorNewsError() {
        rl_image_activity.setVisibility(View.GONE);
    }

    /**
     * Fills the header from the first forum of the first category and records partCategoryId and
     * followStatus; a null or empty list leaves the header untouched.
     */
    @Override
    public void getTopPartDetails(List<Category> month) {
        if (month != null && !month.isEmpty()) {
            Forum topForyum = month.get(0).getForumList().get(0);
            partCategoryId = month.get(0).getCategoryId();
            tv_part_title.setText(topForyum.getForumName());
            LoadImageTools.loadImage(topForyum.getImageUrl(), cv_part_img, this, R.drawable.header_default);
            tv_posts.setText(getString(R.string.posts) + ": " + topForyum.getTotalPost());
            tv_followings.setText(getString(R.string.followers) + ": " + topForyum.getFollowers());
            tv_details.setText(StringUtils.pureTextReturn(topForyum.getDescription()));
            followStatus = topForyum.getFollowStatus();
            setFollowUI(followStatus);
        }
    }

    /**
     * Any status other than "0", null included, shows the followed drawable.
     */
    private void setFollowUI(String status) {
        if ("0".equals(status)) {
            iv_follow.setBackground(getResources().getDrawable(R.drawable.btn_follow));
        } else {
            iv_follow.setBackground(getResources().getDrawable(R.drawable.btn_follow_slected));
        }
    }

    @Override
    public void followResult(boolean response) {

    }

    /**
     * Result of the follow or unfollow request started in onClick; it closes the loading dialog
     * opened there.
     */
    @Override
    public void getFollowStatus(boolean result) {
        dismissLoadingDialog();
        showUI(result);
    }

    /**
     * On success a FollowEventBus event is posted on the default bus before the local state flips;
     * on failure followStatus and the button stay as they were.
     */
    private void showUI(boolean result) {
        if (result) {
            EventBus.getDefault().post(new FollowEventBus("followSection"));
            // The toggle is based on the cached status, not on the server's reply; if
            // followStatus is null this branch treats the part as followed and sets it to "0".
            if ("0".equals(followStatus)) {
                followStatus = "1";
                showToast(getString(R.string.follow_success));
                iv_follow.setBackground(getResources().getDrawable(R.drawable.btn_follow_slected));
            } else {
                followStatus = "0";
                showToast(getString(R.string.unfollow_success));
                iv_follow.setBackground(getResources().getDrawable(R.drawable.btn_follow));
            }
        } else {
            showToast(getString(R.string.follow_fail));
        }
    }

    /**
     * Retry from the empty view: reloads page 1 with the current sort, chip and forum type.
     */
    @Override
    public void refreshOnEmpty() {
        setRefreshing(swipeRefreshLayout, true);
        presenter.getPostList(1, forumId, currentType, tagId, forumType);
    }

    @Override
    public void goHomeOnEmpty() {
        // Second action of the empty view, leaving this part for MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on destroy along with the rest of this part's state.
        followStatus = null;
    }

    /**
     * A PostDetailsFunctionEvent reloads page 1 with the current filters, and showPosts then
     * replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFunction(PostDetailsFunctionEvent event) {
        presenter.getPostList(1, forumId, currentType, tagId, forumType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request code 3 carries updated view and comment counts for one list item; results other
        // than RESULT_OK were already ignored above.
        switch (requestCode) {
            //用户浏览数、评论数更改
            case 3:
                if (data != null) {
                    // The position indexes the adapter's data, which excludes the header, and
                    // defaults to 0 when the extra is absent.
                    int itemPosition = data.getIntExtra("itemPosition", 0);
                    int viewNum = data.getIntExtra("VIEW_NUM", 0);
                    int commentNum = data.getIntExtra("COMMENT_NUM", 0);
                    TopicBean topicBean = (TopicBean) postAdapter.getData().get(itemPosition);
                    // Counts are stored as strings, e.g. 42 views become "42".
                    topicBean.setTotalViews(String.valueOf(viewNum));
                    topicBean.setTotalReplies(String.valueOf(commentNum));
                    postAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addHomePageData(List<PostBean> posts) {
    }

    @Override
    public void errorView(ApiException e) {
    }

    @Override
    public void showBanner(List<BannerBean> banner) {

    }

    @Override
    public void showContent(List<MultiItemEntity> list) {

    }

}
