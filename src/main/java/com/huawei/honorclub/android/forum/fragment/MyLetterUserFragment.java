/*
 * Shows a paged, pull-to-refresh list of the users the logged-in user has private letters with. It
 * loads pages through MyMessagePresenter and gets results back through the MyMessageContract.View
 * callbacks. onCreateView binds the views and creates the presenter; onViewCreated then sets up
 * the refresh header, the recycler view and the request bean before asking for page 1, so both
 * exist before any listener can fire. The paging state (pageIndex, isLoadMore, loadSum) is shared
 * by the refresh, load-more, delete and empty-retry paths and is settled in updateLetterListView.
 * Delete mode collects rows in deleteBeans, which deteleItem sends and deteleSuccess clears before
 * reloading page 1.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.MyLetterUserAdapter;
import com.huawei.honorclub.android.bean.LetterUserBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleLetterBean;
import com.huawei.honorclub.android.bean.request_bean.RequestLetterUserBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNotificationsModifyBean;
import com.huawei.honorclub.android.bean.response_bean.LetterUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.android.forum.Contract.MyMessageContract;
import com.huawei.honorclub.android.forum.activity.ChatActivity;
import com.huawei.honorclub.android.forum.activity.MyMessageActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.MyMessagePresenter;
import com.huawei.honorclub.android.forum.viewInterface.IMyMessageLongClick;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * List of users the current user has private letters with.
 */
public class MyLetterUserFragment extends BaseFragment implements MyMessageContract.View {

