/*
 * Shows one event's detail page as a pull-to-refresh, two-column staggered list, with share, like
 * and join buttons along the bottom. The list's headers hold a title block, a content block and a
 * participation line, and the rows below them are entries submitted to the event. getIntent builds
 * the launching intent with a post id and a status. onCreate reads the account, binds the views,
 * builds the presenter and adapter in initData and starts the first refresh. The presenter fills
 * the screen through the view callbacks (showPoster, showTitle, showContent, showComments,
 * showJoinInfo, like, showEmpty, stopRefresh). On finish, the vote state and praise count go back
 * to the caller when the launching intent carried an item position.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostJoinAdapter;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestPraiseBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.forum.presenter.ActivityDetailPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IActivityDetailPostView;
import com.huawei.honorclub.android.net.netApi.PostDetailApiHelper;
import com.huawei.honorclub.android.util.ShareUtil;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;
import com.huawei.honorclub.android.widget.PostDetailHeaderTitleView;
import com.huawei.honorclub.android.widget.PostDetailNavigationBarView;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ResendNetRunnable;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.ResendNetUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@ModelPanel(needLogin = false)
public class ActivityDetailActivity extends BaseActivity implements IActivityDetailPostView {
    private static final String TAG = "ActivityDetailActivity";
    private static final int TWEET_REQUEST_CODE = 9999;
    /**
     * Adapter position of the entry most recently liked: its data index plus the adapter's header
     * layout count, which is the position getViewByPosition expects.
     */
    private int lastestLikePostion;

    /**
     * Extra key written by getIntent and read by getPostIdFromIntent.
     */
    private static final String KEY_POST_ID = "KEY_POST_ID";
    private static final String KEY_STATUS = "";
    /**
     * Rebuilt on every initData call and bound to the postId it was constructed with, so it must
     * be created after the intent extras are read.
     */
    ActivityDetailPresenter presenter;
    /**
     * Entry list adapter; initData adds its three header views and setListener attaches its click
     * handlers, so it must exist before setListener runs.
     */
    private CameraPostJoinAdapter comentAdapter;
    private Unbinder unbinder;
    String userId;
    String nickName;
    String headImage;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    private PostDetailHeaderTitleView titleView;
    private PostDetailHeaderContentView2 contentView2;
    @BindView(R.id.recyclerview)
    public RecyclerView commentRecyclerView;
    @BindView(R.id.navigationBar_postdetail)
    PostDetailNavigationBarView navigationBar_postdetail;
    @BindView(R.id.click_panel)
    LinearLayout clickPanel;

    /**
     * A null bean shows the no-data empty view instead of filling the content header; initData
     * calls this with null so the header starts blank before the request.
     */
    @Override
    public void showContent(PostElementtBean postElementtBean) {
        if (postElementtBean == null) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        } else {
            contentView2.setData(postElementtBean);
        }
    }

    private String postId;
    private boolean isReplying = false;
    private boolean isSubReplying = false;
    private CommentBean targetCommentBean;
    private int subReplyingPosition;
    @BindView(R.id.share_ll)
    LinearLayout shareLL;
    @BindView(R.id.join_ll)
    LinearLayout joinLL;
    @BindView(R.id.like_ll)
    LinearLayout likeLL;
    @BindView(R.id.iv_like)
    ImageView likeIv;

    //作品数据
    private PostElementtBean postElementtBean;

    /**
     * Event status: "2" lets the user join, "1" means not begun, and null or any other value is
     * reported as ended. It is read from the intent first and replaced in showPoster by a
     * non-empty status from the server.
     */
    private String status;

    /**
     * The account values are read before initData so the presenter gets userId. The call order
     * matters: initData needs the bound views, and setListener needs the adapter that initData
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activty_detail);
        HwAccountManager hwAccountManager = HwAccountManager.getInstance();
        userId = hwAccountManager.getCloudUserId();
        nickName = hwAccountManager.getDiaplayName();
        headImage = hwAccountManager.getPhotoUrl();
        initView();
        initData();
        setListener();
    }

    /**
     * setIntent comes first so getPostIdFromIntent and getStatusFromIntent read the new extras
     * before the whole setup runs again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        unbinder = ButterKnife.bind(this);
    }

    private void initData() {
        // A missing id only shows a toast; setup continues and the empty-id branch further down
        // shows the no-data view.
        boolean hasPostId = getPostIdFromIntent();
        if (!hasPostId) {
            showToast(getString(R.string.no_postId));
        }
        getStatusFromIntent();
        LogUtil.d(TAG, "postId: " + this.postId);
        presenter = new ActivityDetailPresenter(this, this, this.postId);
        presenter.setUserId(userId);

        // The navigation bar's right button goes through finish, so closing this way still returns
        // the like result to the caller.
        navigationBar_postdetail.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        comentAdapter = new CameraPostJoinAdapter(this, null);
        // The empty view is set before the empty-id return, so that path still has an empty view
        // to show; with headers-and-empty on, the headers stay visible but the footer does not.
        comentAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        comentAdapter.setHeaderFooterEmpty(true, false);
        // With an empty id the adapter is never attached to the list, no headers are added and no
        // request is made.
        if (TextUtils.isEmpty(this.postId)) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            return;
        }
        WrapStaggeredLayoutManager layoutManager = new WrapStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(layoutManager);
        comentAdapter.bindToRecyclerView(commentRecyclerView);
        // Every item gets a 2 px gap on its right and none on its left; the top and bottom offsets
        // are left unchanged.
        commentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 2;
            }
        });
        // Headers are added in the order title, content, join info, and addHeaderView keeps that
        // order on screen.
        titleView = new PostDetailHeaderTitleView(this);
        comentAdapter.addHeaderView(titleView);
        contentView2 = new PostDetailHeaderContentView2(this);
        comentAdapter.addHeaderView(contentView2);
        View joinInfoView = View.inflate(this, R.layout.headerview_postdetail_joininfo, null);
        comentAdapter.addHeaderView(joinInfoView);
        joinInfo = joinInfoView.findViewById(R.id.join_info);
        // Keeps the headers visible while the list shows its empty view.
        comentAdapter.setHeaderAndEmpty(true);
        comentAdapter.setEnableLoadMore(true);
        // Clears the stored post, title header, content header and entry list before the request,
        // so data from a previous intent does not stay on screen after onNewIntent.
        showPoster(null);
        showTitle(null);
        showContent(null);
        comentAdapter.setNewData(null);
        startRefresh();
    }

    /**
     * The join-info header's text view; it stays null when initData returns early on an empty id,
     * which is why showJoinInfo checks it.
     */
    TextView joinInfo;

    private void setListener() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        // Pulling down shows the spinner and repeats the same request startRefresh makes on first
        // load.
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                startRefresh();
            }
        });

        // Child clicks on an entry row: the avatar opens that user's profile, the like button
        // toggles the user's vote on the entry, and the image does nothing.
        comentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is the data index, so it can index getData directly; the header
                // count is added only for view lookups.
                final CommentBean commentBean = (CommentBean) adapter.getData().get(position);
                final CameraPostJoinAdapter popularRecommendAdapter = (CameraPostJoinAdapter) adapter;
                switch (view.getId()) {
                    case R.id.avatar:
                        if (commentBean != null && !TextUtils.isEmpty(commentBean.getUserId())) {
                            Intent userInfoIntent = new Intent(ActivityDetailActivity.this, UserInfoNewActivity.class);
                            userInfoIntent.putExtra("userId", commentBean.getUserId());
                            ActivityDetailActivity.this.startActivity(userInfoIntent);
                        }
                        break;
                    case R.id.like:    // 点赞 数据提交
                        LogUtil.w(TAG, "点赞参与");
                        // An isVote of 0 sends 1 (like) and any other value sends 2 (unlike); for
                        // example, an entry with isVote 1 sends 2.
                        final int vote = commentBean.getIsVote() == 0 ? 1 : 2;
                        lastestLikePostion = position + popularRecommendAdapter.getHeaderLayoutCount();
                        LogUtil.e(TAG, "lastestLikePostion " + lastestLikePostion);
                        // This final copy lets the asynchronous error handler use the position of
                        // this tap, even if another tap changes lastestLikePostion first.
                        final int likePosition = lastestLikePostion;
                        final TextView likedNum = (TextView) popularRecommendAdapter.getViewByPosition(lastestLikePostion, R.id.liked_num);
                        final ImageView like_iv = (ImageView) popularRecommendAdapter.getViewByPosition(lastestLikePostion, R.id.like);
                        // Only a full login counts; any other state starts login and leaves the
                        // entry untouched.
                        HwAccountManager.LoginStatusBean lastLoginState = HwAccountManager.getInstance(ActivityDetailActivity.this).getLastLoginState();
                        boolean isLogin = lastLoginState != null && lastLoginState.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
                        if (!isLogin) {
                            ActivityDetailActivity.this.login();
                            break;
                        }
                        // Updates the entry before the request is sent: a like with praise count 5
                        // sets isVote 1 and shows 6, and an unlike shows 4.
                        if (vote == 1) {
                            commentBean.setIsVote(1);
                            like_iv.setSelected(true);
                            commentBean.setPraiseNum(commentBean.getPraiseNumInt() + 1);
                            likedNum.setText(String.valueOf(commentBean.getPraiseNumInt()));
                        } else {
                            commentBean.setIsVote(0);
                            like_iv.setSelected(false);
                            commentBean.setPraiseNum(commentBean.getPraiseNumInt() - 1);
                            likedNum.setText(String.valueOf(commentBean.getPraiseNumInt()));
                        }
                        // The success response is ignored because the row already shows the new
                        // state.
                        new PostDetailApiHelper(ActivityDetailActivity.this).setPraise(new RequestPraiseBean(commentBean.getTopicId(), commentBean.getUserId(), vote)).subscribe(new Consumer<BaseResponseBean>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull BaseResponseBean baseResponseBean) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // Only ApiException failures are handled; any other error leaves
                                // the updated row as it is.
                                if (throwable instanceof ApiException) {
                                    ApiException e = (ApiException) throwable;
                                    // Code 4 marks the entry as liked and reselects its icon,
                                    // using the position captured for this tap, if the row is
                                    // still shown.
                                    if (e.code == 4) {
                                        commentBean.setIsVote(1);
                                        ImageView pView = (ImageView) popularRecommendAdapter.getViewByPosition(likePosition, R.id.like);
                                        if (pView != null) {
                                            pView.setSelected(true);
                                        }
                                    } else if (!BaseResponseBean.isNoLogin(e.code)) {
                                        ResendNetRunnable runnable = new ResendNetRunnable(PostDetailApiHelper.class, "setPraise", new RequestPraiseBean(commentBean.getTopicId(), commentBean.getUserId(), vote));
                                        ResendNetUtil.addResendRunnable(ActivityDetailActivity.this, runnable);
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.image:
                        break;
                }
            }
        });

        // Tapping an entry opens its post detail with request code 2, passing the data position as
        // itemPosition so that screen returns its vote result on finish.
        comentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CameraPostJoinAdapter partnerListAdapter = (CameraPostJoinAdapter) adapter;
                CommentBean data = partnerListAdapter.getItem(position);
                // getItem gives null for a position outside the data, and the tap is then ignored.
                if (data == null) {
                    return;
                }
                String id = data.getTopicId();
                if (TextUtils.isEmpty(id)) {
                    LogUtil.w(TAG, "点击随手拍， id 为 0， 非法");
                } else {
                    Intent intent = PostDetailActivity.getIntent(ActivityDetailActivity.this, id);
                    intent.putExtra("itemPosition", position);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    /**
     * ActivityDetailActivity_ViewBinding routes clicks on the share, like and join panels here.
     */
    @OnClick({R.id.share_ll, R.id.like_ll, R.id.join_ll})
    public void onClickvoid(View view) {
        switch (view.getId()) {
            case R.id.share_ll:
                // Sharing needs an id, a loaded post and a non-empty URL; the text sent is the
                // title and URL separated by a newline.
                if (!TextUtils.isEmpty(postId) && postElementtBean != null && !TextUtils.isEmpty(postElementtBean.getPostUrl())) {
                    String msg = String.format("%s\n%s", postElementtBean.getTitle(), postElementtBean.getPostUrl());
                    ShareUtil.share(this, msg);
                }
                return;
            case R.id.join_ll:
                // The status is compared case-insensitively; "2" opens the photo post screen with
                // this post id as the topicId.
                if (status != null && status.equalsIgnoreCase("2")) {
                    //进入随手拍
                    Intent intentTopicTweetsActivity = new Intent(this, SendPhotoPostActivity.class);
                    intentTopicTweetsActivity.putExtra("title", "Snapshot");
                    intentTopicTweetsActivity.putExtra("topicId", this.postId);
                    startActivity(intentTopicTweetsActivity);
                } else if (status != null && status.equalsIgnoreCase("1")) {
                    showToast(getString(R.string.activity_not_begin));
                } else {
                    showToast(getString(R.string.activity_end));
                }
                return;
            case R.id.like_ll:
                // Liking the event requires a full login. The request asks for the opposite of the
                // like icon's current selected state, and the presenter is expected to report back
                // through like().
                HwAccountManager.LoginStatusBean lastLoginState = HwAccountManager.getInstance(this).getLastLoginState();
                boolean isLogin = lastLoginState != null && lastLoginState.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
                if (!isLogin) {
                    login();
                } else if (!TextUtils.isEmpty(postId)) {
                    presenter.setLike(!likeIv.isSelected());
                }
                return;
        }
    }

    /**
     * Returns false only when the extra is absent; an empty string counts as present and is caught
     * later by the TextUtils.isEmpty checks.
     */
    public boolean getPostIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            postId = intent.getStringExtra(KEY_POST_ID);
        }
        return postId != null;
    }


    //获取活动状态
    public void getStatusFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getStringExtra(KEY_STATUS);
        }
    }


    /**
     * Builds the launching intent with the same keys that getPostIdFromIntent and
     * getStatusFromIntent read back.
     */
    public static Intent getIntent(Context context, String postId, String status) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_STATUS, status);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unbinding nulls the bound view fields and removes the three click listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Stores the bean for share, like and finish. A null bean clears it but leaves status
     * unchanged.
     */
    @Override
    public void showPoster(PostElementtBean postDetailBean) {
        if (postDetailBean != null && !TextUtils.isEmpty(postDetailBean.getStatus())) {
            status = postDetailBean.getStatus();
        }
        this.postElementtBean = postDetailBean;
    }

    @Override
    public void showTitle(PostElementtBean postDetailBean) {
        // The title header shows the post's title, author and counts; a null bean resets it.
        titleView.setData((TopicDetail) null);
        // Text fields are set only for a non-null bean, after the title view's own data has been
        // reset.
        if (postDetailBean == null) {
            return;
        }
        ((TextView) titleView.findViewById(R.id.post_title)).setText(postDetailBean.getTitle());
        ((TextView) titleView.findViewById(R.id.text_views)).setText(postDetailBean.getBrowseNum());
        ((TextView) titleView.findViewById(R.id.text_comments)).setText(postDetailBean.getReplyNum());
        ((TextView) titleView.findViewById(R.id.text_likes)).setText(postDetailBean.getPraiseNum());
        ((TextView) titleView.findViewById(R.id.textView_post_time)).setText(postDetailBean.getCreateTime());
        ((TextView) titleView.findViewById(R.id.tv_Name)).setText(postDetailBean.getNickName());
        ((headImageView) titleView.findViewById(R.id.iv_header)).setHeadImagerView(postDetailBean.getHeadImg());
    }

    /**
     * Replaces the whole entry list; null leaves it empty, which shows the empty view.
     */
    @Override
    public void showComments(List<CommentBean> mCommentsBeans) {
        comentAdapter.setNewData(mCommentsBeans);
    }

    @Override
    public void showMoreComments(List<CommentBean> mCommentsBeans) {

    }

    /**
     * Fills the join-info format string with count then limit, for example 12 and 50.
     */
    @Override
    public void showJoinInfo(int count, int limit) {
        if (joinInfo != null) {
            joinInfo.setText(String.format(getString(R.string.camerapost_activity_joininfo_format), count, limit));
        }
    }

    /**
     * Stops the spinner, hides headers and footer along with the empty view, clears the list and
     * resets the join line to 0 and 0.
     */
    @Override
    public void showEmpty() {
        stopRefresh();
        if (comentAdapter != null) {
            setRecyclerEmptyView();
            comentAdapter.setHeaderFooterEmpty(false, false);
            comentAdapter.setNewData(null);
        }
        showJoinInfo(0, 0);
    }

    /**
     * Presenter callback after an event like or unlike. It moves the praise count by one, for
     * example 10 to 11, then refreshes the like icon and the title header; nothing happens if no
     * post is loaded.
     */
    @Override
    public void like(boolean islike) {
        if (postElementtBean != null) {
            if (islike) {
                postElementtBean.setIsVote(true);
                postElementtBean.setPraiseNum(postElementtBean.getPraiseNumInt() + 1);
            } else {
                postElementtBean.setIsVote(false);
                postElementtBean.setPraiseNum(postElementtBean.getPraiseNumInt() - 1);
            }
            showLike(postElementtBean);
            showTitle(postElementtBean);
        }
    }

    @Override
    public void showLike(PostElementtBean postDetailBean) {
        // Any isVote above 0 selects the icon.
        likeIv.setSelected(postDetailBean.getIsVote() > 0);
    }

    @Override
    public void reply(String msg) {
    }

    /**
     * Without a network connection it shows a toast and stops the spinner without making a
     * request. An empty id goes to showEmpty. Otherwise the presenter loads the post and answers
     * through the show callbacks.
     */
    @Override
    public void startRefresh() {
        if (NetworkStateUtil.isNetworkAvalible(this)) {
            if (TextUtils.isEmpty(postId)) {
                comentAdapter.setHeaderFooterEmpty(false, false);
                showEmpty();
                return;
            }
            swipeRefreshLayout.setRefreshing(true);
            comentAdapter.setHeaderFooterEmpty(true, false);
            presenter.getPost(postId);
        } else {
            showToast(getString(R.string.net_error));
            stopRefresh();
        }
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    /**
     * Trims the text-selection menu to copy, select all, paste and paste as plain text by
     * comparing item titles with the platform strings. The ids are collected first because
     * removing items inside the indexed loop would shift the remaining indexes.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        LogUtil.d(TAG, "onActionModeStarted");

        super.onActionModeStarted(mode);
        int size = mode.getMenu().size();
        List<Integer> removeList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LogUtil.d(TAG, mode.getMenu().getItem(i).toString() + " " + mode.getMenu().getItem(i).getItemId());
            MenuItem menuItem = mode.getMenu().getItem(i);
            String name = menuItem.getTitle().toString();
            // 只保留 复制、全选、粘贴、无格式粘贴
            if (name.equals(getString(android.R.string.copy)) ||
                    name.equals(getString(android.R.string.selectAll)) ||
                    name.equals(getString(android.R.string.paste)) ||
                    name.equals(getString(android.R.string.paste_as_plain_text))
            ) {
                continue;
            }
            removeList.add(menuItem.getItemId());
        }

        for (int removeAction : removeList) {
            mode.getMenu().removeItem(removeAction);
        }
    }

    /**
     * When the launching intent carries an itemPosition of 0 or more, the vote (as a string) and
     * the praise count are added to that same intent and returned with RESULT_OK. The default of
     * -1 means the extra is absent, and then no result is set.
     */
    @Override
    public void finish() {
        if (postElementtBean != null) {
            Intent intent = getIntent();
            int itemPosition = intent.getIntExtra("itemPosition", -1);
            if (itemPosition >= 0) {
                intent.putExtra("isVote", String.valueOf(postElementtBean.getIsVote()));
                intent.putExtra("PRAISE_NUM", postElementtBean.getPraiseNumInt());
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
    }

    /**
     * Retry from the empty view shows the spinner and runs the normal refresh.
     */
    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        setRefreshing(swipeRefreshLayout, true);
        startRefresh();
    }

    @Override
    public void goHomeOnEmpty() {
        Intent intentMainActivity = new Intent(this, MainActivity.class);
        startActivity(intentMainActivity);
    }
}
