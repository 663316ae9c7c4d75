/*
 * Shows one forum thread and lets the user reply to it, to one of its comments, or to a reply
 * under a comment. `initData` fills one adapter with four header views (title, content, voting,
 * suggested threads) above a paged comment list. `startRefresh` then asks `TopicDetailPresenter`
 * for data, and the presenter answers through the `show*` and `on*Result` callbacks, which update
 * the headers, the list and the counters. Clicks record the target comment in
 * `currentCommentIndex`, `currentSubCommentIndex` and the reply flags, and presenter callbacks
 * later read them to know which row to change. `getReplyType` turns those flags into the request
 * built by the send button. `switchPanelMode` controls the visibility of every part of the bottom
 * bar.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CommentAdapter;
import com.huawei.honorclub.android.adapter.SendCommentImgAdapter;
import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.PostDetailsFunctionEvent;
import com.huawei.honorclub.android.bean.RandomTopic;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestCreatePostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSubPostBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftDeleteBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftSaveBean;
import com.huawei.honorclub.android.bean.response_bean.SubPostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.FollowContract;
import com.huawei.honorclub.android.forum.Contract.TopicDetailContract;
import com.huawei.honorclub.android.forum.presenter.DraftPresenter;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.forum.presenter.TopicDetailPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IDraftView;
import com.huawei.honorclub.android.forum.viewInterface.ISubPostInterface;
import com.huawei.honorclub.android.image.GlideEngine;
import com.huawei.honorclub.android.util.AitStringUtil;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.PopupwindowUtil;
import com.huawei.honorclub.android.util.ShareUtil;
import com.huawei.honorclub.android.util.SoftKeyBoardUtil;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.BadgeView;
import com.huawei.honorclub.android.widget.EmojiSelectView;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.MultiPostEditText;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;
import com.huawei.honorclub.android.widget.PostDetailHeaderGuessView;
import com.huawei.honorclub.android.widget.PostDetailHeaderTitleView;
import com.huawei.honorclub.android.widget.PostDetailHeaderVotingView;
import com.huawei.honorclub.android.widget.PostDetailNavigationBarView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that serves as the view for the thread and follow presenters, handles clicks for the
 * comment popup and the answer dialog, and receives sub-reply requests from the comment adapter.
 */