    @BindView(R.id.common_recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.common_swipeRefreshLayout)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    private MyLetterUserAdapter myLetterUserAdapter;
    private IMyMessageLongClick iMyMessageLongClick;
    /**
     * Backing list handed to the adapter at construction; a refresh clears and refills this same
     * instance and then calls notifyDataSetChanged, rather than giving the adapter a new list.
     */
    private List<LetterUserBean> letterUserBeans;
    /**
     * Rows chosen for deletion. A swipe-menu delete replaces its contents with a single row, while
     * clicks in delete mode add or remove rows; it is cleared on every mode switch and after a
     * successful delete.
     */
    private List<LetterUserBean> deleteBeans;
    /**
     * Built once in initData and reused for every list request; only its page index changes
     * between refresh, load more, delete reload and retry.
     */
    private RequestLetterUserBean requestLetterUserBean;
    /**
     * Row last opened by itemClick; modifySuccess marks it read when isAllRead is false.
     */
    private LetterUserBean letterUserDoBean;
    private MyMessagePresenter myMessagePresenter;
    private Unbinder unbinder;
    /**
     * Held weakly so the fragment does not keep the host alive; onAttach casts the context, so the
     * host must be a MyMessageActivity.
     */
    private WeakReference<MyMessageActivity> activity;
    private String userId;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True while the pending list request is a load-more page, which decides whether
     * updateLetterListView appends the rows or replaces the list.
     */
    private boolean isLoadMore = false;
    /**
     * Number of rows loaded so far, compared with the server total to switch load more off.
     */
    private int loadSum = 0;
    /**
     * Chooses how modifySuccess applies a read change: markRead sets it so every loaded row is
     * marked, and itemClick clears it so only letterUserDoBean is marked.
     */
    private boolean isAllRead = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != context) {
            activity = new WeakReference<>((MyMessageActivity) context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initrecyclerView creates the lists and adapter that the response
        // callbacks use, and initData builds the request bean that the next line sends.
        initSwipeRefreshLayout();
        initrecyclerView();
        initData();

        // The first load asks for page 1 with isLoadMore false, so its response replaces the list.
        myMessagePresenter.getLetterList(requestLetterUserBean);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, null);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created here, before onViewCreated sends the first request through it.
        myMessagePresenter = new MyMessagePresenter(getActivity(), this);
        return view;
    }

    /**
     * Fills the shared request bean with the logged-in user id, page 1 and page size 10; the same
     * id is kept in userId for delete and mark-read requests.
     */
    private void initData() {
        requestLetterUserBean = new RequestLetterUserBean();
        userId = HwAccountManager.getInstance().getUserId();
        requestLetterUserBean.setLoginUserId(userId);
        requestLetterUserBean.setPageIndex(String.valueOf(pageIndex));
        requestLetterUserBean.setPageSize(String.valueOf(pageSize));
    }


    private void initrecyclerView() {
        letterUserBeans = new ArrayList<>();
        deleteBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        myLetterUserAdapter = new MyLetterUserAdapter(letterUserBeans, getActivity());
        myLetterUserAdapter.bindToRecyclerView(recyclerView);
        // Load more stays off until a response shows that fewer rows have been loaded than the
        // server total.
        myLetterUserAdapter.setEnableLoadMore(false);
        myLetterUserAdapter.setLoadMoreView(new LoadingMoreView());
        myLetterUserAdapter.getEmptyView();

        myLetterUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex advances before the request; a failed page is rolled back in
                // updateLetterListView, so the next load more asks for it again.
                pageIndex++;
                isLoadMore = true;
                requestLetterUserBean.setPageIndex(String.valueOf(pageIndex));
                myMessagePresenter.getLetterList(requestLetterUserBean);
            }
        }, recyclerView);

        // long press switches the list into delete mode
        myLetterUserAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete mode is entered only when the host activity is still alive and its isMove
                // flag is false; the host is notified with argument 0 before the selection is
                // cleared and the list redrawn.
                if (activity != null && activity.get() != null){
                    if (!activity.get().isMove){
                        iMyMessageLongClick.onMyMessageLongClick(0);
                        setUpDeleteModeLayout(true);
                    }
                }
                return false;
            }
        });

        myLetterUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are routed by view id: the swipe-menu buttons delete the row, the
                // avatar opens the profile and the row body opens the chat, while in delete mode
                // the avatar and the body toggle selection instead.
                LetterUserBean letterBean = (LetterUserBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.left:
                    case R.id.right:
                        // The swipe menu is closed first; deleteBeans is then replaced by this
                        // single row, so deteleItem sends only this row whatever was selected
                        // before.
                        MySwipeMenuLayout msml = (MySwipeMenuLayout) view.getParent();
                        msml.resetStatus();
                        deleteBeans.clear();
                        deleteBeans.add(letterBean);
                        List<String> ids = new ArrayList<>();
                        ids.add(String.valueOf(letterBean.getMessageId()));
                        deteleItem();
                        break;
                    case R.id.imageView_message_headImg:
                        // Avatar clicks on rows whose registerOrigin is "5" do nothing, and this
                        // includes selection in delete mode.
                        if (letterBean.getRegisterOrigin().equals("5")) {
                            return;
                        }
                        if (myLetterUserAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(letterBean, adapter, position);
                        } else {
                            startUserInfoActivity(String.valueOf(letterBean.getUserId()));
                        }
                        break;
                    case R.id.content:
                        if (myLetterUserAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(letterBean, adapter, position);
                        } else {
                            itemClick(adapter, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears any earlier selection before switching modes, so both entering and leaving delete
     * mode start with nothing selected; the full redraw applies the new mode to every visible row.
     */
    public void setUpDeleteModeLayout(boolean deleteMode) {
        deleteBeans.clear();
        myLetterUserAdapter.setDeleteMode(deleteMode);
        myLetterUserAdapter.notifyDataSetChanged();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setHeaderView(createRefreshView()); // add headerView
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh resets to page 1 and clears isLoadMore so the response replaces
                // the list rather than appending to it; the host badge is refreshed alongside.
                setRefreshing(swipeRefreshLayout, true);
                pageIndex = 1;
                requestLetterUserBean.setPageIndex(String.valueOf(pageIndex));
                myMessagePresenter.getLetterList(requestLetterUserBean);
                isLoadMore = false;

                if (null != iMyMessageLongClick) {
                    iMyMessageLongClick.setBadge();
                }
            }
        });
    }

    /**
     * Deletes the letters of the users currently in deleteBeans.
     */
    public void deteleItem() {
        // Nothing is sent when no row is selected.
        if (deleteBeans != null && deleteBeans.size() != 0) {
            RequestDeteleLetterBean requestDeteleLetterBean = new RequestDeteleLetterBean();
            List<String> userIds = new ArrayList<>();
            for (LetterUserBean deleteBean : deleteBeans) {
                userIds.add(String.valueOf(deleteBean.getUserId()));
            }
            // One selected user goes in the userId field; two or more go as a list in userNos.
            // Example: selecting users 12 and 40 sends userNos ["12", "40"] and no userId.
            if (userIds.size() == 1) {
                requestDeteleLetterBean.setUserId(userIds.get(0));
            } else {
                requestDeteleLetterBean.setUserNos(userIds);
            }
            requestDeteleLetterBean.setLoginUserId(userId);
            // The loading dialog stays up until deteleSuccess reports a failure, or until the
            // reload started by deteleSuccess reaches updateLetterListView.
            showLoadingDialog();
            myMessagePresenter.deleteLetter(requestDeteleLetterBean);
        }
    }

    /**
     * Marks all letters as read.
     */
    public void markRead() {
        // isAllRead is set before the request so that modifySuccess marks every loaded row read,
        // not only letterUserDoBean.
        isAllRead = true;
        RequestNotificationsModifyBean requestNotificationsModifyBean = new RequestNotificationsModifyBean();
        //userId
        requestNotificationsModifyBean.setLoginUserId(userId);
        requestNotificationsModifyBean.setOperationType("2");
        myMessagePresenter.modifyNotification(requestNotificationsModifyBean);
    }

    @Override
    public void updatetNotificationsView(UserNotificationsResponseBean responseBen) {
    }

    @Override
    public void modifySuccess(BaseResponseBean baseResponseBean) {
        // The badge is refreshed whatever the outcome; rows change only on a successful response.
        if (iMyMessageLongClick != null) {
            iMyMessageLongClick.setBadge();
        }
        if (baseResponseBean != null) {
            if (baseResponseBean.isSuccess()) {
                if (isAllRead) {
                    for (LetterUserBean letterUserBean : letterUserBeans) {
                        letterUserBean.setIsRead("1");
                    }
                    myLetterUserAdapter.notifyDataSetChanged();
                } else {
                    // The single-row case uses the row stored by itemClick when it sent the
                    // request.
                    letterUserDoBean.setIsRead("1");
                    myLetterUserAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void updateLetterListView(LetterUserResponseBean letterUserResponseBean) {
        // The refresh spinner and the loading dialog are both closed first, whichever path started
        // the request.
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // A null response means the request failed. On a first page or refresh the list is emptied
        // and the retry empty view is shown; on a load-more page only the failure footer is shown
        // and pageIndex is rolled back.
        if (letterUserResponseBean == null) {
            myLetterUserAdapter.loadMoreFail();
            if (!isLoadMore) {
                myLetterUserAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (letterUserBeans != null && letterUserBeans.size() > 0) {
                    letterUserBeans.clear();
                }
                myLetterUserAdapter.notifyDataSetChanged();
            } else {
                pageIndex--;
            }
            return;
        }
        if (null != letterUserResponseBean && letterUserResponseBean.getLetterUsers() != null && letterUserResponseBean.getLetterUsers().size() > 0) {
            if (isLoadMore) {
                myLetterUserAdapter.addData(letterUserResponseBean.getLetterUsers());
                // loadSum grows by the number of rows on the page just received.
                loadSum += letterUserResponseBean.getLetterUsers().size();
                myLetterUserAdapter.loadMoreComplete();
            } else {
                // A refresh keeps the adapter's list instance, replaces its contents, and resets
                // loadSum to this page's row count.
                if (letterUserBeans != null && letterUserBeans.size() > 0) {
                    letterUserBeans.clear();
                }
                if (letterUserBeans != null) {
                    letterUserBeans.addAll(letterUserResponseBean.getLetterUsers());
                }
                myLetterUserAdapter.notifyDataSetChanged();
                loadSum = letterUserResponseBean.getLetterUsers().size();
            }
            // stop loading more once everything has been loaded
            if (!TextUtils.isEmpty(letterUserResponseBean.getTotal())) {
                // Example: with a total of "23" and page size 10, load more is enabled after 10
                // and then 20 rows and disabled when loadSum reaches 23; when no total is given,
                // the previous setting is kept.
                if (Integer.parseInt(letterUserResponseBean.getTotal()) == loadSum) {
                    myLetterUserAdapter.setEnableLoadMore(false);
                } else {
                    myLetterUserAdapter.setEnableLoadMore(true);
                }
            }
        } else {
            // An empty page on load more leaves the list and footer untouched; only a first page
            // or a refresh clears to the empty view.
            if (!isLoadMore) {
                myLetterUserAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (letterUserBeans != null && letterUserBeans.size() > 0) {
                    letterUserBeans.clear();
                }
                myLetterUserAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deteleSuccess(BaseResponseBean baseResponseBean) {
        // On success the list is reloaded from page 1 instead of dropping rows locally, so the
        // rows shown and loadSum come from the server; that reload's response closes the loading
        // dialog from deteleItem.
        if (baseResponseBean != null && baseResponseBean.isSuccess()) {
            if (deleteBeans != null) {
                deleteBeans.clear();
            }
            pageIndex = 1;
            requestLetterUserBean.setPageIndex(String.valueOf(pageIndex));
            myMessagePresenter.getLetterList(requestLetterUserBean);
            isLoadMore = false;

            if (iMyMessageLongClick != null) {
                iMyMessageLongClick.setBadge();
            }

        } else {
            // On failure deleteBeans keeps its selection, so the same rows can be sent again.
            dismissLoadingDialog();
            showToast(getActivity().getResources().getString(R.string.my_message_detele_fail));
        }
    }

    /**
     * Toggles the selection of an item while in delete mode.
     */
    private void itemClickInDeleteMode(LetterUserBean mLetterUserBean, BaseQuickAdapter adapter, int position) {
        // The selection is stored on the row bean itself; deleteBeans mirrors it so deteleItem
        // knows which users to send.
        mLetterUserBean.setSelected(!mLetterUserBean.isSelected());
        if (mLetterUserBean.isSelected()) {
            deleteBeans.add(mLetterUserBean);
        } else {
            deleteBeans.remove(mLetterUserBean);
        }
        myLetterUserAdapter.notifyDataSetChanged();
    }

    private void startUserInfoActivity(String userId) {
        Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * Marks an unread letter as read and opens the chat.
     */
    private void itemClick(BaseQuickAdapter adapter, int position) {
        // The tapped row is kept in letterUserDoBean so modifySuccess can mark it read later.
        letterUserDoBean = (LetterUserBean) adapter.getItem(position);
        int messageId = letterUserDoBean.getMessageId();
        // A read request is sent only for rows whose isRead is "0" and whose messageId is nonzero;
        // the chat opens at once either way, without waiting for that request.
        if (TextUtils.equals(letterUserDoBean.getIsRead(), "0") && messageId != 0) {
            RequestNotificationsModifyBean notificationsModifyBean = new RequestNotificationsModifyBean();
            notificationsModifyBean.setLoginUserId(userId);
            notificationsModifyBean.setPrivmsgsId(String.valueOf(messageId));
            notificationsModifyBean.setOperationType("0");
            isAllRead = false;
            myMessagePresenter.modifyNotification(notificationsModifyBean);
        }
        startActivity(ChatActivity.getIntent(getActivity(), String.valueOf(letterUserDoBean.getUserId()), letterUserDoBean.getUserName(), letterUserDoBean.getRegisterOrigin()));
    }

    /**
     * Set by the host; it receives the long-press notice and the badge refresh requests.
     */
    public void setiMyMessageLongClick(IMyMessageLongClick iMyMessageLongClick) {
        this.iMyMessageLongClick = iMyMessageLongClick;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // The empty view's retry follows the refresh path, with a loading dialog in place of the
        // pull spinner.
        showLoadingDialog();
        pageIndex = 1;
        requestLetterUserBean.setPageIndex(String.valueOf(pageIndex));
        myMessagePresenter.getLetterList(requestLetterUserBean);
        isLoadMore = false;
        if (iMyMessageLongClick != null) {
            iMyMessageLongClick.setBadge();
        }
    }
}
