/*
 * Shows the user's drafts by merging drafts fetched from the server through DraftPresenter with
 * drafts kept in local storage, newest first. getDraftData loads the local drafts synchronously,
 * then asks the presenter for the server list, and the IDraftView callbacks (getDraftList or
 * getDraftListError) fill the adapter. Tapping a row opens the matching post or comment editor; in
 * delete mode taps instead collect selections into four lists that the navigation bar's right
 * button commits. A successful server delete reloads the list. An EventBus "DRAFT_CHANGED" message
 * reloads at once when resumed, or defers the reload to onResume through mNeedRefresh.
 */
package com.huawei.honorclub.android.forum.activity;

import androidx.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.DraftAdapter;
import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftDeleteBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftSaveBean;
import com.huawei.honorclub.android.forum.presenter.DraftPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IDraftView;
import com.huawei.honorclub.android.widget.LoadMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftListActivity extends BaseActivity implements IDraftView {
    private static final String TAG = "DraftListActivity";

    private RecyclerView mRecyclerView;
    private NavigationBar mNavigationBar;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private DraftAdapter mDraftAdapter;
    /**
     * Merged list of server and local drafts; item-click positions index into it, so it must stay
     * in the same order as the adapter's data.
     */
    private ArrayList<DraftBean> mDrafts = new ArrayList<>();
    /**
     * Local-only drafts captured by the latest getDraftData, kept so both the success and error
     * callbacks can merge or show them.
     */
    private ArrayList<DraftBean> mLocalDrafts = new ArrayList<>();

    private DraftPresenter mDraftPresenter;
    /**
     * Server draft ids picked in delete mode: post draft ids here, first-post ids of comment
     * drafts in mCommentDraftIds.
     */
    private ArrayList mPostDraftIds = new ArrayList();
    private ArrayList mCommentDraftIds = new ArrayList();

    /**
     * Local drafts picked in delete mode, held as Detail objects because local deletion works on
     * details rather than ids.
     */
    private ArrayList<ResponseDraftPostBean.Detail> mLocalPostDraftId = new ArrayList<>();
    private ArrayList<ResponseDraftCommentBean.Detail> mLocalCommentDraftId = new ArrayList<>();

    /**
     * Set when a draft-changed event arrives while the activity is not resumed, so onResume
     * reloads once and then resets it.
     */
    private boolean mNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);

        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            // The adapter is emptied before the reload, so stale rows do not show while the new
            // request runs.
            mDraftAdapter.setNewData(null);
            getDraftData();
            mNeedRefresh = false;
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_draft_list);
        mNavigationBar = findViewById(R.id.navigationBar_draft_list);
        mSuperSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout_draft_list);
    }

    private void initData() {
        // RecyclerView
        mRecyclerView.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mDraftAdapter = new DraftAdapter(this, null);
        mDraftAdapter.bindToRecyclerView(mRecyclerView);
        mDraftAdapter.setLoadMoreView(new LoadMoreView());


        // The default empty view is installed only once; getDraftList later swaps it for the
        // no-data type when the merged list is empty.
        if (mDraftAdapter.getEmptyView() == null) {
            mDraftAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }

        mDraftPresenter = new DraftPresenter(this, this);
        // The presenter must exist before this first load, because getDraftData calls it.
        getDraftData();

        // RecyclerView子项点击事件
        mDraftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 1 删除模式
                if (mDraftAdapter.isDeleteMode()) {
                    View imageView = adapter.getViewByPosition(position, R.id.iv_draft_select);
                    imageView.setSelected(!imageView.isSelected());

                    DraftBean draftBean = mDrafts.get(position);
                    draftBean.setSelected(!draftBean.isSelected());
                    switch (draftBean.getDataFlag()) {
                        case "2":
                            if (imageView.isSelected()) {
                                if (draftBean.isLocal()) {
                                    mLocalCommentDraftId.add(DraftPresenter.getDraftCommentDetailFromDraft(draftBean));
                                } else {
                                    mCommentDraftIds.add(draftBean.getTopicFirstPostId());
                                }
                            } else {
                                if (draftBean.isLocal()) {
                                    // ArrayList.remove(Object) finds the entry with the Detail
                                    // type's equals, so deselecting a local draft depends on that
                                    // comparison.
                                    mLocalCommentDraftId.remove(DraftPresenter.getDraftCommentDetailFromDraft(draftBean));
                                } else {
                                    mCommentDraftIds.remove(draftBean.getTopicFirstPostId());
                                }
                            }
                            break;

                        case "1":
                            if (imageView.isSelected()) {
                                if (draftBean.isLocal()) {
                                    mLocalPostDraftId.add(DraftPresenter.getDraftPostDetailFromDraft(draftBean));
                                } else {
                                    mPostDraftIds.add(draftBean.getTopicDraftId());
                                }
                            } else {
                                if (draftBean.isLocal()) {
                                    mLocalPostDraftId.remove(DraftPresenter.getDraftPostDetailFromDraft(draftBean));
                                } else {
                                    mPostDraftIds.remove(draftBean.getTopicDraftId());
                                }
                            }
                            break;
                    }
                } else { // 2 正常模式
                    // Outside delete mode, a local draft opens its editor directly from the stored
                    // data, while a server draft first needs its full detail from the presenter,
                    // which answers in queryDraftPost or queryDraftComment.
                    DraftBean draftBean = (DraftBean) adapter.getItem(position);
                    switch (draftBean.getDataFlag()) {
                        case "1":
                            if (draftBean.isLocal()) {
                                startEditPostDraftActivity(DraftListActivity.this, DraftPresenter.getDraftPostDetailFromDraft(draftBean), true);
                            } else {
                                mDraftPresenter.getDraftPostDetail(draftBean.getTopicDraftId());
                            }
                            break;

                        case "2":
                            if (draftBean.isLocal()) {
                                startEditCommentDraftActivity(DraftListActivity.this, DraftPresenter.getDraftCommentDetailFromDraft(draftBean), true);
                            } else {
                                mDraftPresenter.getDraftCommentDetail(draftBean.getTopicFirstPostId());
                            }
                            break;
                    }
                }
            }
        });
        // SwipeRefreshLayout
        mSuperSwipeRefreshLayout.setHeaderView(createRefreshView());
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(mOnRefreshListener);

        setupNavigationBar();

    }


    private void getDraftData() {
        // During a pull-to-refresh the swipe header already shows progress, so the loading dialog
        // is shown only for other loads.
        if (!mSuperSwipeRefreshLayout.isRefreshing()) {
            showLoadingDialog();
        }
        mLocalDrafts.clear();
        // Local drafts are read before the server request is sent, so they are ready when either
        // callback merges them.
        mLocalDrafts = getLocalDraft();
        mDraftPresenter.getDraftList();
    }

    private void setupNavigationBar() {
        mNavigationBar.setRightIcon(getResources().getDrawable(R.drawable.ic_draft_list_edit));

        mNavigationBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the right button in delete mode commits the selection: local drafts are
                // deleted from storage at once, and the server is called only when at least one
                // server draft was picked. The pending lists are then cleared and the mode
                // toggles.
                if (mDraftAdapter.isDeleteMode()) {
                    deleteLocalDraft();
                    if (mPostDraftIds.size() > 0 || mCommentDraftIds.size() > 0) {
                        showLoadingDialog();
                        mDraftPresenter.deleteDrafts(mPostDraftIds, mCommentDraftIds);
                    }
                    clearDraftIds();
                }
                mDraftAdapter.setDeleteMode(!mDraftAdapter.isDeleteMode());
                mNavigationBar.setRightIcon(mDraftAdapter.isDeleteMode() ?
                        getResources().getDrawable(R.drawable.ic_draft_list_delete) :
                        getResources().getDrawable(R.drawable.ic_draft_list_edit));
                // Pull-to-refresh is disabled in delete mode so a reload cannot replace the list
                // while rows are being selected.
                mSuperSwipeRefreshLayout.setEnabled(!mDraftAdapter.isDeleteMode());
                mDraftAdapter.notifyDataSetChanged();

            }
        });

        mNavigationBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving delete mode this way drops every pending selection without deleting
                // anything; outside delete mode the button closes the screen.
                if (mDraftAdapter.isDeleteMode()) {
                    clearDraftIds();
                    mDraftAdapter.setDeleteMode(false);
                    mNavigationBar.setRightIcon(getResources().getDrawable(R.drawable.ic_draft_list_edit));
                    mSuperSwipeRefreshLayout.setEnabled(true);
                    mDraftAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        });

    }

    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh is ignored while in delete mode, matching the disabled swipe layout.
            if (!mDraftAdapter.isDeleteMode()) {
                setRefreshing(mSuperSwipeRefreshLayout, true);
                getDraftData();
            }
        }

        @Override
        public void onPullEnable(boolean enable) {
            super.onPullEnable(enable);
        }
    };

    // Swipe left to delete a draft
    private ItemTouchHelper mItemTouchHepler = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            DraftBean draftBean = mDrafts.get(viewHolder.getLayoutPosition());
            switch (draftBean.getDataFlag()) {
                case "1":
                    if (draftBean.isLocal()) {
                        DraftPresenter.deleteDraftPostInLocal(DraftPresenter.getDraftPostDetailFromDraft(draftBean));
                    } else {
                        mPostDraftIds.add(draftBean.getTopicDraftId());
                    }
                    break;

                case "2":
                    if (draftBean.isLocal()) {
                        DraftPresenter.deleteDraftCommentInLocal(DraftPresenter.getDraftCommentDetailFromDraft(draftBean));
                    } else {
                        mCommentDraftIds.add(draftBean.getTopicFirstPostId());
                    }
                    break;
            }
            if (!draftBean.isLocal()) {
                mDraftPresenter.deleteDrafts(mPostDraftIds, mCommentDraftIds);
            }
            clearDraftIds();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Back behaves like the left navigation button: it first cancels delete mode and only
        // closes the screen when not in it.
        if (mDraftAdapter.isDeleteMode()) {
            clearDraftIds();
            mDraftAdapter.setDeleteMode(false);
            mNavigationBar.setRightIcon(getResources().getDrawable(R.drawable.ic_draft_list_edit));
            mSuperSwipeRefreshLayout.setEnabled(true);
            mDraftAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void getDraftList(List<DraftBean> drafts) {
        mSuperSwipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();

        // A null server list still lets local drafts be shown, starting from an empty list.
        if (drafts == null) {
            mDrafts = new ArrayList<DraftBean>();
        } else {
            mDrafts.clear();
            mDrafts.addAll(drafts);
        }

        // 添加本地草稿
        if (mLocalDrafts != null && mLocalDrafts.size() > 0) {
            mDrafts.addAll(mLocalDrafts);
            // Sorting happens only when local drafts were added, so a server-only list keeps the
            // server's order. The comparator puts o2 before o1, which gives descending times,
            // newest first.
            mDrafts.sort(new Comparator<DraftBean>() {
                @Override
                public int compare(DraftBean o1, DraftBean o2) {
                    return Long.compare(Date2ms(o2.getCreateTime()), Date2ms(o1.getCreateTime()));
                }
            });
        }

        if (mDrafts.size() == 0) {
            mDraftAdapter.setNewData(null);
            // With nothing to show, the no-data empty view appears and the right button is hidden,
            // so delete mode cannot be entered on an empty list.
            mDraftAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA));
            mNavigationBar.setRightButtonVisibility(false);
        } else {
            mNavigationBar.setRightButtonVisibility(true);
            mDraftAdapter.setNewData(mDrafts);
        }
    }


    /**
     * Parses a create time in "dd-MM-yyyy HH:mm:ss" format into epoch milliseconds. Any parse
     * failure, including a null string (parse throws NullPointerException), is caught and yields
     * 0, so in the newest-first sort a draft with an unreadable time ends up after every draft
     * whose time parses.
     */
    public static long Date2ms(String sDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(sDate).getTime();//毫秒
        } catch (Exception e) {
        }
        return millionSeconds;
    }

    private void startEditPostDraftActivity(Context context, ResponseDraftPostBean.Detail detail, boolean isLocalDraft) {
        Intent intent = new Intent();

        // Topic type picks the editor: "1" and "20" open the normal post editor, with "20" also
        // flagged isAgPost; "5" opens the question editor; "6" and "7" open the photo editor. Any
        // other type opens no editor.
        switch (detail.getTopicType()) {
            case "1":
                intent.setClass(this, SendNormalPostActivity.class);
                intent.putExtra("title", (CharSequence) getResources().getText(R.string.post));
                intent.putExtra("forumId", detail.getForumId());
                break;
            case "5":
                intent.setClass(this, SendQuestionPostActivity.class);
                intent.putExtra("forumId", detail.getForumId());
                break;
            case "20": {
                intent.setClass(this, SendNormalPostActivity.class);
                intent.putExtra("title", (CharSequence) getResources().getText(R.string.post));
                intent.putExtra("forumId", detail.getForumId());
                intent.putExtra("isAgPost", true);
            }
            break;
            case "6":
            case "7":
                intent.setClass(this, SendPhotoPostActivity.class);
                break;
            default:
                return;
        }
        // These extras are set on every path that reaches here. isLocalDraft is true when opened
        // from a local row tap and false when opened from queryDraftPost after a server fetch.
        intent.putExtra("isDraft", true);
        intent.putExtra("isDraftPost", true);
        intent.putExtra("draftDetail", detail);
        intent.putExtra("isLocalDraft", isLocalDraft);
        context.startActivity(intent);
    }

    private void startEditCommentDraftActivity(Context context, ResponseDraftCommentBean.Detail detail, boolean isLocalDraft) {
        Intent intent = new Intent();

        intent.putExtra("isDraft", true);
        intent.putExtra("isDraftPost", false);
        intent.putExtra("draftDetail", detail);
        intent.putExtra("isLocalDraft", isLocalDraft);
        // Comment type 1 opens the comment editor; every other value opens the sub-comment editor.
        if (detail.getCommentType() == 1) {
            intent.setClass(this, DraftCommentEditActivity.class);
        } else {
            intent.setClass(this, DraftSubCommentEditActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Collects post drafts first, then comment drafts, from local storage; id sets that are null
     * or empty are skipped, so the result is an empty list rather than null.
     */
    private ArrayList<DraftBean> getLocalDraft() {
        ArrayList<DraftBean> drafts = new ArrayList<>();
        HashSet<String> draftPostIds = DraftPresenter.getDraftPostFromLocal();
        if (draftPostIds != null && draftPostIds.size() > 0) {
            drafts.addAll(DraftPresenter.getPostDraftBeanFromLocal(draftPostIds));
        }

        HashSet<String> draftCommentIds = DraftPresenter.getDraftCommentFromLocal();
        if (draftCommentIds != null && draftCommentIds.size() > 0) {
            drafts.addAll(DraftPresenter.getCommentDraftBeanFromLocal(draftCommentIds));
        }
        return drafts;
    }

    /**
     * Removes each selected local post and comment draft from storage; it does not touch the
     * pending lists, which the caller clears afterwards.
     */
    private void deleteLocalDraft() {
        for (ResponseDraftPostBean.Detail detail : mLocalPostDraftId) {
            DraftPresenter.deleteDraftPostInLocal(detail);
        }
        for (ResponseDraftCommentBean.Detail detail : mLocalCommentDraftId) {
            DraftPresenter.deleteDraftCommentInLocal(detail);
        }
    }

    @Override
    public void saveDraft(ResponseDraftSaveBean bean) {

    }

    @Override
    public void saveDraftError() {

    }

    @Override
    public void deleteDraft(ResponseDraftDeleteBean bean) {
        if (bean != null) {
            Log.e(TAG, "delete success : " + bean.getSuccess() + "--- failed : " + bean.getFail());
        }
        // Reloads only when at least one draft was deleted; a null result or zero successes leaves
        // the list as it is.
        if (bean != null && bean.getSuccess() > 0) {
            getDraftData();
        }
    }

    @Override
    public void queryDraftPost(ResponseDraftPostBean bean) {
        if (bean != null && bean.getDetail() != null) {
            startEditPostDraftActivity(this, bean.getDetail(), false);
        }
    }

    @Override
    public void queryDraftComment(ResponseDraftCommentBean bean) {
        if (bean != null && bean.getDetail() != null) {
            startEditCommentDraftActivity(this, bean.getDetail(), false);
        }
    }

    @Override
    public void getDraftListError() {
        mSuperSwipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        // When the server list fails, only the local drafts are shown, in their stored order,
        // since no sort runs here; with none, the adapter is cleared and the empty view is shown.
        if (mLocalDrafts.size() > 0) {
            mDrafts.clear();
            mDrafts.addAll(mLocalDrafts);
            mDraftAdapter.setNewData(mDrafts);
        } else {
            mDraftAdapter.setNewData(null);
            setRecyclerEmptyView();
        }
    }

    @Override
    public void loadError() {

    }

    /**
     * Empties all four pending selection lists; called after a commit and whenever delete mode is
     * cancelled.
     */
    private void clearDraftIds() {
        mPostDraftIds.clear();
        mCommentDraftIds.clear();
        mLocalPostDraftId.clear();
        mLocalCommentDraftId.clear();
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // The retry action on the empty view reloads both local and server drafts.
        getDraftData();
    }

    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Delivered on the main thread, so reloading and touching views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftChanged(String source) {
        if (source.equals("DRAFT_CHANGED")) {
            Log.e(TAG, "draft changed , need refresh data");
            // Reloads right away only while resumed; otherwise the reload waits for the next
            // onResume.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                getDraftData();
            } else {
                mNeedRefresh = true;
            }
        }
    }
}
