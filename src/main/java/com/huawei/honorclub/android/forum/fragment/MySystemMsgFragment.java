/*
 * Shows the signed-in user's system notifications in a paged, pull-to-refresh list. Requests go
 * out through MyMessagePresenter, and results come back through the MyMessageContract.View
 * callbacks. One RequestUserNotificationsBean is reused for every fetch, and refresh, load-more,
 * delete success and the empty-view retry each rewrite its page index before sending it.
 * isLoadMore then tells updatetNotificationsView whether to append or replace. Delete mode gathers
 * chosen rows in deleteBeans for deteleItem, and tapping an unread row marks it read, while
 * markRead marks every type at once.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.MySystemMsgAdapter;
import com.huawei.honorclub.android.bean.UserNotificationsBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleNotificationBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNotificationsModifyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserNotificationsBean;
import com.huawei.honorclub.android.bean.response_bean.LetterUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.android.forum.Contract.MyMessageContract;
import com.huawei.honorclub.android.forum.activity.MyMessageActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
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

public class MySystemMsgFragment extends BaseFragment implements MyMessageContract.View {

    @BindView(R.id.common_recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.common_swipeRefreshLayout)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onCreateView, so it exists before onViewCreated sends the first request.
     */
    private MyMessagePresenter myMessagePresenter;
    //分页页码
    private int pageIndex = 1;
    //每页展示的数据条数
    private int pageSize = 10;

    /**
     * Shared request for every fetch, built by initData and changed in place, so its page index is
     * rewritten wherever pageIndex changes.
     */
    private RequestUserNotificationsBean requestUserNotificationsBean;
    private MySystemMsgAdapter mySystemMsgAdapter;
    /**
     * Passed to the adapter as its data; clearing this list and notifying the adapter is how the
     * code empties what is shown.
     */
    private List<UserNotificationsBean> userNotificationsBeans;
    //记录删除消息Bean
    private List<UserNotificationsBean> deleteBeans;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    private String userId;
    /**
     * True while a page beyond the first is being fetched; updatetNotificationsView uses it to
     * choose between append and replace.
     */
    private boolean isLoadMore = false;
    /**
     * Weak, so the fragment does not keep the host activity reachable; only the long-press handler
     * reads it.
     */
    private WeakReference<MyMessageActivity> activity;
    private IMyMessageLongClick iMyMessageLongClick;
    /**
     * The row last opened by itemClick; modifySuccess marks this one read when isAllRead is false.
     */
    private UserNotificationsBean userNotificationsBean;
    //已加载的条数（按服务器返回的条数累加）
    private int loadSum = 0;

    /**
     * Set by markRead and cleared by itemClick, so the shared modifySuccess callback knows which
     * kind of request it answers.
     */
    private boolean isAllRead = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The host must be a MyMessageActivity; any other context makes this cast throw
            // ClassCastException.
            activity = new WeakReference<>((MyMessageActivity) context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout and adapter are set up before initData builds the request, because
        // their listeners read that request only later, when they fire.
        initSwipeRefreshLayout();
        initrecyclerView();
        initData();

        // Loads page one as soon as the view exists.
        myMessagePresenter.getNotifications(requestUserNotificationsBean);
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
        // Inflated without a parent; the fragment machinery attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_common_list, null);
        unbinder = ButterKnife.bind(this, view);
        myMessagePresenter = new MyMessagePresenter(getActivity(), this);
        return view;
    }


    private void initData() {
        requestUserNotificationsBean = new RequestUserNotificationsBean();
        // This user id goes into every request the fragment sends: fetch, read marking and delete.
        userId = HwAccountManager.getInstance().getUserId();
        requestUserNotificationsBean.setLoginUserId(userId);
        requestUserNotificationsBean.setSelectType("1");
        requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
        requestUserNotificationsBean.setPageSize(String.valueOf(pageSize));
    }

    private void initrecyclerView() {
        userNotificationsBeans = new ArrayList<>();
        deleteBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mySystemMsgAdapter = new MySystemMsgAdapter(userNotificationsBeans, getActivity());
        mySystemMsgAdapter.bindToRecyclerView(recyclerView);
        // Load-more stays off until a response shows the server holds more items than have been
        // loaded so far.
        mySystemMsgAdapter.setEnableLoadMore(false);
        mySystemMsgAdapter.setLoadMoreView(new LoadingMoreView());
        mySystemMsgAdapter.getEmptyView();
        //加载更多监听
        mySystemMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent. If the request returns no
                // response, the page is rolled back.
                pageIndex++;
                // Marks the next response as a page to append rather than a replacement.
                isLoadMore = true;
                requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
                myMessagePresenter.getNotifications(requestUserNotificationsBean);
            }
        }, recyclerView);

        //长按事件
        mySystemMsgAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press enters delete mode only while the host activity is alive and its
                // isMove flag is false. iMyMessageLongClick must already be set through
                // setiMyMessageLongClick. Returning false leaves the event unconsumed.
                if (activity != null && activity.get() != null && !activity.get().isMove) {
                    iMyMessageLongClick.onMyMessageLongClick(2);
                    setUpDeleteModeLayout(true);//展示小圆圈
                }
                return false;
            }
        });

        mySystemMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are routed by which child view was hit. In delete mode, both the avatar and
                // the body toggle selection instead of navigating.
                UserNotificationsBean userNotificationsBean = (UserNotificationsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.imageView_message_headImg:
                        if (mySystemMsgAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(userNotificationsBean, adapter, position);
                        } else {
                            //头像点击事件的进我们论坛个人主页
                            startUserInfoActivity(String.valueOf(userNotificationsBean.getFromUser().getUserId()));
                        }
                        break;
                    case R.id.content:
                        if (mySystemMsgAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(userNotificationsBean, adapter, position);
                        } else {
                            itemClick(adapter, position);
                        }
                        break;
                    case R.id.left:
                        //停止滑动
                        MySwipeMenuLayout mySwipeMenuLayout = (MySwipeMenuLayout) view.getParent();
                        mySwipeMenuLayout.resetStatus();

                        // A swipe delete replaces any current selection with this one row, so
                        // deteleItem sends a single id.
                        deleteBeans.clear();
                        deleteBeans.add(userNotificationsBean);
                        List<String> ids = new ArrayList<>();
                        ids.add(String.valueOf(userNotificationsBean.getPrivmsgsId()));
                        deteleItem();
                        break;
                    case R.id.right:
                        //停止滑动
                        MySwipeMenuLayout mySwipeMenuLayout1 = (MySwipeMenuLayout) view.getParent();
                        mySwipeMenuLayout1.resetStatus();

                        deleteBeans.clear();
                        deleteBeans.add(userNotificationsBean);
                        List<String> ids1 = new ArrayList<>();
                        ids1.add(String.valueOf(userNotificationsBean.getPrivmsgsId()));
                        deteleItem();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Selection is dropped both on entering and on leaving delete mode. Every row is redrawn so
     * the selection markers appear or vanish.
     */
    public void setUpDeleteModeLayout(boolean isDeleteMode) {
        deleteBeans.clear();
        mySystemMsgAdapter.setDeleteMode(isDeleteMode);
        mySystemMsgAdapter.notifyDataSetChanged();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging to page one and flags the response as a replacement. The
                // badge is also refreshed when a listener is set.
                setRefreshing(swipeRefreshLayout, true);
                pageIndex = 1;
                requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
                myMessagePresenter.getNotifications(requestUserNotificationsBean);
                isLoadMore = false;
                if (null != iMyMessageLongClick) {
                    iMyMessageLongClick.setBadge();
                }
            }
        });
    }

    public void markRead() {
        // Set before the request, so modifySuccess marks every loaded row read instead of only the
        // last opened one.
        isAllRead = true;
        RequestNotificationsModifyBean requestNotificationsModifyBean = new RequestNotificationsModifyBean();
        requestNotificationsModifyBean.setLoginUserId(userId);
        requestNotificationsModifyBean.setOperationType("1");
        List<String> types = new ArrayList<>();
        types.add("0");
        types.add("2");
        types.add("3");
        types.add("4");
        types.add("5");
        types.add("6");
        types.add("7");
        types.add("11");
        types.add("12");
        types.add("17");
        types.add("18");
        types.add("24");
        types.add("14");
        types.add("22");

        // The type list above is sent as it stands; the local read flags change only once
        // modifySuccess reports success.
        requestNotificationsModifyBean.setPrivmsgsType(types);
        myMessagePresenter.modifyNotification(requestNotificationsModifyBean);
    }

    @Override
    public void modifySuccess(BaseResponseBean baseResponseBean) {
        // The badge is refreshed after every successful read change, single or bulk.
        if (null != iMyMessageLongClick) {
            iMyMessageLongClick.setBadge();
        }

        if (isAllRead) {
            // Only rows already loaded are flipped here; later pages bring their read state from
            // the server.
            for (UserNotificationsBean bean : userNotificationsBeans) {
                bean.setReadFlag("1");
            }
            mySystemMsgAdapter.notifyDataSetChanged();
        } else {
            userNotificationsBean.setReadFlag("1");
            mySystemMsgAdapter.notifyDataSetChanged();
        }
    }


    private void itemClickInDeleteMode(UserNotificationsBean userNotificationsBean, BaseQuickAdapter adapter, int position) {
        // Toggles the row and keeps deleteBeans matching the selected rows: selecting adds the
        // row, and deselecting removes it.
        userNotificationsBean.setSelected(!userNotificationsBean.isSelected());
        if (userNotificationsBean.isSelected()) {
            deleteBeans.add(userNotificationsBean);
        } else {
            deleteBeans.remove(userNotificationsBean);
        }
        mySystemMsgAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转到UserInfoNewActivity
     */
    private void startUserInfoActivity(String userId) {
        Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    private void itemClick(BaseQuickAdapter adapter, int position) {
        // Saved to the field so modifySuccess can update this row once the server confirms.
        userNotificationsBean = (UserNotificationsBean) adapter.getItem(position);
        String privmsgsId = userNotificationsBean.getPrivmsgsId();
        // Only a row whose read flag is "0" and that has an id sends a read request. Navigation
        // below happens either way, without waiting for the reply.
        if (TextUtils.equals("0", userNotificationsBean.getReadFlag())) {
            if (!TextUtils.isEmpty(privmsgsId)) {
                RequestNotificationsModifyBean requestNotificationsModifyBean = new RequestNotificationsModifyBean();
                requestNotificationsModifyBean.setLoginUserId(userId);
                requestNotificationsModifyBean.setPrivmsgsId(privmsgsId);
                requestNotificationsModifyBean.setOperationType("0");
                isAllRead = false;
                myMessagePresenter.modifyNotification(requestNotificationsModifyBean);
            }
        }

        startActivityByMsgType(userNotificationsBean);
    }

    @Override
    public void updatetNotificationsView(UserNotificationsResponseBean userNotificationsResponseBean) {
        // The refresh spinner and the loading dialog stop on every outcome, including a null
        // response.
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        if (null == userNotificationsResponseBean) {
            // A null response on load-more rolls the page back and marks the load as failed so it
            // can be retried. A null response on a first page clears the list and shows the empty view.
            if (!isLoadMore) {
                mySystemMsgAdapter.loadMoreFail();
                mySystemMsgAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (null != userNotificationsBeans && userNotificationsBeans.size() > 0) {
                    userNotificationsBeans.clear();
                    mySystemMsgAdapter.notifyDataSetChanged();
                }
            } else {
                // Paging never rolls back below page one. For example, a failed load of page 3
                // sets pageIndex back to 2, so the next attempt asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
                mySystemMsgAdapter.loadMoreFail();
            }
        } else {
            if (null != userNotificationsResponseBean && null != userNotificationsResponseBean.getPrivmsgs() && userNotificationsResponseBean.getPrivmsgs().size() > 0) {
                if (isLoadMore) {
                    // loadSum counts items before filtering, so it can reach the server total even
                    // when rows are hidden. Example: total 25, page one gives 10, and page two
                    // gives 10 that are all filtered out. That makes loadSum 20, so page three is
                    // requested at once, and its 5 items bring loadSum to 25.
                    loadSum += userNotificationsResponseBean.getPrivmsgs().size();
                    setFilterData(userNotificationsResponseBean.getPrivmsgs());
                    if (0 != userNotificationsResponseBean.getPrivmsgs().size()) {
                        mySystemMsgAdapter.addData(userNotificationsResponseBean.getPrivmsgs());
                    }
                    // When filtering left nothing to show from this page and the total is still
                    // above loadSum, the next page is fetched straight away instead of ending the
                    // load-more. Otherwise the loading row is finished.
                    if (0 == userNotificationsResponseBean.getPrivmsgs().size() && Integer.parseInt(userNotificationsResponseBean.getTotalPrivmsgs()) != loadSum) {
                        pageIndex++;
                        isLoadMore = true;
                        requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
                        myMessagePresenter.getNotifications(requestUserNotificationsBean);
                    } else {
                        mySystemMsgAdapter.loadMoreComplete();
                    }

                } else {
                    // A first page replaces whatever was shown before.
                    if (null != userNotificationsBeans && userNotificationsBeans.size() > 0) {
                        userNotificationsBeans.clear();
                        mySystemMsgAdapter.notifyDataSetChanged();
                    }
                    loadSum = userNotificationsResponseBean.getPrivmsgs().size();
                    setFilterData(userNotificationsResponseBean.getPrivmsgs());
                    if (0 != userNotificationsResponseBean.getPrivmsgs().size()) {
                        mySystemMsgAdapter.addData(userNotificationsResponseBean.getPrivmsgs());
                    }
                    // 消息总数未知或不超过一页，且该页消息正好10条时，设置emptyview
                    if ((TextUtils.isEmpty(userNotificationsResponseBean.getTotalPrivmsgs()) || Integer.parseInt(userNotificationsResponseBean.getTotalPrivmsgs()) <= 10) && userNotificationsResponseBean.getPrivmsgs().size() == 10) {
                        mySystemMsgAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                    }
                }
                //判断服务器加载如果不一致继续加载
                if (!TextUtils.isEmpty(userNotificationsResponseBean.getTotalPrivmsgs())) {
                    if (Integer.parseInt(userNotificationsResponseBean.getTotalPrivmsgs()) == loadSum) {
                        mySystemMsgAdapter.setEnableLoadMore(false);
                        //这个保护，防止加载更多出错数据已经没有的时候
                        if (null != userNotificationsBeans && userNotificationsBeans.size() == 0) {
                            mySystemMsgAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                        }
                    } else {
                        mySystemMsgAdapter.setEnableLoadMore(true);
                    }
                }
            } else {
                // An empty page on load-more changes nothing. An empty first page clears the list
                // and shows the empty view.
                if (!isLoadMore) {
                    mySystemMsgAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                    if (null != userNotificationsBeans && userNotificationsBeans.size() > 0) {
                        userNotificationsBeans.clear();
                    }
                    mySystemMsgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //过滤不应当在系统消息列表中展示的消息类型
    private void setFilterData(List<UserNotificationsBean> list) {
        // Walks from the end, so removing an item does not shift the indexes still to be visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            UserNotificationsBean userNotificationsBean = list.get(i);
            // The empty if-branch keeps an item. Null entries and the listed notify types fall to
            // the else-branch and are removed in place from the list the caller passed in.
            if (null != userNotificationsBean && !TextUtils.equals(userNotificationsBean.getNotifyType(), "3")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "4")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "6")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "8")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "9")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "10")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "11")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "12")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "13")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "14")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "15")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "16")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "17")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "18")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "19")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "20")
                    && !TextUtils.equals(userNotificationsBean.getNotifyType(), "21")) {
            } else {
                list.remove(userNotificationsBean);
            }
        }
    }

    public void deteleItem() {
        // Nothing selected means no request.
        if (null == deleteBeans || 0 == deleteBeans.size()) {
            return;
        }

        RequestDeteleNotificationBean notificationBean = new RequestDeteleNotificationBean();
        List<String> messageIds = new ArrayList<>();
        // All selected rows go out as one batch of ids.
        for (UserNotificationsBean bean : deleteBeans) {
            messageIds.add(bean.getPrivmsgsId());
        }

        notificationBean.setPrivmsgsIds(messageIds);
        notificationBean.setLoginUserId(userId);
        myMessagePresenter.deleteNotification(notificationBean);
    }


    @Override
    public void updateLetterListView(LetterUserResponseBean bean) {
    }

    @Override
    public void deteleSuccess(BaseResponseBean baseResponseBean) {
        // On success the selection is cleared and the list reloads from page one, so it shows what
        // the server holds after the removal.
        if (baseResponseBean != null && baseResponseBean.isSuccess()) {
            if (null != deleteBeans) {
                deleteBeans.clear();
            }
            pageIndex = 1;
            requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
            myMessagePresenter.getNotifications(requestUserNotificationsBean);
            isLoadMore = false;
            if (null != iMyMessageLongClick) {
                iMyMessageLongClick.setBadge();
            }
        } else {
            // On failure deleteBeans is kept, so the same rows stay selected for another try.
            showToast(getActivity().getResources().getString(R.string.my_message_detele_fail));
        }
    }

    public void setiMyMessageLongClick(IMyMessageLongClick iMyMessageLongClick) {
        // This host listener receives the long-press callback and the badge refreshes.
        this.iMyMessageLongClick = iMyMessageLongClick;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void startActivityByMsgType(UserNotificationsBean userNotificationsBean) {
        // Rows with no notify type do nothing. Otherwise the type must be a decimal integer, or
        // parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(userNotificationsBean.getNotifyType())) {
            return;
        }
        switch (Integer.parseInt(userNotificationsBean.getNotifyType())) {
            // These types open the post by its topic id, types 7, 8 and 24 open the sender's
            // profile, and any other type does nothing.
            case 2:
            case 4:
            case 5:
            case 11:
            case 0:
                String topicId = userNotificationsBean.getTopicId();
                startActivity(PostDetailActivity.getIntent(getActivity(), topicId));
                break;
            case 18:
            case 22:
                // Any exception while building or starting this intent is ignored, so the tap does
                // nothing.
                try {
                    String postTopicId = userNotificationsBean.getTopicId();
                    startActivity(PostDetailActivity.getIntent(getActivity(), postTopicId));
                } catch (Exception e) {
                }

                break;
            case 24:
                startUserInfoActivity(userNotificationsBean.getFromUser().getUserId());
                break;
            case 7:
            case 8:
                startUserInfoActivity(userNotificationsBean.getFromUser().getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // The loading dialog shown here is dismissed by updatetNotificationsView when the reply
        // arrives.
        showLoadingDialog();
        pageIndex = 1;
        requestUserNotificationsBean.setPageIndex(String.valueOf(pageIndex));
        myMessagePresenter.getNotifications(requestUserNotificationsBean);
        isLoadMore = false;
        if (null != iMyMessageLongClick) {
            iMyMessageLongClick.setBadge();
        }
    }
}