@ModelPanel(needLogin = false)
public class PostDetailActivity extends PicObtainActivity1 implements TopicDetailContract.View, FollowContract.View,
        View.OnClickListener, IDraftView, ISubPostInterface {

    private static final String TAG = "PostDetailActivity";
    /**
     * Intent extra holding the thread id; `getPostIdFromIntent` reads it, and the static
     * `getIntent` factories write it.
     */
    private static final String KEY_POST_ID = "KEY_POST_ID";
    /**
     * Intent extra holding the id of a comment to jump to; when present, `startRefresh` loads the
     * page around that comment instead of the first page.
     */
    private static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    private static final String KEY_COMMENT_INDEX = "KEY_COMMENT_INDEX";
    private static final String KEY_COMMENT_ID_READSETTING = "KEY_COMMENT_ID_READSETTING";

    private static final int TWEET_REQUEST_CODE = 9999;


    /**
     * Modes for `switchPanelMode`. STATUS_CLICK shows the collapsed click bar. The INPUT modes
     * show the input panel with plain text, picture options, the emoji grid or the keyboard.
     * STATUS_NO_DATA hides both bars.
     */
    private static final int STATUS_CLICK = 0;
    private static final int STATUS_INPUT_NORMAL = 1;
    private static final int STATUS_INPUT_PIC = 2;
    private static final int STATUS_INPUT_FACE = 3;
    private static final int STATUS_INPUT_KEYBOARD = 4;
    private static final int STATUS_NO_DATA = -1;

    /**
     * Shows the header block first and the comments after it, so data indexes and adapter
     * positions differ by `getHeaderLayoutCount()`.
     */
    @BindView(R.id.recyclerview)
    RecyclerView commentRecyclerView;
    @BindView(R.id.recyclerview_sendPost_pics)
    RecyclerView recyclerViewPics;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in `initData`; the scroll code briefly sets stackFromEnd on it to bring a row up to
     * the bottom, then resets it.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created only once per activity; a later `initData` from `onNewIntent` reuses it after
     * stripping its headers and footers.
     */
    private CommentAdapter comentAdapter;

    @BindView(R.id.navigationBar_postdetail)
    PostDetailNavigationBarView navigationBar_postdetail;
    private PostDetailHeaderTitleView titleView;
    private PostDetailHeaderContentView2 contentView2;
    private PostDetailHeaderVotingView votingView;
    private PostDetailHeaderGuessView guessView;
    /**
     * Holds the pictures waiting to be sent; its list sets the limit of 9 pictures and supplies
     * the img tags in `getPostHtmlString`.
     */
    private SendCommentImgAdapter sendCommentImgAdapter;
    @BindView(R.id.btn_plus)
    ImageView plusBtn;
    @BindView(R.id.edittext)
    MultiPostEditText editText;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.bv_like)
    BadgeView bv_like;
    @BindView(R.id.bv_comment)
    BadgeView bv_comment;

    @BindView(R.id.iv_like)
    ImageView iv_like;

    private Unbinder unbinder;

    @BindView(R.id.fl_input)
    FrameLayout flPanel;

    @BindView(R.id.click_panel)
    LinearLayout clickPanel;
    @BindView(R.id.input_panel)
    LinearLayout inputPanel;
    @BindView(R.id.emojiView_sendPost_faces)
    EmojiSelectView emojiSelectView;
    @BindView(R.id.imageView_sendComment_faceChange)
    ImageView imageViewFaceWordChange;
    @BindView(R.id.btn_send)
    ImageView sendButon;
    @BindView(R.id.input_more_option)
    LinearLayout moreOptionLL;

    //话题详情
    private TopicDetail topicDetail;

    //帖子id
    private String topicId;
    //话题类型
    private String topicType;
    //topic presenter
    private TopicDetailPresenter topicDetailPresenter;
    //follow person presenter
    private FollowUserPresenter followUserPresenter;
    //草稿保存Presenter
    private DraftPresenter mDraftPresenter;

    /**
     * The comment being replied to; set on clicks and read by `getReplyType` and the send button,
     * then cleared after a reply succeeds.
     */
    private Post targetCommentBean;
    /**
     * The reply under a comment that is being answered; `getReplyType` returns 2 only while both
     * this and `targetCommentBean` are set.
     */
    private Post targetSubCommentBean;
    //@的用户id列表
    private List<Integer> mMentionUserIds = new ArrayList<>();
    //@的字符串列表
    private List<String> mMentionString = new ArrayList<>();

    /**
     * Window Y of the view the user tapped to reply; the keyboard listener compares it with the
     * top of the input area to decide how far to scroll.
     */
    private int clickViewY;
    private int clickViewHeight;
    /**
     * View tapped to start a reply; the keyboard listener scrolls for it once, then sets it back
     * to null.
     */
    private View clickView;
    private int clickPosition;
    private int inputHeight;
    /**
     * Popup for the comment shown last; `onClick` dismisses it before acting on a menu item.
     */
    private PopupwindowUtil window;
    /**
     * Reply mode flags: `tv_write` sets `isReplying`, a comment's reply button sets
     * `isSubReplying`, and tapping a reply sets `isSubSubReplying`, each clearing the other two.
     */
    private boolean isSubReplying = false;
    private boolean isSubSubReplying = false;
    private int subReplyingPosition;//主楼的评论的position
    private boolean isReplying = false;
    /**
     * Starts at -2 so it cannot match the index value -1 of "no comment"; `getLastComment` stores
     * the data index of the comment it appended last here.
     */
    private int tempPosition = -2;
    /**
     * Data index of the comment last clicked, or -1 for none; delete, pin, accept and like
     * callbacks update the row at this index.
     */
    private int currentCommentIndex = -1;
    private int currentSubCommentIndex = -1;
    /**
     * Total reply count shown in the badge and title; `updateCommentCount` sets it, and it is
     * adjusted locally after a post is created or deleted.
     */
    private int commentTotalCount = 0;
    private int initOffset = 0;

    private Context mContext;
    private TopicDetail topicDetailForBallot;
    /**
     * Id of the comment to scroll to: it comes from the intent or from a newly created post, and
     * `showIndexPageComments` clears it 400 ms after the jump.
     */
    private String indexPostId;
    /**
     * Backing list handed to the adapter by `showPageComments`; it is cleared and refilled on each
     * first-page load.
     */
    private List<Post> resultPostList = new ArrayList<>();

    /**
     * True while deleting a comment with more than 3 replies; it tells `updateSubPost` to count
     * the live replies and then send the delete.
     */
    private boolean getSubPosts;
    /**
     * Reply count of the thread from the last `showTopicDetail`; `onCreatePostResult` uses it to
     * compute the last comment page.
     */
    private int totolReplys;
    /**
     * Whether the title's follow button is in view; it drives the navigation bar state and whether
     * the scroll-to-top button may show.
     */
    private boolean isTitleOn = true;//默认在标题出现

    String userId;//华为账号id
    String nickName;//华为账号昵称
    String headImage;//华为账号头像地址

    /**
     * Confirm dialog for accepting an answer, built on first use; its tag Intent carries the id of
     * the post being accepted.
     */
    private GlobalDialog globalDialog;
    /**
     * Blocks a second comment like request until `onVotePostResult` arrives.
     */
    private boolean isVoting;//点赞
    /**
     * True once the list holds the last page, meaning a page came back with fewer than 10
     * comments.
     */
    private boolean isLoadAll;
    /**
     * Last keyboard state reported by `SoftKeyBoardUtil`; the scroll listener checks it before
     * showing the scroll-to-top button.
     */
    private boolean isShowKeyBoard;
    /**
     * First visible adapter position seen in the previous scroll callback; `onScrolled` compares
     * the new position against it.
     */
    private int headPosition;//recycler滚动到的position
    private int scrollY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `mContext` is set before `super.onCreate` so it is ready for any base class work. The
        // three init steps run in order: views are bound first, `initData` creates the adapters,
        // and `setListener` attaches listeners to them.
        mContext = this;
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        HwAccountManager accountManager = HwAccountManager.getInstance(getApplicationContext());
        userId = accountManager.getCloudUserId();
        nickName = accountManager.getDiaplayName();
        headImage = accountManager.getPhotoUrl();
        initView();
        initData();
        setListener();
    }

    /**
     * A new intent for the same activity rebuilds the whole screen for the thread it names.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes `getPostIdFromIntent` and `getCommentIndexFromIntent`
        // read the new extras.
        setIntent(intent);

        initView();
        initData();
        setListener();
    }


    private void initView() {
        unbinder = ButterKnife.bind(this);
    }

    private void initData() {
        // Without a thread id nothing is requested and no presenter is created; the screen shows
        // only the empty state.
        if (!getPostIdFromIntent()) {
            navigationBar_postdetail.showFollowButton(240);
            showToast(getString(R.string.no_postId));
            showEmpty();
            return;
        } else {
            // Stores a comment id to jump to in `indexPostId`; `startRefresh` then calls
            // `getIndexComment` instead of `getInitPage`.
            getCommentIndexFromIntent();
        }

        LogUtil.d(TAG, "topicId: " + topicId);
        // A fresh presenter is bound to the current thread id, so a new intent never reuses the
        // old thread's presenter.
        topicDetailPresenter = new TopicDetailPresenter(this, this, topicId);
        followUserPresenter = new FollowUserPresenter(this, this);

        navigationBar_postdetail.setTopicPresenter(topicDetailPresenter);
        navigationBar_postdetail.setFollowPresenter(followUserPresenter);

        //init RecyclerView
        linearLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentRecyclerView.setFocusable(false);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built once; on re-init only its headers and footers are removed, so the
        // four headers added below are not duplicated.
        if (comentAdapter == null) {
            comentAdapter = new CommentAdapter(this, R.layout.itemview_postdetail_comment, null);
            comentAdapter.bindToRecyclerView(commentRecyclerView);
            commentRecyclerView.setItemAnimator(null);
            comentAdapter.setLoadMoreView(new LoadingMoreView());
        } else {
            comentAdapter.removeAllHeaderView();
            comentAdapter.removeAllFooterView();
        }

        // Lets the adapter call `requestSubPost` on this activity when a comment's replies must be
        // fetched.
        comentAdapter.setiSubPostInterface(this);

        //添加回复图片的recyclerView
        sendCommentImgAdapter = new SendCommentImgAdapter(this, new ArrayList<>(), null);
        // A fresh picture adapter with an empty list is made on every init, so pictures picked for
        // an earlier intent are not carried over; they scroll horizontally here.
        recyclerViewPics.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewPics.setAdapter(sendCommentImgAdapter);

        editText.setTag(Integer.MAX_VALUE);
        // Emoji picked in the grid are inserted into the reply field.
        emojiSelectView.setEditText(editText);

        // 初始化文章详情的4个部分
        //1  标题
        titleView = new PostDetailHeaderTitleView(PostDetailActivity.this);
        // The title header comes first: `onScrolled` reads header child 0 as the title and checks
        // its follow button to decide the navigation bar state.
        titleView.setPresenter(followUserPresenter);
        comentAdapter.addHeaderView(titleView);
        //2  content
        contentView2 = new PostDetailHeaderContentView2(PostDetailActivity.this);
        // The content header goes second; `showTopicContent` fills it.
        comentAdapter.addHeaderView(contentView2);
        //3  投票
        votingView = new PostDetailHeaderVotingView(this, topicDetailPresenter, topicId);
        // The voting header starts hidden; `showVotingContent` shows it only for topic type "3"
        // with ballot info.
        votingView.setVisibility(View.GONE);
        // Voting needs a login, so the view asks `loginJudge` before casting a ballot.
        votingView.setCheckLoginListener(new PostDetailHeaderVotingView.CheckLoginListener() {
            @Override
            public boolean checkLogin() {
                return loginJudge();
            }
        });
        comentAdapter.addHeaderView(votingView);
        //4  猜你喜欢的帖子
        guessView = new PostDetailHeaderGuessView(this);
        // The suggested-thread header goes last; `showGuessTopics` clears it for voting topics.
        comentAdapter.addHeaderView(guessView);

        // Keeps the header views on screen while the adapter shows its empty view.
        comentAdapter.setHeaderAndEmpty(true);

        // Load-more stays off until the first page arrives, so the list does not request page two
        // before page one.
        comentAdapter.setEnableLoadMore(false);

        // Up-fetch loads the previous page when the user scrolls near the top; this matters after
        // jumping into the middle of the comments.
        comentAdapter.setStartUpFetchPosition(2); // 开始上拉加载的位置
        comentAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Marking the fetch as in flight stops the adapter from firing again;
                // `showPrevPageComments` clears the mark.
                comentAdapter.setUpFetching(true);
                topicDetailPresenter.getPrevPageComments();
            }
        });

        //初始化页面
        showTopicDetail(null);
        // With `showTopicDetail(null)` above, these calls reset every header and the list, so
        // content from an earlier thread is not left on screen. `showTopicContent(null)` also
        // hides the bottom bar until data arrives.
        showTopicContent(null);
        showVotingContent(null);
        showGuessTopics(null);
        comentAdapter.setNewData(null);
        //获取帖子数据
        startRefresh();

        // The draft presenter is created after the first request has been sent.
        mDraftPresenter = new DraftPresenter(this, this);
    }

    private void setListener() {
        // The navigation bar's right button goes through `onBackPressed`, so an open input panel
        // is collapsed before the screen closes.
        navigationBar_postdetail.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh loads from page one again, so the end-of-list flag is reset
                // first.
                isLoadAll = false;
                setRefreshing(swipeRefreshLayout, true);

                startRefresh();
            }
        });

        //无话题视图
        if (TextUtils.isEmpty(topicId)) {
            // With no thread id, only the empty view is set and the remaining listeners are
            // skipped, since they act on thread data and the presenter.
            if (comentAdapter != null && comentAdapter.getEmptyView() == null) {
                comentAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA));
            }
            return;
        }

        // Removing a picture goes through `picCancel`, so the base class and the preview strip
        // drop the same picture.
        sendCommentImgAdapter.setOnPicRemoveListener(new SendCommentImgAdapter.OnPicRemoveListener() {
            @Override
            public void onPicRemoved(int position) {
                picCancel((PicFileBean) sendCommentImgAdapter.getList().get(position));
            }
        });
        sendCommentImgAdapter.setOnItemClickListener(new SendCommentImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The preview is built from every pending picture in list order, so `position`
                // opens the picture that was tapped.
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                for (int i = 0; i < sendCommentImgAdapter.getList().size(); i++) {
                    localMedia.add(sendCommentImgAdapter.getList().get(i).getSourceFile());
                }

                //PictureConfig
                PictureSelector.create(PostDetailActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, localMedia);
            }
        });

        //点击事件
        comentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // `position` is treated as an index into the adapter's data list; the callbacks
                // later use it with `getData()` through `currentCommentIndex`.
                Post post = (Post) comentAdapter.getItem(position);

                currentCommentIndex = position;

                // The target comment is recorded for any child tap, not only a reply, so popup
                // actions and likes also refer to this row.
                targetCommentBean = (Post) comentAdapter.getItem(position);
                // Reply to a comment: the position of the tapped button is recorded for the
                // keyboard listener, the panel opens text-only, and the keyboard is forced up.
                if (view.getId() == R.id.btn_comment) {
                    if (!loginJudge()) {
                        return;
                    }
                    clickView = view;
                    clickPosition = position;

                    //获取点击的时候输入区域的高度。
                    inputHeight = flPanel.getMeasuredHeight();
                    // `getLocationInWindow` gives screen-relative Y, the same frame the keyboard
                    // listener uses for the input area.
                    int[] location = new int[2];
                    clickViewHeight = view.getMeasuredHeight();
                    view.getLocationInWindow(location);
                    clickViewY = location[1];

                    //收起文字输入框和表情面板
                    switchPanelMode(STATUS_INPUT_NORMAL, true);

                    // These flags make `getReplyType` return 1, so the send button builds a reply
                    // to `targetCommentBean`.
                    isReplying = false;
                    isSubReplying = true;
                    isSubSubReplying = false;
                    subReplyingPosition = position;

                    // The hint names the comment's author, for example "reply to Alex", using the
                    // `subcomment_hint` format.
                    editText.setHint(String.format(getString(R.string.subcomment_hint), post.getCreateUser().getUserName()));
                    //清空以往输入的文字
                    editText.setText("");

                    //唤起键盘
                    editText.requestFocus();

                    //手动弹出键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // `toggleSoftInput` with SHOW_FORCED raises the keyboard even though the field
                    // gained focus from code and not from a touch.
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }

                } else if (view.getId() == R.id.imageView_post_personImg) {
                    // Taps that `UiEventUtil.isClickTimeAllow` rejects are ignored, so repeated
                    // taps do not open the profile screen twice.
                    if (!UiEventUtil.isClickTimeAllow()) {
                        return;
                    }
                    // A comment without an author id cannot open a profile, so the tap is logged
                    // and dropped.
                    if (post == null || TextUtils.isEmpty(post.getCreateUser().getUserId())) {
                        LogUtil.e(TAG, "用户为空，无法跳转， 网络获取的数据有问题！");
                        return;
                    }

                    Intent intent = new Intent(PostDetailActivity.this, UserInfoNewActivity.class);
                    intent.putExtra("userId", post.getCreateUser().getUserId());
                    startActivity(intent);
                } else if (view.getId() == R.id.ll_praise) {// that is agree post
                    LogUtil.i(TAG, "点赞评论");
                    if (!loginJudge()) {
                        return;
                    }

                    // The like state is flipped on the row at once and the new value is sent. For
                    // example, a liked comment is set to "0" and "0" is sent; `onVotePostResult`
                    // then copies the server total and keeps the flipped flag.
                    boolean currentVote = post.isVote();
                    // While a like request is in flight, further like taps are ignored until
                    // `onVotePostResult` clears `isVoting`.
                    if (!isVoting) {
                        isVoting = true;
                        post.setIsVote(currentVote ? "0" : "1");
                        topicDetailPresenter.votePost(HwAccountManager.getInstance().getUserId(), post.getPostId(), currentVote ? "0" : "1");
                    }
                } else if (view.getId() == R.id.iv_nav_other) {
                    //弹出弹窗
                    selectionOperation(view, position, post);
                }
            }
        });

        // Taps inside the reply list of a comment. `commentPosition` indexes that reply list. The
        // parent comment's data index is the adapter's current position minus the header count;
        // for example, with a header count of 1, adapter position 3 is data index 2.
        comentAdapter.setOnSubCommentChildClickListener(new CommentAdapter.OnSubCommentChildClickListener() {
            @Override
            public void onClick(Post p, int commentPosition, View v) {
                currentSubCommentIndex = commentPosition;//子回复的位置
                currentCommentIndex = comentAdapter.getCurrentCommentPosition() - comentAdapter.getHeaderLayoutCount();//父级位置
                switch (v.getId()) {
                    case R.id.subcomment:
                        // Same position capture as for a comment reply, used by the keyboard
                        // listener to scroll this reply above the input area.
                        clickView = v;
                        clickPosition = commentPosition;

                        //获取点击的时候输入区域的高度。
                        inputHeight = flPanel.getMeasuredHeight();
                        int[] location = new int[2];
                        clickViewHeight = v.getMeasuredHeight();
                        v.getLocationInWindow(location);
                        clickViewY = location[1];

                        //收起文字输入框和表情面板
                        switchPanelMode(STATUS_INPUT_NORMAL, true);

                        // These flags make `getReplyType` return 2 once both targets are set
                        // below.
                        isReplying = false;
                        isSubReplying = false;
                        isSubSubReplying = true;
                        subReplyingPosition = comentAdapter.getCurrentCommentPosition() - comentAdapter.getHeaderLayoutCount();

                        // The parent comment and the tapped reply become the targets; the send
                        // button takes the parent's post id plus the reply's author and post id.
                        targetCommentBean = (Post) comentAdapter.getItem(subReplyingPosition);
                        targetSubCommentBean = p;
                        editText.setHint(String.format(getString(R.string.subcomment_hint), p.getCreateUser().getUserName()));
                        //清空以往输入的文字
                        editText.setText("");

                        //唤起键盘
                        editText.requestFocus();

                        //手动弹出键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        }
                        break;
                    case R.id.iv_sub_comment_delete:
                        // The loading dialog stays up until `onDeletePostResult`, which uses the
                        // two indexes set above to mark the reply as deleted.
                        showLoadingDialog();
                        topicDetailPresenter.deleteComment(HwAccountManager.getInstance().getUserId(), p.getPostId());
                        break;
                }

            }
        });

        /**
         * 键盘的更改监听
         */
        SoftKeyBoardUtil.setListener(this, new SoftKeyBoardUtil.OnKeyBoardListener() {
            @Override
            public void onkeyBoardChanged(boolean isShownKeyboard, int keyboardHeight) {
                // When the keyboard opens while the input area is visible and a reply target was
                // tapped, the list scrolls so the tapped view ends up above the input area.
                if (isShownKeyboard && flPanel.isShown() && clickView != null) {
                    //收起textview转而展开键盘的时候，需要重新获取位置
                    int[] location = new int[2];
                    flPanel.getLocationInWindow(location);
                    int to_bottom = location[1];

                    // The distance from the bottom of the tapped view to the top of the input
                    // area. For example, an input top at 1500 and a view at 1400 with height 200
                    // give -100, so the list moves up by 100 px.
                    int dis_to_bottom = to_bottom - clickViewY - clickViewHeight;
                    if (dis_to_bottom < 0) {
                        // A reply row sits inside its parent comment's item, so it is moved by
                        // pixels. A top-level comment is moved by adapter position instead.
                        if (clickView.getId() == R.id.subcomment) {
                            commentRecyclerView.smoothScrollBy(0, -dis_to_bottom);
                        } else {
                            // With stackFromEnd on, `scrollToPositionWithOffset` places the item
                            // against the bottom edge. Integer.MIN_VALUE is the value
                            // LinearLayoutManager treats as "no explicit offset". The header count
                            // turns the data index into an adapter position.
                            linearLayoutManager.setStackFromEnd(true);
                            linearLayoutManager.scrollToPositionWithOffset(clickPosition + comentAdapter.getHeaderLayoutCount(), Integer.MIN_VALUE);
                            linearLayoutManager.setStackFromEnd(false);
                        }

                        // Cleared so that later keyboard openings, such as after picking emoji, do
                        // not scroll the list again.
                        clickView = null;
                    }
                }
                // The scroll-to-top button is hidden whenever the keyboard is up, so it does not
                // cover the input area.
                isShowKeyBoard = isShownKeyboard;
                if (isShownKeyboard) {
                    fab.hide();
                } else {
                    fab.show();
                }
            }
        });

        //设置load more
        comentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // The next page arrives in `showNextPageComments`.
            @Override
            public void onLoadMoreRequested() {
                // The presenter fetches the next comment page.
                topicDetailPresenter.getNextPageComments();
            }
        }, commentRecyclerView);

        //设置输入框内容更新监听
        editText.setDataLister(new MultiPostEditText.updateDataLister() {

            @Override
            public void onInsertUserIds(String userName, int userId, String site) {
                // The two mention lists stay parallel: entry i of `mMentionUserIds` and of
                // `mMentionString` describe the same mention, which lets `onDeleteUserIds` remove
                // both by one index. `getCommentText` uses the encoded strings; the site comes
                // from the country that matches the phone language.
                mMentionUserIds.add(userId);
                String encodeStr = AitStringUtil.getInstance().createAitString(userName, userId, LanguageUtil.getCountryBean(PostDetailActivity.this,
                        LanguageUtil.getPhoneLanguage(PostDetailActivity.this)).getSite());
                mMentionString.add(encodeStr);
            }

            @Override
            public void onDeleteUserIds(int pos) {
                // pos is the deleted mention's place in the lists.
                mMentionUserIds.remove(pos);
                mMentionString.remove(pos);
            }
        });

        //监听列表滚动
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //拖动的时候收起回复的panel
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        && inputPanel.getVisibility() == View.VISIBLE) {
                    // Dragging the list while the input panel is open hides the keyboard and emoji
                    // grid; `null` leaves the picture and emoji buttons as they are.
                    switchPanelMode(STATUS_INPUT_NORMAL, null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no header views, the title is treated as visible and the bar stays in state
                // 1.
                if (comentAdapter.getHeaderLayout().getChildCount() <= 0) {
                    navigationBar_postdetail.setState(1);
                    isTitleOn = true;
                    return;
                } else {
                    int height = comentAdapter.getHeaderLayout().getHeight();
                    int titleHeight = comentAdapter.getHeaderLayout().getChildAt(0).getHeight();
                    int offset = DensityUtil.dip2px(mContext, 24);
                    // The bar state changes only at the header boundary. When the first visible
                    // position goes from 1 to 0 between callbacks, the bar switches to state 0.
                    // While the header block stays first, the state follows whether the title's
                    // follow button is within the list's visible rect.
                    if (headPosition == 1 && linearLayoutManager.findFirstVisibleItemPosition() == 0) {// 上一个可视项是第1个 判断上滚还是下滚
                        // 下滚
                        scrollY = height;
                        navigationBar_postdetail.setState(0);
                        isTitleOn = false;
                    } else if (headPosition == 0) {// 是第一个item
                        // 上滚 且下一个可视项标题
                        Rect rect = new Rect();
                        commentRecyclerView.getHitRect(rect);
                        // `getLocalVisibleRect` returns false once the follow button has scrolled
                        // out of view.
                        boolean topLocalVisible =  titleView.getFollowButton().getLocalVisibleRect(rect);
                        if (topLocalVisible) {
                            navigationBar_postdetail.setState(1);
                            isTitleOn = true;
                        } else {
                            navigationBar_postdetail.setState(0);
                            isTitleOn = false;
                        }
                    }
                    // Saved for the next callback, so the check above compares the previous first
                    // position with the current one.
                    headPosition = linearLayoutManager.findFirstVisibleItemPosition();
                }

                // The scroll-to-top button shows once the header block has scrolled off or the
                // title is hidden, unless the keyboard is up.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0 || !isTitleOn) {
                    if (isShowKeyBoard) {
                        fab.hide();
                    } else {
                        fab.show();
                    }
                } else {
                    fab.hide();
                }
            }
        });

        // Decides from raw touch data when a touch on the reply field should bring up the keyboard
        // mode.
        editText.setOnTouchListener(new View.OnTouchListener() {

            // These four values persist across touches, so on ACTION_DOWN the check below still
            // uses the previous touch's up values.
            float actionDown = 0;
            float actionUp = 0;
            public long downtime;
            public long uptime;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Focus is taken on down so that the keyboard mode set below applies to
                        // this field.
                        actionDown = event.getX();//取到MotionEvent的X坐标
                        downtime = event.getEventTime();
                        editText.requestFocus();
                        LogUtil.i("editTextClick:","actionDown:" + actionDown);
                        break;
                    case MotionEvent.ACTION_UP:
                        //计算取得的X坐标差值，以此来判断点击是否滑动
                        //若想区分是点击还是滑动，一般位移差大于4.0即可判定为滑动
                        actionUp = event.getX();
                        LogUtil.i("editTextClick:","actionUp:" + actionUp);
                        uptime = event.getEventTime();
                        break;
                }
                //位移量小于4，不视为滑动事件
                if (Math.abs(actionUp - actionDown) < 4.0F || (uptime > downtime && (uptime - downtime < 1000))) {
                    // A touch counts as a tap when the X coordinate moved less than 4 px, or when
                    // the finger lifted within 1000 ms of going down. For example, down at x=100
                    // and up at x=102 gives 2 < 4, so the keyboard mode is chosen.
                    switchPanelMode(STATUS_INPUT_KEYBOARD, null);
                }
                // Returning false lets the field still handle the touch for cursor placement and
                // selection.
                return false;
            }
        });

        // The album picker acts only on finger up and consumes that event. The current list goes
        // to `selectPhoto`, and picked pictures come back through `postPicResult`.
        findViewById(R.id.ll_sendPost_pic).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A reply may carry at most 9 pictures; with 9 already pending, only a toast
                    // appears.
                    if (sendCommentImgAdapter.getList().size() >= 9) {
                        showToast(String.format(getString(R.string.at_most_9_pics), 9));
                    } else {
                        //select pic
                        selectPhoto(true, sendCommentImgAdapter.getList());
                    }
                    return true;
                }
                return false;
            }
        });

        // Same rules as the album picker, but opens the camera through `takePhoto`.
        findViewById(R.id.ll_sendPost_camera).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (sendCommentImgAdapter.getList().size() >= 9) {
                        showToast(String.format(getString(R.string.at_most_9_pics), 9));
                    } else {
                        //open the camera
                        takePhoto(true, sendCommentImgAdapter.getList());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens or closes the action popup for a comment. The menu items depend on permissions. One
     * Intent, holding the position, post id, accept flag, author id and pin state, is attached to
     * every item so that `onClick` knows which comment it acts on.
     */
    private void selectionOperation(View v, int position, Post post) {
        window = null;
        // One popup is kept per anchor view in its tag. It is reused only while it is showing, so
        // the menu items are chosen again for the current row on every other tap.
        if (v.getTag() != null && v.getTag() instanceof PopupwindowUtil
                && ((PopupwindowUtil) v.getTag()).getWindow().isShowing()) {
            window = (PopupwindowUtil) v.getTag();
        } else {
            window = new PopupwindowUtil(this)
                    .setContentView(R.layout.popupwindow_post_detaile_selection)
                    .setAnchorView(v)
                    .setWidthHeight(-2, -2)
                    .setBackgroundAlpha(0)
                    .setOnClickListener(this)
                    .setGravity(Gravity.END);
            // A delete item is added if the post allows deletion, and a choose-answer item if the
            // post can be adopted and has not been accepted yet.
            if (post.isDelPurviewAlllowed()) {//有删除权限
                window.setChilViewId(R.id.tv_detele);
            }
            if (post.isPossibleAdop() && !post.isReplyAccept()) {
                window.setChilViewId(R.id.tv_chooseAnswer);
            }
            // Moderators and `isSuperman` users get pin and delete, plus report for posts by
            // others. Other users get delete on their own posts and report on the rest.
            // `topicDetail` must already be loaded here.
            if (topicDetail.isModerator() || topicDetail.isSuperman()) {
                window.setChilViewId(R.id.tv_operationTop);
                window.setChilViewId(R.id.tv_detele);
                if (!isPostCreater(post)) {
                    window.setChilViewId(R.id.tv_report);
                }
            } else {
                if (isPostCreater(post)) {
                    window.setChilViewId(R.id.tv_detele);
                } else {
                    window.setChilViewId(R.id.tv_report);
                }
            }
            // The built popup is stored in the anchor's tag; the check above reuses it only while
            // it is still showing.
            window.builder();
            v.setTag(window);
        }

        // The pin label is refreshed on every call, even for a reused popup, so it matches the
        // post's current pin state.
        if (topicDetail.isModerator() || topicDetail.isSuperman()) {
            TextView textView = window.getContentView().findViewById(R.id.tv_operationTop);
            textView.setText(post.isTop() ? getResources().getString(R.string.post_un_top) : getResources().getString(R.string.post_top));
        }

        // Fresh extras are attached on every call, so a reused popup acts on the comment tapped
        // this time.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("postId", post.getPostId());
        // `getIsReplyAccept` must be a numeric string; `onClick` treats 0 as "not yet accepted".
        intent.putExtra("IsReplyAccept", Integer.parseInt(post.getIsReplyAccept()));
        intent.putExtra("targetUserId", post.getCreateUser().getUserId());//  评论 回复 用户的id
        intent.putExtra("isTop", post.isTop());
        window.setChilViewTag(intent);

        // Tapping the same anchor again while the popup is open closes it.
        if (window.getWindow().isShowing()) {
            window.dismiss();
        } else {
            // `isPlaced`, given the height of the input area, decides whether the popup opens with
            // `show()` or above the anchor with `showUp`.
            if (window.isPlaced(flPanel.getMeasuredHeight())) {
                window.show();
            } else {
                window.showUp(v);
            }
        }
    }

    /**
     * Returns false when no user is logged in (empty user id); otherwise it compares the current
     * user id with the comment author's id.
     */
    private boolean isPostCreater(Post post) {
        return TextUtils.isEmpty(HwAccountManager.getInstance().getUserId()) ? false : HwAccountManager.getInstance().getUserId().equals(post.getCreateUser().getUserId());
    }

    private void chooseAnswerDialog(int position, String postId) {
        // The dialog is inflated once and routes its two buttons to `onClick` on this activity.
        if (globalDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_country, null);
            TextView textView = view.findViewById(R.id.textView_dialog_modifyCountry);
            textView.setTextSize(16);
            globalDialog = new GlobalDialog(this, view)
                    .setOnClickListener(this)
                    .setViewId(R.id.button_dialog_modifyCountry_cancel)
                    .setViewId(R.id.button_dialog_modifyCountry_continue)
                    .setVisibility(R.id.button_dialog_modifyCountry_cancel, View.VISIBLE)
                    .setVisibility(R.id.button_dialog_modifyCountry_continue, View.VISIBLE)
                    .setText(R.id.button_dialog_modifyCountry_cancel, getString(R.string.no))
                    .setText(R.id.button_dialog_modifyCountry_continue, getString(R.string.yes))
                    .setText(R.id.textView_dialog_modifyCountry, getString(R.string.confirm_adopt_answer))
                    .builder();
        }
        // Calling this while the dialog is open closes it instead of updating it.
        if (globalDialog.isShow()) globalDialog.dismissDialog();
        else {
            Intent intent;
            // The dialog keeps one tag Intent across calls and overwrites its extras, so the
            // confirm button reads the post chosen most recently.
            if (globalDialog.getTag() != null && globalDialog.getTag() instanceof Intent) {
                intent = (Intent) globalDialog.getTag();
            } else {
                intent = new Intent();
                globalDialog.setTag(intent);
            }
            intent.putExtra("position", position);
            intent.putExtra("postId", postId);
            globalDialog.showDialog();
        }
    }

    /**
     * Adds a newly posted comment after `getLastPageComments` returns. The last entry of the
     * returned page is taken as the new comment. The caller makes sure the list is not empty,
     * because the last item is read before anything is added.
     */
    @Override
    public void getLastComment(boolean success, List<Post> list) {
        // A null page leaves the list unchanged.
        if (null == list) {
            return;
        }
        if (success) {
            Post targetComment = (Post) comentAdapter.getData().get(comentAdapter.getData().size() - 1);
            Post newComment = list.get(list.size() - 1);
            // If the last appended row is also the row being replied to, the new data replaces it
            // in place. With everything loaded, the tail row is overwritten too.
            if (tempPosition == currentCommentIndex || tempPosition == currentSubCommentIndex) {
                if (isLoadAll) {
                    comentAdapter.getData().set(tempPosition, newComment);
                    comentAdapter.getData().set(comentAdapter.getData().size() - 1, newComment);
                } else {
                    comentAdapter.getData().set(tempPosition, newComment);
                }
            } else {
                // Otherwise the comment is appended. If its floor number directly follows the old
                // tail, the list is complete; for example, a tail on floor "41" and a new comment
                // on floor "42" end paging.
                comentAdapter.addData(newComment);
                if (!isLoadAll
                        && Integer.parseInt(targetComment.getStorey()) + 1 == Integer.parseInt(newComment.getStorey())) {
                    isLoadAll = true;
                    comentAdapter.loadMoreEnd();
                    comentAdapter.setEnableLoadMore(false);
                }
                // Remembers where the comment was appended, so a later reply to that same row
                // updates it in place.
                tempPosition = comentAdapter.getData().size() - 1;
            }

            // The thread's reply total grows by one locally, without waiting for a reload.
            topicDetail.setTotalReplies("" + (topicDetail.getTotalReplies() + 1));
            comentAdapter.notifyDataSetChanged();

            // Only replies to the thread itself (type 3) scroll the list. They jump to the end, or
            // to the appended row plus one when a reply flag is still set.
            if (getReplyType() == 3) {
                //开启颠倒列表
                linearLayoutManager.setStackFromEnd(true);
                //控制列表滚动到指定的位置
                int offset = comentAdapter.getData().size();
                if (isSubSubReplying || isSubReplying) {
                    offset = tempPosition + 1;
                }
                linearLayoutManager.scrollToPositionWithOffset(offset, Integer.MIN_VALUE);

                // Paging is turned back on after `onCreatePostResult` turned it off.
                comentAdapter.loadMoreComplete();
                comentAdapter.setEnableLoadMore(true);
                //取消颠倒列表
                linearLayoutManager.setStackFromEnd(false);
            }
            // Clearing both targets makes `getReplyType` fall back to 3 until another reply entry
            // point sets them.
            targetSubCommentBean = null;
            targetCommentBean = null;
        }
    }

    //--------------------------------------
    //==Callback from presenter
    //--------------------------------------
    @Override
    public void showTopicDetail(TopicDetail topicDetail) {
        // Fills the title and navigation bar and stores the detail in `topicDetail`, which many
        // other methods read; a null detail resets these views.
        titleView.setData(topicDetail);
        navigationBar_postdetail.setData(topicDetail);
        if (topicDetail != null) {
            // Stores the thread's reply total for `onCreatePostResult`, which derives the last
            // page from it.
            totolReplys = topicDetail.getTotalReplies();
            iv_like.setSelected(topicDetail.isVote());
            updateVoteTotal(String.valueOf(topicDetail.getTotalVotes())); //更新点赞数量
        }
        //记录当前数据，供其他函数使用
        this.topicDetail = topicDetail;

        // Called here so the voting header always matches the detail just stored.
        showVotingContent(topicDetail);
    }

    @Override
    public void showTopicContent(TopicDetail topicDetail) {
        // The content callback marks the end of a load, so the refresh spinner stops here.
        stopRefresh();

        // The bottom bar stays hidden until there is content, then shows the collapsed click bar.
        if (topicDetail == null) {
            switchPanelMode(STATUS_NO_DATA, false);
        } else {
            switchPanelMode(STATUS_CLICK, false);
        }
        contentView2.setData(topicDetail);
    }

    /**
     * Shows the voting header only for topic type "3" with ballot info; any other detail hides it.
     */
    @Override
    public void showVotingContent(TopicDetail topicDetail) {
        if (topicDetail == null) {
            votingView.setData(null, false);
            votingView.setVisibility(View.GONE);
            return;
        }
        // The type is stored in `topicType`, which `showGuessTopics` reads, so this has to run
        // before suggestions are shown.
        topicType = topicDetail.getTopicType();
        if (topicType != null && topicType.equals("3")) {
            // `getIsTopicCreater` equal to "1" tells the voting view the viewer created the
            // thread; empty or any other value means not.
            if (topicDetail.getBallotInfo() != null) {
                votingView.setVisibility(View.VISIBLE);
                topicDetailForBallot = topicDetail;
                votingView.setData(topicDetail.getBallotInfo(),
                        TextUtils.isEmpty(topicDetail.getIsTopicCreater()) ? false : topicDetail.getIsTopicCreater().equals("1"),
                        topicDetail.getEditTime());
            }
        } else {
            votingView.setVisibility(View.GONE);
        }
    }

    /**
     * Suggestions are cleared for voting topics and for a null list, and shown otherwise.
     */
    @Override
    public void showGuessTopics(List<RandomTopic> list) {
        if (topicType != null && topicType.equals("3")) {
            guessView.setData(null);
        } else if (list == null) {
            guessView.setData(null);
        } else {

            guessView.setData(list);
        }
    }

    /**
     * Shows the page that contains a target comment and scrolls to it. Paging stays off until 400
     * ms later, so the scroll is not interrupted by loads at either end.
     */
    @Override
    public void showIndexPageComments(List<Post> list, int totalReplies, String commentId) {
        // Closes the loading dialog shown when the post was sent or the jump began.
        dismissLoadingDialog();
        comentAdapter.setNewData(list);
        updateCommentCount(totalReplies);
        // With nothing to show, up-fetch is turned off so an empty list does not trigger
        // previous-page loads.
        if (list == null || list.size() == 0) {
            comentAdapter.setUpFetchEnable(false);
            comentAdapter.setUpFetching(false);
            return;
        }
        // Fewer than 10 comments means this is the last page.
        if (list.size() < 10) {
            comentAdapter.loadMoreEnd();
            isLoadAll = true;
            comentAdapter.setEnableLoadMore(false);
        }
        // -1 means "not found" until the loop below locates the target id.
        initOffset = -1;
        indexPostId = TextUtils.isEmpty(commentId) ? "" : commentId;
        // Finds the target in the page. For example, with the target at index 3 and a header count
        // of 1, the list scrolls to adapter position 4.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPostId().equals(indexPostId)) {
                initOffset = i;
                break;
            }
        }
        int offset = comentAdapter.getHeaderLayoutCount();
        if (initOffset < 0 || initOffset >= list.size()) {
            initOffset = -1;
            LogUtil.e(TAG, "评论偏移数: " + " 找不到对应的子评论， 滚动到底");
            // If the target is not in the page, the list scrolls to the last comment instead.
            commentRecyclerView.smoothScrollToPosition(offset + list.size() - 1);
        } else {
            LogUtil.e(TAG, "头部偏移:" + offset + "\t评论偏移数:" + initOffset);
            commentRecyclerView.smoothScrollToPosition(offset + initOffset);
        }
        if (!TextUtils.isEmpty(indexPostId)) {
            // The delay leaves time for the smooth scroll to finish before paging can fire and
            // before `indexPostId` is cleared.
            commentRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    comentAdapter.setEnableLoadMore(true);
                    comentAdapter.setUpFetchEnable(true);
                    comentAdapter.setUpFetching(false);
                    indexPostId = null;
                }
            }, 400);
        }
    }

    /**
     * First-page result from `getInitPage`; it replaces the whole list.
     */
    @Override
    public void showPageComments(List<Post> list, int totalReplies) {
        dismissLoadingDialog();
        // An empty result clears the list and turns paging off.
        if (list == null || list.size() == 0) {
            comentAdapter.setNewData(null);
            comentAdapter.setEnableLoadMore(false);
            return;
        }
        updateCommentCount(totalReplies);
        // The old page is removed before the new one is added, so a refresh does not stack pages.
        if (resultPostList.size()> 0) {
            resultPostList.clear();
        }
        // Fewer than 10 comments marks the end of the list.
        if (list.size() < 10) {
            comentAdapter.loadMoreEnd();
            isLoadAll = true;
            comentAdapter.setEnableLoadMore(false);
        } else {
            isLoadAll = false;
        }
        resultPostList.addAll(list);
        comentAdapter.setNewData(resultPostList);
        comentAdapter.setEnableLoadMore(true);
    }

    /**
     * Appends the next page or reports failure to the adapter's load-more footer.
     */
    @Override
    public void showNextPageComments(boolean success, List<Post> list) {
        if (success) {//---------本次加载成功---------
            // An empty page means there is nothing more to load.
            if (list == null || list.size() == 0) {
                comentAdapter.loadMoreEnd();
                isLoadAll = true;
                comentAdapter.setEnableLoadMore(false);
            } else {
                if (list.size() < 10) {//可能是最后一页，也可能还有下一页
                    isLoadAll = true;
                } else {//除最后一页之外，其他页全是10个回复数。
                    isLoadAll = false;
                }
                // The index of the old last row; rows are refreshed from there after the append.
                // For example, with 20 rows the refresh starts at 19.
                int changePosition = comentAdapter.getData().size() - 1;//记录当前界面最远重绘的位置
                comentAdapter.addData(list);
                comentAdapter.refreshNotifyItemChanged(changePosition);
                comentAdapter.loadMoreComplete();
                comentAdapter.setEnableLoadMore(true);
            }
        } else {
            // A failed load shows the footer's failure state and leaves load-more on, so scrolling
            // can retry.
            comentAdapter.loadMoreFail();
            comentAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Adds the previous page to the top of the list.
     */
    @Override
    public void showPrevPageComments(boolean success, List<Post> list) {
        // Cleared first so the adapter can fire another up-fetch.
        comentAdapter.setUpFetching(false);
        if (success) {
            if (list == null || list.size() == 0) {
                comentAdapter.setUpFetchEnable(false);
            } else {
                // Inserted at index 0 so the existing comments keep their order below the older
                // ones.
                comentAdapter.addData(0, list);
                comentAdapter.setUpFetchEnable(true);
            }
        } else {
            // After a failure, up-fetch stays enabled so the next scroll near the top retries.
            comentAdapter.setUpFetchEnable(true);
        }
    }

    /**
     * The pin state is written as status "2" (pinned) or "1", the header is redrawn, and a "TOP"
     * event is posted for other screens. The toast reports whether the request succeeded.
     */
    @Override
    public void onTopTopicResult(boolean isSucceed, boolean finalIsTop) {
        navigationBar_postdetail.dismissLoadingDialog();
        topicDetail.setTopicStatus(finalIsTop ? "2" : "1");
        showTopicDetail(topicDetail);
        EventBus.getDefault().post(new PostDetailsFunctionEvent("TOP"));
        Toast.makeText(mContext, mContext.getString(isSucceed ? R.string.pin_success : R.string.pin_fail), Toast.LENGTH_SHORT).show();

    }

    /**
     * Same flow as pinning, for the pin-everywhere flag, which is stored as "1" or "0".
     */
    @Override
    public void onAllTopTopicResult(boolean isSucceed, boolean finalAllTop) {
        navigationBar_postdetail.dismissLoadingDialog();
        topicDetail.setIsAllTop(finalAllTop ? "1" : "0");
        showTopicDetail(topicDetail);
        EventBus.getDefault().post(new PostDetailsFunctionEvent("ALLTOP"));
        Toast.makeText(mContext, mContext.getString(isSucceed ? R.string.pin_success : R.string.pin_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as pinning, for the digest flag.
     */
    @Override
    public void onDigestTopicResult(boolean isSucceed, boolean finalIsDigest) {
        navigationBar_postdetail.dismissLoadingDialog();
        topicDetail.setIsDigest(finalIsDigest ? "1" : "0");
        showTopicDetail(topicDetail);
        EventBus.getDefault().post(new PostDetailsFunctionEvent("DIGEST"));
        Toast.makeText(mContext, mContext.getString(isSucceed ? R.string.pin_success : R.string.pin_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * On success, other screens are notified and the activity closes through `finish`, which also
     * sets the result for the caller.
     */
    @Override
    public void onDeleteTopicResult(boolean isSucceed) {
        if (isSucceed) {
            EventBus.getDefault().post(new PostDetailsFunctionEvent("DETELT"));
            Toast.makeText(mContext, mContext.getString(R.string.delete_post_success), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.delete_post_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks a deleted comment or reply with status "0" instead of removing it, so the other row
     * indexes stay valid.
     */
    @Override
    public void onDeletePostResult(boolean isSucceed) {
        dismissLoadingDialog();
        if (isSucceed) {
            // The parent comment at `currentCommentIndex`, which the click that started the delete
            // has set.
            Post comment = (Post) comentAdapter.getData().get(currentCommentIndex);
            List<Post> list = comment.getPosts();
            if (currentCommentIndex > -1) {
                // Deleting a reply lowers the total by one. Deleting a comment removes it and all
                // its replies; for example, a total of 50 minus a comment with 3 replies gives 46.
                if (currentSubCommentIndex > -1) {//表示删除的子评论
                    Post child = list.get(currentSubCommentIndex);
                    child.setStatus("0"); //删除的结果
                    comment.setTotalReplies("" + Integer.parseInt(comment.getTotalReplies()));
                    currentSubCommentIndex = -1;
                    commentTotalCount -= 1;
                } else { //表示删除的评论
                    comment.setStatus("0"); //删除的结果
                    commentTotalCount = commentTotalCount - 1 - Integer.parseInt(comment.getTotalReplies());
                }
                // The thread total and the badge are both set from the new count; both indexes go
                // back to -1.
                topicDetail.setTotalReplies("" + commentTotalCount);
                currentCommentIndex = -1;
                comentAdapter.notifyDataSetChanged();
                updateCommentCount(commentTotalCount);
            }
        }
    }

    /**
     * Sets the pin flag of the comment at `currentCommentIndex`. Only an `is_top` of exactly "1"
     * counts as pinned.
     */
    @Override
    public void onTopPostResult(boolean isSucceed, String is_top) {

        boolean isTop = !TextUtils.isEmpty(is_top) &&
                TextUtils.equals(is_top, "1");
        ((Post) comentAdapter.getData().get(currentCommentIndex)).setIsTop(isTop ? "1" : "0");
        comentAdapter.notifyDataSetChanged();
        Toast.makeText(mContext, mContext.getString(isSucceed ? R.string.pin_success : R.string.pin_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks the comment at `currentCommentIndex` as accepted ("1") and redraws it; a failure
     * changes nothing.
     */
    @Override
    public void onAcceptAnswerResult(boolean isSucceed) {
        if (isSucceed) {
            ((Post) comentAdapter.getData().get(currentCommentIndex)).setIsReplyAccept("1");
            comentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the result to the bar and the title. On success it flips the author's follow flag
     * between "1" and "0", so the stored detail matches what the views show.
     */
    @Override
    public void onFollowResult(FollowUserResponseBean responseBean) {
        if (responseBean != null) {
            navigationBar_postdetail.onFollowResult(responseBean);
            if (responseBean.isSuccess()) {
                if (topicDetail.getCreateUser() != null) {
                    if (TextUtils.equals(topicDetail.getCreateUser().getIsFollow(), "1")) {
                        topicDetail.getCreateUser().setIsFollow("0");
                    } else {
                        topicDetail.getCreateUser().setIsFollow("1");
                    }
                }

            }
            titleView.onFollowResult(responseBean);

        }
    }

    /**
     * On success the thread's like flag is flipped and the server total stored, then the header
     * and the like badge are redrawn.
     */
    @Override
    public void onVoteTopicResult(VoteResponseBean bean) {
        if (bean != null && bean.isSuccess()) {
            topicDetail.setIsVote(topicDetail.isVote() ? "0" : "1");
            topicDetail.setTotalVotes(bean.getTotalVotes());
            showTopicDetail(topicDetail);
            updateVoteTotal(bean.getTotalVotes());
        }
    }

    /**
     * Ends the like request of a comment and copies the server total onto its row. The like flag
     * was already flipped when the request was sent, so each branch writes the current flag back.
     */
    @Override
    public void onVotePostResult(VoteResponseBean bean) {
        isVoting = false;
        if (bean != null) {
            String totalVotes = bean.getTotalVotes();
            if (((Post) comentAdapter.getData().get(currentCommentIndex)).isVote()) {
                ((Post) comentAdapter.getData().get(currentCommentIndex)).setTotalVotes(totalVotes);
                ((Post) comentAdapter.getData().get(currentCommentIndex)).setIsVote("1");
            } else {
                ((Post) comentAdapter.getData().get(currentCommentIndex)).setTotalVotes(totalVotes);
                ((Post) comentAdapter.getData().get(currentCommentIndex)).setIsVote("0");
            }
            // Only that row is redrawn, with payload "1".
            comentAdapter.refreshNotifyItemChanged(currentCommentIndex, "1");
        }
    }

    /**
     * After a post is created: the input area is reset, the counts go up by one, paging is turned
     * off, and the list is reloaded so the new post can be shown.
     */
    @Override
    public void onCreatePostResult(PostResponseBean responseBean) {
        dismissLoadingDialog();
        // The mention lists are cleared together with the text, so a stale mention is not sent
        // with the next reply.
        clearEditText();
        //更新界面的评论数
        titleView.addCommentsNum();
        commentTotalCount += 1;
        updateCommentCount(commentTotalCount);

        //上传完成,退出键盘
        switchPanelMode(0, null);
        // The pending pictures were sent with the post, so the strip is emptied.
        sendCommentImgAdapter.getList().clear();
        sendCommentImgAdapter.notifyDataSetChanged();

        //评论成功后禁用loadMore
        comentAdapter.setEnableLoadMore(false);
        comentAdapter.setUpFetchEnable(false);
        comentAdapter.disableLoadMoreIfNotFullPage();

        // With a post id, the list either reloads the last page (`getLastComment` appends the
        // comment there) or jumps to the new post by id (`showIndexPageComments`).
        if (!TextUtils.isEmpty(responseBean.getPostId())) {
            indexPostId = responseBean.getPostId();
            setRefreshing(swipeRefreshLayout, false);
            // A local update means the last appended row is the one being replied to, so it can be
            // refreshed in place.
            boolean isLocalUpdate = tempPosition == currentCommentIndex || tempPosition == currentSubCommentIndex; //判断是否是本地更新
            if (((getReplyType() == 3) || isLocalUpdate)
                    && (isReplying || isSubReplying || isSubSubReplying)
                    && comentAdapter.getData().size() > 0) {
                // Last page number, given 10 comments per page. For example, 25 replies give 25 /
                // 10 + 1 = 3.
                topicDetailPresenter.getLastPageComments(totolReplys / 10 + 1, indexPostId);
            } else {
                topicDetailPresenter.getIndexComment(indexPostId);
                targetSubCommentBean = null;
                targetCommentBean = null;
            }
        }
    }

    /**
     * A failed post closes the loading dialog and clears the text and mentions, but keeps the
     * pending pictures.
     */
    @Override
    public void onCreatePostError() {
        dismissLoadingDialog();
        clearEditText();
    }

    /**
     * Receives the replies of the comment stored in `itemPost`, either for display or as the first
     * step of a delete.
     */
    @Override
    public void updateSubPost(SubPostResponseBean responseBean) {
        if (responseBean == null) {
            return;
        }

        // The fetched replies replace the ones stored on the comment.
        if (itemPost != null) itemPost.setPosts(responseBean.getPosts());
        // During a delete, the replies with status "1" are counted, so the total subtracted later
        // covers only live replies. For example, 5 fetched with 1 already deleted gives "4". Then
        // the comment itself is deleted.
        if (getSubPosts && itemPost != null) {
            getSubPosts = false;
            int size = 0;
            for (int i = 0; i < responseBean.getPosts().size(); i++) {
                if (((Post) responseBean.getPosts().get(i)).getStatus().equals("1")) {
                    size++;
                }
            }
            itemPost.setTotalReplies("" + size);
            topicDetailPresenter.deleteComment(HwAccountManager.getInstance().getUserId(), itemPost.getPostId());
        } else {
            comentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A successfully uploaded picture is added to the end of the strip, and the strip becomes
     * visible.
     */
    @Override
    public void postPicResult(PicFileBean picFileBean, boolean isSuccess) {
        super.postPicResult(picFileBean, isSuccess);
        if (isSuccess) {
            //将新建的recyclerview控件显示出来
            recyclerViewPics.setVisibility(View.VISIBLE);
            sendCommentImgAdapter.getList().add(picFileBean);

            sendCommentImgAdapter.notifyItemInserted(sendCommentImgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Removes the picture from the strip and hides the strip once it is empty.
     */
    @Override
    public void picCancel(PicFileBean picFileBean) {
        super.picCancel(picFileBean);
        sendCommentImgAdapter.getList().remove(picFileBean);
        if (sendCommentImgAdapter.getList().size() == 0) {
            recyclerViewPics.setVisibility(View.GONE);
        }
        sendCommentImgAdapter.notifyDataSetChanged();
    }

    /**
     * A null result reverts the voting view to its local data; otherwise the new ballot info is
     * shown, with the same creator rule as `showVotingContent`.
     */
    @Override
    public void userBallotResult(TopicDetail topicDetail) {
        if (topicDetail == null) {
            votingView.refreshDataLocal();
            return;
        }
        if (topicDetail.getBallotInfo() != null) {
            topicDetailForBallot = topicDetail;
            votingView.setData(topicDetail.getBallotInfo(),
                    TextUtils.isEmpty(topicDetail.getIsTopicCreater()) ? false : topicDetail.getIsTopicCreater().equals("1"),
                    topicDetail.getEditTime());
        }
    }

    @Override
    public void loadError() {
    }

    /**
     * Shows a fixed toast depending on whether the presenter returned a response.
     */
    @Override
    public void onVotingResult(BaseResponseBean responseBean) {
        if (responseBean != null) {
            showToast("ballot success");
        } else {
            showToast("ballot failed");
        }
    }
    //--------------------------------------
    //==on click
    //--------------------------------------

    @Override
    public void onClick(View v) {
        // Handles popup items and the dialog buttons. Each popup case dismisses the popup and then
        // reads the Intent that `selectionOperation` attached to the item, returning if it is
        // missing.
        switch (v.getId()) {
            case R.id.tv_report:
                if (window != null)
                    window.dismiss();

                if (v.getTag() == null || !(v.getTag() instanceof Intent)) {
                    return;
                }
                Intent intent = (Intent) v.getTag();
                RequestReportBean report = new RequestReportBean();
                report.setPostId(intent.getStringExtra("postId"));
                report.setReportUserId(intent.getStringExtra("targetUserId"));
                report.setLoginUserId(HwAccountManager.getInstance().getUserId());
                // The report includes the forum and thread ids, so `topicDetail` must be loaded.
                report.setForumId(topicDetail.getForumId());
                report.setTopicId(topicDetail.getTopicId());
                startActivity(ReportActivity.createIntent(this, report));
                break;
            case R.id.tv_operationTop:
                if (window != null)
                    window.dismiss();

                if (!(v.getTag() instanceof Intent)) {
                    return;
                }
                Intent intent1 = (Intent) v.getTag();
                boolean isTop = intent1.getBooleanExtra("isTop", false);
                // Sends the opposite of the current pin state: "0" unpins and "1" pins.
                topicDetailPresenter.topComment(HwAccountManager.getInstance().getUserId(), intent1.getStringExtra("postId"), isTop ? "0" : "1");
                break;
            case R.id.tv_detele:
                if (window != null)
                    window.dismiss();

                if (v.getTag() == null || !(v.getTag() instanceof Intent)) {
                    return;
                }
                Intent intent2 = (Intent) v.getTag();
                showLoadingDialog();
                // `position` is the data index that `selectionOperation` stored.
                int position = intent2.getIntExtra("position", -1);
                Post post1 = (Post) comentAdapter.getData().get(position);
                // A comment with more than 3 replies first has all its replies fetched in one page
                // (page size equals the reply total). `updateSubPost` then counts them and sends
                // the delete; smaller threads are deleted at once.
                if (post1 != null && Integer.parseInt(post1.getTotalReplies()) > 3) {
                    getSubPosts = true;
                    RequestSubPostBean requestSubPost = new RequestSubPostBean();
                    requestSubPost.setPostId(post1.getPostId());
                    requestSubPost.setPageIndex("1");
                    requestSubPost.setPageSize(post1.getTotalReplies());
                    requestSubPost.setSortMethod("0");
                    requestSubPost(requestSubPost, post1);
                } else {
                    topicDetailPresenter.deleteComment(HwAccountManager.getInstance().getUserId(), intent2.getStringExtra("postId"));
                }
                break;
            case R.id.tv_chooseAnswer:
                if (window != null)
                    window.dismiss();

                if (v.getTag() == null || !(v.getTag() instanceof Intent)) {
                    return;
                }
                Intent intent3 = (Intent) v.getTag();
                // Only a comment whose accept flag is 0 gets the confirm dialog.
                if (intent3.getIntExtra("IsReplyAccept", -1) == 0) {//确认是否为选中情况
                    chooseAnswerDialog(intent3.getIntExtra("position", -1), intent3.getStringExtra("postId"));
                }
                break;
            case R.id.button_dialog_modifyCountry_cancel:
                globalDialog.dismissDialog();
                break;
            // Confirming accepts the post whose id `chooseAnswerDialog` stored in the dialog's
            // tag.
            case R.id.button_dialog_modifyCountry_continue:
                globalDialog.dismissDialog();
                if (globalDialog.getTag() instanceof Intent) {
                    Intent intent4 = (Intent) globalDialog.getTag();
                    topicDetailPresenter.acceptAnswer(HwAccountManager.getInstance().getUserId(), intent4.getStringExtra("postId"));
                }
                break;
        }
    }

    /**
     * ButterKnife sends clicks on these views here; ids with no matching case below do nothing.
     */
    @OnClick({R.id.fab, R.id.rl_share, R.id.rl_like, R.id.rl_comment, R.id.tv_write, R.id.btn_send,
                R.id.btn_plus, R.id.imageView_sendComment_faceChange, 2131297002, 2131297021, 2131297028})
    public void onClickvoid(View view) {
        switch (view.getId()) {
            case R.id.fab:
                fab.hide();
                // From the 13th item down the list jumps to the top at once; nearer the top it
                // scrolls smoothly.
                LinearLayoutManager layoutManager = (LinearLayoutManager) commentRecyclerView.getLayoutManager();
                //离顶部较远时直接跳转，否则平滑滚动
                if (layoutManager.findFirstVisibleItemPosition() >= 13) {
                    commentRecyclerView.scrollToPosition(0);
                } else {
                    commentRecyclerView.smoothScrollToPosition(0);
                }
                break;
            case R.id.btn_send:
                //发送回复帖子/评论/回复
                Log.d(TAG, "mMentionUserIds size : " + mMentionUserIds.size());
                // Taps rejected by `UiEventUtil.isClickTimeAllow` are dropped, so a double tap
                // does not send a reply twice.
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                String text = getCommentText();
                // A reply needs text or, while the picture button is visible, at least one pending
                // picture; a reply to a comment hides that button, so it needs text.
                if (!TextUtils.isEmpty(text) || (plusBtn.getVisibility() != View.GONE && sendCommentImgAdapter.getList().size() != 0)) {
                    //开始请求了，那么显示loading dialog
                    showLoadingDialog();

                    //hide Keyborad
                    hideKeyboard(view.getWindowToken());

                    //判断发表的是帖子评论/评论回复/回复回复
                    switch (getReplyType()) {
                        // Reply to a comment: the text goes with the target comment's post id.
                        case 1://回复评论
                            RequestCreatePostBean post = new RequestCreatePostBean(HwAccountManager.getInstance().getUserId(),
                                    topicDetail.getTopicId(), targetCommentBean.getPostId(), text, mMentionUserIds);
                            topicDetailPresenter.createPost(post);
                            break;
                        // Reply to the thread: the content is HTML and includes the pending
                        // pictures.
                        case 3://回复帖子
                            String content = getPostHtmlString();
                            post = new RequestCreatePostBean(HwAccountManager.getInstance().getUserId(),
                                    topicDetail.getTopicId(), content, mMentionUserIds);
                            topicDetailPresenter.createPost(post);
                            break;
                        // Reply to a reply: the parent comment's id plus the reply's author and
                        // post id.
                        case 2://回复回复
                            post = new RequestCreatePostBean(HwAccountManager.getInstance().getUserId(),
                                    topicDetail.getTopicId(), targetCommentBean.getPostId(), text, targetSubCommentBean.getCreateUser().getUserId(), targetSubCommentBean.getPostId(), mMentionUserIds);
                            topicDetailPresenter.createPost(post);
                            break;
                    }
                } else {
                    showToast(getString(R.string.cant_send_empty));
                }
                break;
            // Opens or closes the album and camera row and hides the emoji grid.
            case R.id.btn_plus: //这里显示图片、拍照
                switchPanelMode(STATUS_INPUT_PIC, false);
                emojiSelectView.setVisibility(View.GONE);
                imageViewFaceWordChange.setSelected(false);
                break;
            case R.id.imageView_sendComment_faceChange://display emoji face panel
                // The emoji button switches between the keyboard and the emoji grid, depending on
                // its selected state.
                if (imageViewFaceWordChange.isSelected()) {
                    switchPanelMode(STATUS_INPUT_KEYBOARD, false);
                } else {
                    switchPanelMode(STATUS_INPUT_FACE, false);
                }
                break;
            // Starts a reply to the thread, with pictures and emoji allowed. Both indexes go to
            // -1, which `tempPosition` never matches after an append, so the new comment is added
            // instead of replacing a row.
            case R.id.tv_write:
                if (loginJudge()) {
                    if (!TextUtils.isEmpty(topicId)) {
                        switchPanelMode(STATUS_INPUT_NORMAL, false);
                        isReplying = true;
                        isSubReplying = false;
                        isSubSubReplying = false;
                        currentCommentIndex = -1;
                        currentSubCommentIndex = -1;
                        editText.setHint(R.string.say_sth);

                        //唤起键盘
                        editText.requestFocus();

                        //手动弹出键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
                break;
            // Sends the opposite of the thread's current like state; `onVoteTopicResult` applies
            // the change.
            case R.id.rl_like:
                if (loginJudge() && !TextUtils.isEmpty(topicId)) {
                    topicDetailPresenter.voteTopic(HwAccountManager.getInstance().getUserId(), this.topicDetail.getTopicId(), this.topicDetail.isVote() ? "0" : "1");
                }
                break;
            // Shares the subject and the thread URL on two lines, only once both the detail and
            // its URL exist.
            case R.id.rl_share:
                if (!TextUtils.isEmpty(topicId) && topicDetail != null && !TextUtils.isEmpty(topicDetail.getTopicUrl())) {
                    ShareUtil.share(this, String.format("%s\n%s", topicDetail.getTopicSubject(), topicDetail.getTopicUrl()));
                }
                break;
            // The first comment sits right after the header block, at the position equal to the
            // header count.
            case R.id.rl_comment:
                commentRecyclerView.smoothScrollToPosition(comentAdapter.getHeaderLayoutCount());
                break;
        }
    }

    /**
     * Builds the HTML for a thread reply: one paragraph with an img tag per picture, in list
     * order, then one paragraph with the text. For example, two pictures and "hi" give two image
     * paragraphs and then "<p>hi</p>"; with nothing pending the result is "".
     */
    private String getPostHtmlString() {
        List<PicFileBean> picList = sendCommentImgAdapter.getList();
        String content = "";
        for (PicFileBean picBean : picList) {
            content += "<p><img src='" + picBean.getServerUrl() + "'/></p>";
        }
        if (!TextUtils.isEmpty(getCommentText())) {
            content += "<p>" + getCommentText() + "</p>";
        }
        return content;
    }

    /**
     * The visible text with each mention replaced by the encoded form stored in `mMentionString`.
     */
    private String getCommentText() {
        return AitStringUtil.getInstance().getAitContent(editText.getText(), mMentionString);
    }

    /**
     * Joins the server ids of the pending pictures with commas and drops the last comma. For
     * example, ids 12 and 15 give "12,15", and an empty list gives "".
     */
    private String getCommentImgIds() {
        List<PicFileBean> picList = sendCommentImgAdapter.getList();
        String idsStr = "";
        for (int i = 0; i < picList.size(); i++) {
            idsStr += picList.get(i).getServerImgId() + ",";
        }
        if (!TextUtils.isEmpty(idsStr)) {
            idsStr = idsStr.substring(0, idsStr.length() - 1);
        }
        return idsStr;
    }

    /**
     * Same joining as `getCommentImgIds`, using the server URLs.
     */
    private String getCommentImgUrls() {
        List<PicFileBean> picList = sendCommentImgAdapter.getList();
        String urlsStr = "";
        for (int i = 0; i < picList.size(); i++) {
            urlsStr += picList.get(i).getServerUrl() + ",";
        }
        if (!TextUtils.isEmpty(urlsStr)) {
            urlsStr = urlsStr.substring(0, urlsStr.length() - 1);
        }
        return urlsStr;
    }

    /**
     * 1: 回复评论  2: 回复回复  3: 回复帖子
     */
    private int getReplyType() {
        // Flags are checked in order; a set flag whose target is missing falls through to 3, so a
        // reply without a target goes to the thread.
        if (isSubReplying && targetCommentBean != null) {
            return 1;
        } else if (isSubSubReplying && targetCommentBean != null && targetSubCommentBean != null) {
            return 2;
        }
        return 3;
    }


    private boolean trySaveDraft() {
        if (!UiEventUtil.isClickTimeAllow()) {
            return false;
        }
        getReplyType();
        return false;
    }

    /**
     * Sets the visibility of every part of the bottom bar for one mode. A `clearState` of true
     * hides the picture and emoji entry points, false shows them, and null leaves them as they
     * are.
     */
    private void switchPanelMode(int mode, Boolean clearState) {
        // Presenter callbacks can arrive after the activity is destroyed, so nothing is touched
        // then.
        if (isDestroyed()) {
            LogUtil.e(TAG, "activity is destroyed , return");
            return;
        }
        switch (mode) {
            case STATUS_NO_DATA:
                inputPanel.setVisibility(View.GONE);
                clickPanel.setVisibility(View.GONE);
                emojiSelectView.setVisibility(View.GONE);
                break;
            // Collapsed bar: the options row closes and the plus icon and emoji button state are
            // reset.
            case STATUS_CLICK:
                inputPanel.setVisibility(View.GONE);
                clickPanel.setVisibility(View.VISIBLE);
                emojiSelectView.setVisibility(View.GONE);
                moreOptionLL.setVisibility(View.GONE);
                plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                imageViewFaceWordChange.setSelected(false);
                break;
            // Text input with the keyboard hidden; the keyboard listener and the reply entry
            // points call this before opening the keyboard.
            case STATUS_INPUT_NORMAL:
                inputPanel.setVisibility(View.VISIBLE);
                clickPanel.setVisibility(View.GONE);
                emojiSelectView.setVisibility(View.GONE);
                imageViewFaceWordChange.setSelected(false);
                hideKeyboard(editText.getWindowToken());

                if (clearState != null) {
                    plusBtn.setVisibility(clearState ? View.GONE : View.VISIBLE);
                    imageViewFaceWordChange.setVisibility(clearState ? View.GONE : View.VISIBLE);
                    // The picture strip shows only when pictures are pending and the reply allows
                    // pictures.
                    recyclerViewPics.setVisibility((sendCommentImgAdapter.getList().size() == 0 || clearState) ? View.GONE : View.VISIBLE);//如果是点击事件，那么也需要隐藏图片
                    moreOptionLL.setVisibility(clearState ? View.GONE : moreOptionLL.getVisibility());
                    // The plus icon shows ic_pick_up while the options row is open and ic_add
                    // otherwise.
                    if (moreOptionLL.getVisibility() != View.VISIBLE) {
                        plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                    } else {
                        plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_pick_up));
                    }
                }
                break;
            // Keyboard input: the emoji grid closes and the keyboard opens for the reply field.
            case STATUS_INPUT_KEYBOARD:
                inputPanel.setVisibility(View.VISIBLE);
                clickPanel.setVisibility(View.GONE);
                imageViewFaceWordChange.setSelected(false);
                emojiSelectView.setVisibility(View.GONE);
                showKeyboard(editText);

                if (clearState != null) {
                    plusBtn.setVisibility(clearState ? View.GONE : View.VISIBLE);
                    imageViewFaceWordChange.setVisibility(clearState ? View.GONE : View.VISIBLE);
                    recyclerViewPics.setVisibility((sendCommentImgAdapter.getList().size() == 0 || clearState) ? View.GONE : View.VISIBLE);
                    if (clearState) {
                        moreOptionLL.setVisibility(View.GONE);
                        plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                    }
                }
                break;
            // Each call opens or closes the album and camera row, and the plus icon switches to
            // match.
            case STATUS_INPUT_PIC://点击加号弹出图片，相机的panel
                plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                inputPanel.setVisibility(View.VISIBLE);
                clickPanel.setVisibility(View.GONE);
                emojiSelectView.setVisibility(View.GONE);
                if (moreOptionLL.getVisibility() == View.VISIBLE) {
                    plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                } else {
                    plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_pick_up));
                }
                moreOptionLL.setVisibility(moreOptionLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE); //显示相册和相机的view
                imageViewFaceWordChange.setSelected(false);
                plusBtn.setVisibility(View.VISIBLE);
                imageViewFaceWordChange.setVisibility(View.VISIBLE);
                break;
            // Emoji input: the options row closes and the emoji button is marked selected, so the
            // next tap on it returns to the keyboard.
            case STATUS_INPUT_FACE:
                inputPanel.setVisibility(View.VISIBLE);
                clickPanel.setVisibility(View.GONE);
                moreOptionLL.setVisibility(View.GONE);
                plusBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                imageViewFaceWordChange.setSelected(true);
                // The keyboard is hidden first and the grid appears 100 ms later, so the two are
                // not shown at the same time.
                hideKeyboard(editText.getWindowToken());
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiSelectView.setVisibility(View.VISIBLE);
                    }
                }, 100);
                plusBtn.setVisibility(View.VISIBLE);
                imageViewFaceWordChange.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    //--------------------
    //getting extra data
    //-------------------
    public boolean getPostIdFromIntent() {
        // Returns true for any thread id that is present, including an empty one. With a null
        // intent, `topicId` keeps its previous value.
        Intent data = getIntent();
        if (data != null) {
            topicId = data.getStringExtra(KEY_POST_ID);
        }
        return topicId != null;
    }


    /**
     * Overwrites `indexPostId` with the intent's comment id, which is null when the extra is
     * absent.
     */
    public boolean getCommentIndexFromIntent() {
        Intent data = getIntent();
        if (data != null) {
            indexPostId = data.getStringExtra(KEY_COMMENT_ID);
        }
        return !TextUtils.isEmpty(indexPostId);
    }


    /**
     * Reads the "requestCode" extra (0 when absent) into `requestCode`, which `finish` uses to
     * decide what to return.
     */
    public boolean getRequestCodeFromIntent() {
        Intent data = getIntent();
        if (data != null) {
            requestCode = data.getIntExtra("requestCode", 0);
        }
        return requestCode != 0 ? true : false;
    }

    private int requestCode;

    //---------------------------------
    //==create intent
    //---------------------------------
    public static Intent getIntent(Context context, String topicId) {
        // Opens a thread at its first page.
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_POST_ID, topicId);
        return intent;
    }

    /**
     * Opens a thread and jumps to the comment with the given id.
     */
    public static Intent getIntent(Context context, String topicId, int indexCommentPosition, String indexCommentId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_POST_ID, topicId);
        intent.putExtra(KEY_COMMENT_INDEX, indexCommentPosition);
        intent.putExtra(KEY_COMMENT_ID, indexCommentId);
        return intent;
    }

    /**
     * Opens a thread and jumps to the given comment.
     */
    public static Intent getIntent(Context context, String topicId, String commentId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(KEY_POST_ID, topicId);
        intent.putExtra(KEY_COMMENT_ID, commentId);
        return intent;
    }


    /**
     * Stops the spinner, shows an empty view whose type depends on whether the network is
     * available, clears the comments and hides the bottom bar.
     */
    @Override
    public void showEmpty() {
        stopRefresh();
        if (comentAdapter != null) {
            comentAdapter.setEmptyView(setRecyclerEmptyView(NetworkStateUtil.isNetworkAvalible(this)
                    ? 163 : 161));
            comentAdapter.setNewData(null);
            if (resultPostList.size() > 0) {
                resultPostList.clear();
            }
        }
        navigationBar_postdetail.showFollowButton(240);
        switchPanelMode(STATUS_NO_DATA, false);
    }

    /**
     * Retrying from the empty view runs the full load again.
     */
    @Override
    public void refreshOnEmpty() {
        startRefresh();
    }

    /**
     * The empty view's home action starts `MainActivity`.
     */
    @Override
    public void goHomeOnEmpty() {
        Intent mIntent = new Intent(this, MainActivity.class);
        startActivity(mIntent);
    }


    public void startRefresh() {
        // Without a network, nothing is requested and the empty view appears with a toast.
        if (!NetworkStateUtil.isNetworkAvalible(this)) {
            showToast(getString(R.string.net_error));
            showEmpty();
            return;
        }

        if (topicId == null || topicId.equals("")) {
            showEmpty();
        } else {
            //获取话题详情
            //获取评论
            if (!TextUtils.isEmpty(indexPostId)) {
                // Jumping to a comment skips the pull spinner and turns paging off;
                // `showIndexPageComments` turns it back on 400 ms after scrolling.
                showRecyclerLoadingView();
                setRefreshing(swipeRefreshLayout, false);
                comentAdapter.setEnableLoadMore(false);
                comentAdapter.setUpFetchEnable(false);
                comentAdapter.disableLoadMoreIfNotFullPage();
                topicDetailPresenter.getIndexComment(indexPostId);
            } else {
                // A plain load shows the pull spinner and asks for the detail and first page.
                setRefreshing(swipeRefreshLayout, true);
                showRecyclerLoadingView();
                topicDetailPresenter.getInitPage();
            }
        }
    }

    public void stopRefresh() {
        setRefreshing(swipeRefreshLayout, false);
    }

    /**
     * The text and both mention lists are cleared together, so the lists stay in step with the
     * field.
     */
    public void clearEditText() {
        editText.setText("");
        mMentionUserIds.clear();
        mMentionString.clear();
    }


    /**
     * Back first closes the input panel to the click bar; only a second back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (inputPanel.getVisibility() == View.VISIBLE) {
            switchPanelMode(STATUS_CLICK, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the screen started with request code 242 returns result 1, the spinner shows and
        // the thread detail is reloaded.
        if (requestCode == 242 && resultCode == 1) {
            setRefreshing(swipeRefreshLayout, true);
            topicDetailPresenter.getTopicDetail();
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // A picked user becomes a mention. The span is added to the field, and the field's own
            // data listener is called so both mention lists receive the entry.
            int id = data.getIntExtra("userId", 0);
            String userName = data.getStringExtra("userName");
            editText.addAtSpan(null, userName, id);
            editText.getDataLister().onInsertUserIds(userName, id, "in");
            editText.requestFocus();
            // The keyboard is raised 500 ms later from a Timer.
            new Timer().schedule(new TimerTask() {
                public void run() {
                    //手动弹出键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 500);
        }
    }

    /**
     * 登录状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean event) {
        // After a full login, the account fields are refreshed and the page reloads, so
        // permission-dependent items reflect the new user. The annotation runs this on the main
        // thread.
        if (event.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            HwAccountManager mHwAccountManager = HwAccountManager.getInstance();
            userId = mHwAccountManager.getCloudUserId();
            nickName = mHwAccountManager.getDiaplayName();
            headImage = mHwAccountManager.getPhotoUrl();
            topicDetailPresenter.getInitPage();
        }
    }

    /**
     * Limits the text selection menu to copy, select all, paste and paste as plain text, matching
     * by the item titles.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        LogUtil.i(TAG, "onActionModeStarted");
        super.onActionModeStarted(mode);
        //只保留复制、全选、粘贴菜单项
        int count = mode.getMenu().size();// 获得 MenuItem 个数
        // IDs to remove are collected first and removed afterwards, because removing items while
        // looping by index would skip items.
        List<Integer> removeIds = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            LogUtil.i(TAG, mode.getMenu().getItem(i).toString() + " " + mode.getMenu().getItem(i).getItemId());
            MenuItem menuItem = mode.getMenu().getItem(i);
            String title = menuItem.getTitle().toString();
            // Titles are compared with the platform strings, so any other item, such as share or
            // cut, is removed.
            if (!title.equals(getString(android.R.string.copy)) &&
                    !title.equals(getString(android.R.string.selectAll)) &&
                    !title.equals(getString(android.R.string.paste)) &&
                    !title.equals(getString(android.R.string.paste_as_plain_text))) {
                removeIds.add(menuItem.getItemId());
            }
        }
        // 删除会改变Menu列表，所以先统一收集需要删除的id，再进行删除
        for (int removeId : removeIds)
            mode.getMenu().removeItem(removeId);
    }

    /**
     * Returns updated counts to the opening screen, but only once the detail has loaded.
     */
    @Override
    public void finish() {
        // Reads `requestCode` from the intent, which selects the kind of result below.
        getRequestCodeFromIntent();
        if (topicDetail != null) {
            Intent it = getIntent();
            // Request code 3 receives the view count plus one for this visit, and the reply count.
            if (requestCode == 3) {
                it.putExtra("VIEW_NUM", topicDetail.getTotalViews() + 1); //加1，加上自己的点击量
                it.putExtra("COMMENT_NUM", topicDetail.getTotalReplies());
                setResult(RESULT_OK, it);
            } else {
                // Other callers receive the like state and like count only when the intent named
                // an item position of 0 or more.
                int position = it.getIntExtra("itemPosition", -1);
                if (position >= 0) {
                    it.putExtra("isVote", topicDetail.getIsVote());
                    it.putExtra("PRAISE_NUM", topicDetail.getTotalVotes());
                    setResult(RESULT_OK, it);
                }
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // The ButterKnife binding is released once the activity is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Also tears down the EmojiManager instance and clears the static `postDetails` reference
        // on the content header.
        EmojiManager.destroyInstance();
        PostDetailHeaderContentView2.postDetails = null;
    }

    /**
     * 更新帖子评论数
     */
    private void updateCommentCount( int totalComment) {
        // The one place that stores `commentTotalCount` and pushes it to the suggestion header,
        // the badge and the title.
        commentTotalCount = totalComment;
        String comment =  String.valueOf(totalComment);
        if (guessView != null) {
            guessView.setitemSize(comment);
        }
        bv_comment.setBadgeCount(totalComment);
        titleView.setCommentCount(comment);
    }

    /**
     * 更新点赞数
     */
    private void updateVoteTotal(String totalVotes) {
        // `totalVotes` must be a numeric string; `parseInt` throws on anything else.
        bv_like.setBadgeCount(Integer.parseInt(totalVotes));
    }

    /**
     * Fetches the replies of a comment for the adapter or for a delete. `itemPost` remembers the
     * comment so `updateSubPost` can store the replies on it.
     */
    @Override
    public void requestSubPost(RequestSubPostBean requestSubPostBean, Post post) {
        if (requestSubPostBean != null) {
            // The current user id is added to every reply request before it is sent.
            requestSubPostBean.setLoginUserId(HwAccountManager.getInstance().getUserId());
            topicDetailPresenter.getSubCommentDetail(requestSubPostBean);
            itemPost = post;
        }
    }


    /**
     * The comment whose replies were requested last; `updateSubPost` writes the result into it.
     */
    private Post itemPost;

    @Override
    public void queryDraftPost(ResponseDraftPostBean bean) {

    }

    @Override
    public void queryDraftComment(ResponseDraftCommentBean bean) {

    }

    @Override
    public void saveDraft(ResponseDraftSaveBean bean) {

    }

    @Override
    public void saveDraftError() {

    }

    @Override
    public void getDraftList(List<DraftBean> list) {

    }

    @Override
    public void getDraftListError() {

    }

    @Override
    public void deleteDraft(ResponseDraftDeleteBean bean) {

    }

    public void subReply(int position, String postId, String content, int type) {

    }
}
