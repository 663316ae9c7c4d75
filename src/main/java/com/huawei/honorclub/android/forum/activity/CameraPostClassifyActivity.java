/*
 * Shows a two-column staggered grid of photo posts, loaded either for one tag or for one user
 * depending on the KEY_TYPE extra, with pull-to-refresh, paging, likes and a camera shortcut.
 * onCreate and onNewIntent read the intent extras into fields, bind the views, then call initData,
 * which builds the adapter and both presenters and asks for the first page. setListener must run
 * after initData because it uses the adapter and presenter. The post presenter answers through
 * showPosts, showMorePosts, refreshingComplete and onLoadError, and the vote presenter answers
 * through onVoteTopicResult.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostNewAdapter;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostActivityContract;
import com.huawei.honorclub.android.forum.Contract.VoteContract;
import com.huawei.honorclub.android.forum.presenter.CameraPostClassifyPresenter;
import com.huawei.honorclub.android.forum.presenter.VotePresenter;
import com.huawei.honorclub.android.util.SpaceItemDecorationMy;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  抓拍相关帖子列表classify和usersClassify
 */
@ModelPanel(needLogin = true)
public class CameraPostClassifyActivity extends BaseActivity implements CameraPostActivityContract.View, VoteContract.View {
    public static final String KEY_TAG_ID = "KEY_TAG_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * TYPE_CLASSIFY is also the fallback when the intent carries no KEY_TYPE, so an intent without
     * a type loads by tag.
     */
    public static final int TYPE_CLASSIFY = 1;
    public static final int TYPE_USERS = 2;
    public static final String KEY_USER_ID = "KEY_USER_ID";
    /**
     * Holds the tag ID when type is TYPE_CLASSIFY and the user ID when type is TYPE_USERS; the
     * presenter receives it together with type, so both must be read before initData.
     */
    private String tagId_userId;
    private String title;
    private int type;
    private static final String TAG = "CameraPostClassifyActivity";
    private CameraPostClassifyPresenter presenter;
    private Unbinder unbinder;
    /**
     * Blocks a second like request while one is pending; it is cleared on a like tap and restored
     * in onVoteTopicResult whether or not the vote succeeded.
     */
    private boolean isVotingOk = true;
    private CameraPostNewAdapter adapter;
    /**
     * Adapter position of the last liked item, header rows included; onVoteTopicResult subtracts
     * the header count again to find the data item.
     */
    private int lastestLikePostion;
    private VotePresenter votePresenter;
    @BindView(R.id.navigationBar)
    public NavigationBar toolbar;

    @BindView(R.id.swipeRefreshLayout)
    public SuperSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.camera)
    public ImageView cameraLL;

    private int padding = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerapost_classify);
        // Type has to be known before the ID is read, since it decides whether KEY_TAG_ID or
        // KEY_USER_ID is used; with any other type value the ID field keeps its previous value.
        getTitleFromIntent();
        getTypeFromIntent();
        if (type == TYPE_CLASSIFY) {
            getPostIdFromIntent();
        } else if (type == TYPE_USERS) {
            getUserIdFromIntent();
        }
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the getters below read the new extras instead of those
        // from the first launch.
        setIntent(intent);
        getTitleFromIntent();
        getTypeFromIntent();
        if (type == TYPE_CLASSIFY) {
            getPostIdFromIntent();
        } else if (type == TYPE_USERS) {
            getUserIdFromIntent();
        }
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public int getTypeFromIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // A missing KEY_TYPE falls back to 1, which is TYPE_CLASSIFY.
            type = mIntent.getIntExtra(KEY_TYPE, 1);
        }
        return type;
    }

    public String getTitleFromIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            title = mIntent.getStringExtra(KEY_TITLE);
        }
        // Title falls back to an empty string so the navigation bar never receives null.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public boolean getPostIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            tagId_userId = intent.getStringExtra(KEY_TAG_ID);
        }
        // Returns false when the extra is absent; the callers in this class ignore the result.
        return tagId_userId != null;
    }

    public boolean getUserIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            tagId_userId = intent.getStringExtra(KEY_USER_ID);
        }
        return tagId_userId != null;
    }

    private void initView() {
        unbinder = ButterKnife.bind(this);
    }

    public void initData() {
        // 8dp换算为像素
        float xdpi = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at a density of 2.75, 8 × 2.75 + 0.5 = 22.5, which the cast
        // turns into 22.
        padding = (int) (8 * xdpi + 0.5f);
        WrapStaggeredLayoutManager mLayoutManager = new WrapStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecorationMy(24, false));
        adapter = new CameraPostNewAdapter(this, null);
        votePresenter = new VotePresenter(this, this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadingMoreView());
        // Only sets the default empty view when none is attached yet.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }

        // The presenter is created here from the type and ID already read from the intent, so the
        // load-more callback below and setListener both depend on initData having run first.
        presenter = new CameraPostClassifyPresenter(this, this, type, tagId_userId);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMorePost();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // 跳转到帖子详情
                final TopicBean topicBean = (TopicBean) baseQuickAdapter.getData().get(position);
                String postId = topicBean.getTopicId();
                // Topics of type "B" open ActivityDetailActivity with request code 1, and all
                // others open PostDetailActivity with request code 2. Both pass the tapped
                // position along, so onActivityResult can update that row.
                boolean isContestTopic = topicBean.getTopicType() != null && topicBean.getTopicType().equals("B");
                if (isContestTopic) {
                    Intent activityDetailIntent = ActivityDetailActivity.getIntent(CameraPostClassifyActivity.this, postId, "2");
                    activityDetailIntent.putExtra("itemPosition", position);
                    startActivityForResult(activityDetailIntent, 1);
                } else {
                    Intent intent = PostDetailActivity.getIntent(CameraPostClassifyActivity.this, postId);
                    intent.putExtra("itemPosition", position);
                    startActivityForResult(intent, 2);
                }
            }
        });
        toolbar.setTitleText(title);
        // The loading view stays until the first page arrives through showPosts or the load fails
        // through onLoadError.
        showRecyclerLoadingView();
        presenter.refresh();
    }

    public void setListener() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                presenter.refresh();
            }
        });
        toolbar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CameraPostNewAdapter cameraPostAdapter = (CameraPostNewAdapter) baseQuickAdapter;
                TopicBean topicBean = cameraPostAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.avatar:
                        // Drops avatar taps that come too soon after the previous one.
                        if (!UiEventUtil.isClickTimeAllow()) {
                            break;
                        }
                        // 跳转到用户详情页面
                        if (topicBean == null || topicBean.getCreateUser() == null || TextUtils.isEmpty(topicBean.getCreateUser().getUserId())) {
                            break;
                        }
                        Intent intent = new Intent(CameraPostClassifyActivity.this, UserInfoNewActivity.class);
                        intent.putExtra("userId", topicBean.getCreateUser().getUserId());
                        startActivity(intent);
                        break;
                    case R.id.image:
                        break;
                    case R.id.like:
                        // Returning here skips the vote when the topic has no ID.
                        if (TextUtils.isEmpty(topicBean.getTopicId())) {
                            return;
                        }
                        if (!isVotingOk) return;
                        isVotingOk = false;
                        // Stores the adapter position including header rows; for example, data
                        // index 3 with one header gives 4.
                        lastestLikePostion = position + cameraPostAdapter.getHeaderLayoutCount();
                        // Toggles the like: a topic whose isVote is "1" is sent "0", and anything
                        // else is sent "1".
                        String voteValue = TextUtils.equals(topicBean.getIsVote(), "1") ? "0" : "1";
                        String userId = HwAccountManager.getInstance().getUserId();
                        votePresenter.voteTopic(userId, topicBean.getTopicId(), voteValue);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @OnClick({R.id.camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                startSendPhotoPostActivity();
                break;
            default:
                break;
        }
    }

    private void startSendPhotoPostActivity() {
        Intent intentToTakePhoto = new Intent(this, SendPhotoPostActivity.class);
        intentToTakePhoto.putExtra("takePhoto", true);
        startActivity(intentToTakePhoto);
    }

    @Override
    public void showPosts(List<TopicBean> list) {
        // A null or empty first page switches to the no-data empty view instead of replacing the
        // current list.
        if (list != null && list.size() != 0) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            adapter.setUpFetchEnable(false);
        } else {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
    }

    @Override
    public void showMorePosts(List<TopicBean> list) {
        if (null != list && !list.isEmpty()) {
            adapter.addData(list);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        } else {
            // An empty or null page ends paging: the footer shows its end state and further
            // load-more requests are turned off.
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
    }

    @Override
    public void refreshingComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        swipeRefreshLayout.setRefreshing(false);
        // On error the refresh spinner stops and the default empty view setup is called.
        setRecyclerEmptyView();
    }

    public static Intent getIntent(Context context, String tagId, String title) {
        Intent intent = new Intent(context, CameraPostClassifyActivity.class);
        intent.putExtra(KEY_TAG_ID, tagId);
        intent.putExtra(KEY_TYPE, TYPE_CLASSIFY);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    /**
     * Both branches store the user ID; only the title differs between the user's own snapshots and
     * another user's.
     */
    public static Intent getIntentWithUserId(Context context, String userId, boolean isMySnapshot) {
        Intent intent = new Intent(context, CameraPostClassifyActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_USERS);

        if (isMySnapshot) {
            intent.putExtra(KEY_TITLE, context.getString(R.string.my_snapShots));
            intent.putExtra(KEY_USER_ID, userId);
        } else {
            intent.putExtra(KEY_USER_ID, userId);
            intent.putExtra(KEY_TITLE, context.getString(R.string.snapshot));
        }
        return intent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the detail screens update the list.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
            case 2:
                if (data == null) return;
                // Reads the position and vote state that the detail screen passes back; a missing
                // position falls back to 0, and so does a missing praise count.
                int position = data.getIntExtra("itemPosition", 0);
                String isVote = data.getStringExtra("isVote");
                int voteCount = data.getIntExtra("PRAISE_NUM", 0);
                // Position is used directly as a data index, matching the value the item click put
                // into the intent.
                TopicBean topicBean = adapter.getData().get(position);
                topicBean.setIsVote(isVote);
                topicBean.setTotalVotes(String.valueOf(voteCount));
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onVoteTopicResult(VoteResponseBean responseBean) {
        if (responseBean != null && responseBean.isSuccess()) {
            final CameraPostNewAdapter homeAdapter = adapter;
            // Converts the stored adapter position back to a data index; for example, 4 minus one
            // header gives index 3.
            TopicBean topicBean = homeAdapter.getData().get(lastestLikePostion - homeAdapter.getHeaderLayoutCount());
            ImageView likeImage = (ImageView) homeAdapter.getViewByPosition(lastestLikePostion, R.id.like);
            // The toggled value is computed from the old isVote before it is overwritten below, so
            // the like icon's selected state and the stored state flip together.
            String voteValue = TextUtils.equals(topicBean.getIsVote(), "1") ? "0" : "1";
            if (likeImage != null) likeImage.setSelected(!TextUtils.equals(topicBean.getIsVote(), "1"));
            TextView topicCount = (TextView) homeAdapter.getViewByPosition(lastestLikePostion, R.id.liked_num);
            // The vote count comes from the server response rather than being incremented locally.
            topicBean.setTotalVotes(responseBean.getTotalVotes());
            if (topicCount != null) topicCount.setText(topicBean.getTotalVotes());
            topicBean.setIsVote(voteValue);
        }

        // Re-enabled in every case so a failed vote does not leave the like button blocked.
        isVotingOk = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        presenter.refresh();
    }

    @Override
    public void refreshOnEmpty() {
        // A retry from the empty view shows the spinner and reloads the first page.
        setRefreshing(swipeRefreshLayout, true);
        presenter.refresh();
    }

    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
