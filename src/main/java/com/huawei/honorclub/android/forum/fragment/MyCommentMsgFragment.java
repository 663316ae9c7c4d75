/*
 * Shows a paged list of the logged-in user's comment notifications, with pull-to-refresh,
 * load-more, opening a post, marking items read and deleting one or several items. onCreateView
 * binds the views and creates both presenters. onViewCreated then sets up the refresh header and
 * the list, builds the request, asks for page 1 and registers with EventBus. Page results come
 * back through commentListResult, which appends or replaces data and turns load-more on or off.
 * Delete and read changes go through MyMessagePresenter and come back in deteleSuccess and
 * modifySuccess. The pageIndex, isLoadMore and isAllRead fields are set before each request and
 * read by its callback, so they must be set before the matching presenter call returns a result.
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
import com.huawei.honorclub.android.adapter.MyCommentMsgAdapter;
import com.huawei.honorclub.android.bean.NewPostOneBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleNotificationBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNotificationsModifyBean;
import com.huawei.honorclub.android.bean.response_bean.LetterUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserCommentListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.android.forum.Contract.MyMessageContract;
import com.huawei.honorclub.android.forum.Contract.UserCommentContract;
import com.huawei.honorclub.android.forum.activity.MyMessageActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.MyCommentListPresenter;
import com.huawei.honorclub.android.forum.presenter.MyMessagePresenter;
import com.huawei.honorclub.android.forum.viewInterface.IMyMessageLongClick;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的评论
 */
public class MyCommentMsgFragment extends BaseFragment implements UserCommentContract.View, MyMessageContract.View {

    /**
     * Set in onCreateView and released in onDestroy, which nulls the two bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.common_swipeRefreshLayout)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.common_recyclerview)
    protected RecyclerView recyclerView;

    private MyCommentMsgAdapter myCommentMsgAdapter;
    private MyCommentListPresenter myCommentListPresenter;
    private MyMessagePresenter myMessagePresenter;

    /**
     * The list handed to MyCommentMsgAdapter in initrecyclerView. The code clears it directly and
     * then calls notifyDataSetChanged so the list redraws from it.
     */
    private List<NewPostOneBean> newPostBeans;
    private RequestNewCommentBean requestNewCommentBean;
    /**
     * The item last opened through itemClick. When isAllRead is false, modifySuccess marks only
     * this item as read.
     */
    private NewPostOneBean newPostOneBean;
    /**
     * 要删除的对象
     */
    private List<NewPostOneBean> deleteBeans;
    private UserInfoResponseBean userInfoResponseBean;

    /**
     * Starts at 1 and goes up by one on each load-more. Refresh, a successful delete and the
     * empty-view retry reset it to 1. A null load-more response lowers it again so the next
     * attempt asks for the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Tells commentListResult whether a response should be appended (true) or should replace the
     * list (false).
     */
    private boolean isLoadMore = false;
    /**
     * Counts the items received since the last page-1 load. For example, with a total of "25" and
     * pages of 10, it goes 10, 20, 25, and at 25 load-more is switched off.
     */
    private int loadSum = 0;
    /**
     * Set true by markRead and false by itemClick, so modifySuccess knows whether to mark every
     * loaded item or just newPostOneBean.
     */
    private boolean isAllRead = false;
    private String userId;

    /**
     * A weak reference so the fragment does not keep the host alive. Only its isMove flag is read,
     * in the long-click handler.
     */
    private WeakReference<MyMessageActivity> activity;

    private IMyMessageLongClick iMyMessageLongClick;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            return;
        }
        // The cast throws ClassCastException if the fragment is attached to any host other than
        // MyMessageActivity.
        activity = new WeakReference<>((MyMessageActivity) context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwipeRefreshLayout();
        initrecyclerView();
        // Must run before the request below, because the presenter call needs
        // requestNewCommentBean. The presenters already exist from onCreateView.
        initData();
        myCommentListPresenter.getUserCommentList(requestNewCommentBean);
        // Registered after initrecyclerView, so a sticky UserInfoResponseBean delivered at once
        // finds the adapter already created.
        EventBus.getDefault().register(this);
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
        // The null parent means the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_common_list, null);
        unbinder = ButterKnife.bind(this, view);
        // Created here rather than in onViewCreated because onViewCreated already issues a request
        // through them.
        myCommentListPresenter = new MyCommentListPresenter(getActivity(), this);
        myMessagePresenter = new MyMessagePresenter(getActivity(), this);
        return view;
    }

    private void initData() {
        requestNewCommentBean = new RequestNewCommentBean();
        // The same id is used both as the login user and as the user whose comments are listed.
        userId = HwAccountManager.getInstance().getUserId();
        requestNewCommentBean.setLoginUserId(userId);
        requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
        requestNewCommentBean.setPageSize(String.valueOf(pageSize));
        requestNewCommentBean.setQueryType("1");
        requestNewCommentBean.setUserId(userId);
        requestNewCommentBean.setTopicType("1,3,4,5,6,17,18,19");
        // The site sent with the request comes from the country bean matched to the phone
        // language.
        CountryBean countryBean = com.huawei.honorclub.modulebase.util.LanguageUtil.getCountryBean(getActivity(), com.huawei.honorclub.modulebase.util.LanguageUtil.getPhoneLanguage(getActivity()));
        requestNewCommentBean.setSite(countryBean.getSite());
    }

    private void initrecyclerView() {
        newPostBeans = new ArrayList<>();
        deleteBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        myCommentMsgAdapter = new MyCommentMsgAdapter(newPostBeans, getActivity());
        myCommentMsgAdapter.bindToRecyclerView(recyclerView);
        // Stays off until a response reports more posts than have been loaded so far.
        myCommentMsgAdapter.setEnableLoadMore(false);
        myCommentMsgAdapter.setLoadMoreView(new LoadingMoreView());
        myCommentMsgAdapter.getEmptyView();
        myCommentMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page and flags the request as a load-more, so the result is
                // appended.
                pageIndex++;
                isLoadMore = true;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                myCommentListPresenter.getUserCommentList(requestNewCommentBean);
            }
        }, recyclerView);

        myCommentMsgAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press enters delete mode only while the host activity is alive and its
                // isMove flag is false. Returning false leaves the event unconsumed.
                if (activity != null && activity.get() != null && !activity.get().isMove) {
                    iMyMessageLongClick.onMyMessageLongClick(1);
                    setUpDeleteModeLayout(true);

                }
                return false;
            }
        });

        myCommentMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewPostOneBean item = (NewPostOneBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.content:
                    case R.id.rl_item_post_info:
                        // In delete mode, a tap toggles the item's selection instead of opening
                        // the post.
                        if (myCommentMsgAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(item, adapter, position);
                        } else {
                            itemClick(adapter, position);
                        }
                        break;
                    case R.id.imageView_message_headImg:
                        if (myCommentMsgAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(item, adapter, position);
                        } else {
                            // Opens the profile of the comment's author. The post logo case below
                            // opens the current user's own profile instead.
                            startUserInfoActivity(item.getCreateUser().getUserId());
                        }
                        break;
                    case R.id.left:
                    case R.id.right:
                        // The swipe button's parent is assumed to be the MySwipeMenuLayout. It is
                        // closed first, and the selection is replaced by this single item, so
                        // deteleItem sends only its id.
                        MySwipeMenuLayout swipeMenuLayout = (MySwipeMenuLayout) view.getParent();
                        swipeMenuLayout.resetStatus();
                        deleteBeans.clear();
                        deleteBeans.add(item);
                        List<String> deleteIdOfWeb = new ArrayList<>();
                        deleteIdOfWeb.add(String.valueOf(item.getPrivmsgId()));
                        deteleItem();
                        break;
                    case R.id.iv_item_post_logo:
                        if (myCommentMsgAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(item, adapter, position);
                        } else {
                            startUserInfoActivity(userId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 是否显示删除视图
     */
    public void setUpDeleteModeLayout(boolean isShow) {
        // Empties the selection list whenever delete mode is entered or left, then redraws so the
        // delete layout shows or hides.
        deleteBeans.clear();
        myCommentMsgAdapter.setDeleteMode(isShow);
        myCommentMsgAdapter.notifyDataSetChanged();
    }

    private void initSwipeRefreshLayout() {
        /*下拉*/
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                // Pull-to-refresh always reloads from page 1 in replace mode and asks the listener
                // to update the badge.
                pageIndex = 1;
                requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
                myCommentListPresenter.getUserCommentList(requestNewCommentBean);
                isLoadMore = false;
                if (iMyMessageLongClick != null) {
                    iMyMessageLongClick.setBadge();
                }
            }
        });
    }

    public void deteleItem() {
        // Nothing is sent when no item is selected.
        if (deleteBeans == null || deleteBeans.size() == 0) {
            return;
        }
        RequestDeteleNotificationBean deteleNotificationBean = new RequestDeteleNotificationBean();
        List<String> deleteIdOfWeb = new ArrayList<>();
        for (NewPostOneBean contentBean : deleteBeans) {
            // Each selected item is identified to the server by its privmsgId as a string.
            deleteIdOfWeb.add(String.valueOf(contentBean.getPrivmsgId()));
        }
        deteleNotificationBean.setPrivmsgsIds(deleteIdOfWeb);
        deteleNotificationBean.setLoginUserId(userId);
        myMessagePresenter.deleteNotification(deteleNotificationBean);
    }


    /**
     * No letter list is shown here; the empty body only satisfies MyMessageContract.View.
     */
    @Override
    public void updateLetterListView(LetterUserResponseBean letterUserResponseBean) {

    }

    @Override
    public void updatetNotificationsView(UserNotificationsResponseBean responseBean) {

    }

    @Override
    public void commentListResult(UserCommentListResponseBean responseBean) {
        // Both the pull spinner and the loading dialog are cleared first, whatever the outcome.
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // A null response counts as a failure. On a first-page load it shows the refreshable empty
        // view and drops the old items. On a load-more it rolls pageIndex back and marks the load
        // as failed.
        if (responseBean == null) {
            if (!isLoadMore) {
                myCommentMsgAdapter.loadMoreFail();
                myCommentMsgAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (newPostBeans != null && newPostBeans.size() > 0) {
                    newPostBeans.clear();
                    myCommentMsgAdapter.notifyDataSetChanged();
                }
            } else {
                pageIndex--;
                myCommentMsgAdapter.loadMoreFail();
            }
            return;
        }
        if (responseBean != null && responseBean.getPosts() != null && responseBean.getPosts().size() > 0) {
            if (isLoadMore) {
                myCommentMsgAdapter.addData(responseBean.getPosts());
                loadSum += responseBean.getPosts().size();
                myCommentMsgAdapter.loadMoreComplete();
            } else {
                // On a first-page result the old rows are cleared before the new page is added, so
                // refreshes do not duplicate items.
                if (newPostBeans != null && newPostBeans.size() > 0) {
                    newPostBeans.clear();
                    myCommentMsgAdapter.notifyDataSetChanged();
                }
                myCommentMsgAdapter.addData(responseBean.getPosts());
                loadSum = responseBean.getPosts().size();
            }
            // The total arrives as a string. If it is empty, load-more keeps its current state. A
            // non-numeric value makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(responseBean.getTotalPosts())) {
                if (Integer.parseInt(responseBean.getTotalPosts()) == loadSum) {
                    myCommentMsgAdapter.setEnableLoadMore(false);
                } else {
                    myCommentMsgAdapter.setEnableLoadMore(true);
                }
            }
        } else {
            // An empty page in replace mode shows the empty view and clears the list.
            if (!isLoadMore) {
                myCommentMsgAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (newPostBeans != null && newPostBeans.size() > 0) {
                    newPostBeans.clear();
                }
                myCommentMsgAdapter.notifyDataSetChanged();
            }
        }
    }

    private void itemClickInDeleteMode(NewPostOneBean contentBean, BaseQuickAdapter adapter, int position) {
        boolean isSelect = contentBean.isSelected();
        // Toggles the flag on the bean itself, so the adapter can draw the checked state from it.
        contentBean.setSelected(!isSelect);
        if (contentBean.isSelected()) {
            deleteBeans.add(contentBean);
        } else {
            // Removal relies on NewPostOneBean equality, which finds the same instance that was
            // added.
            deleteBeans.remove(contentBean);
        }
        myCommentMsgAdapter.notifyDataSetChanged();
    }

    private void startUserInfoActivity(String uid) {
        Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
        intent.putExtra("userId", uid);
        startActivity(intent);
    }

    private void itemClick(BaseQuickAdapter adapter, int position) {
        newPostOneBean = (NewPostOneBean) adapter.getItem(position);
        int privmsgId = newPostOneBean.getPrivmsgId();
        // Only an unread item with a non-zero privmsgId triggers a read request with operation
        // "0". The post opens in every case.
        if ((newPostOneBean.getReadflag() != 1) && (privmsgId != 0)) {
            isAllRead = false;
            RequestNotificationsModifyBean requestNotificationsModifyBean = new RequestNotificationsModifyBean();
            requestNotificationsModifyBean.setLoginUserId(userId);
            requestNotificationsModifyBean.setPrivmsgsId(String.valueOf(privmsgId));
            requestNotificationsModifyBean.setOperationType("0");
            myMessagePresenter.modifyNotification(requestNotificationsModifyBean);
        }
        // The post detail screen is opened with the item's topic id and post id, both as strings.
        startActivity(PostDetailActivity.getIntent(getActivity(), String.valueOf(newPostOneBean.getTopicId()), String.valueOf(newPostOneBean.getPostId())));

    }

    public void setiMyMessageLongClick(IMyMessageLongClick iMyMessageLongClick) {
        this.iMyMessageLongClick = iMyMessageLongClick;
    }

    @Override
    public void modifySuccess(BaseResponseBean baseResponseBean) {
        // The badge is refreshed even when the modify request failed.
        if (iMyMessageLongClick != null) {
            iMyMessageLongClick.setBadge();
        }
        if (baseResponseBean != null && baseResponseBean.isSuccess()) {
            // The isAllRead flag from the last request decides the scope. For example, after
            // markRead every loaded bean gets readflag 1; after itemClick only newPostOneBean
            // does.
            if (isAllRead) {
                for (NewPostOneBean bean : newPostBeans) {
                    bean.setReadflag(1);
                }
                myCommentMsgAdapter.notifyDataSetChanged();
            } else {
                newPostOneBean.setReadflag(1);
                myCommentMsgAdapter.notifyDataSetChanged();
            }
        }

    }

    public void markRead() {
        // Operation "1" with a list of message types, sent without any privmsg id, covers every
        // matching notification rather than one item.
        isAllRead = true;
        RequestNotificationsModifyBean requestNotificationsModifyBean = new RequestNotificationsModifyBean();
        requestNotificationsModifyBean.setLoginUserId(userId);
        requestNotificationsModifyBean.setOperationType("1");
        List<String> types = new ArrayList<>();
        types.add("1");
        types.add("23");
        requestNotificationsModifyBean.setPrivmsgsType(types);
        myMessagePresenter.modifyNotification(requestNotificationsModifyBean);
    }

    @Override
    public void deteleSuccess(BaseResponseBean responseBean) {
        // After a successful delete the selection is emptied and page 1 is reloaded in replace
        // mode, so deleted rows vanish with the refreshed data.
        if (responseBean != null && responseBean.isSuccess()) {
            if (deleteBeans != null) {
                deleteBeans.clear();
            }
            pageIndex = 1;
            requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
            myCommentListPresenter.getUserCommentList(requestNewCommentBean);
            isLoadMore = false;
            if (iMyMessageLongClick != null) {
                iMyMessageLongClick.setBadge();
            }
        } else {
            // On failure the selection is kept, so the same items can be deleted again.
            showToast(getActivity().getResources().getString(R.string.my_message_detele_fail));

        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so each new view registers once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the latest user info already posted is delivered as soon as the fragment
     * registers. It is handled on the main thread because it touches the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoResponseBean userInfoResponseBean) {
        if (userInfoResponseBean == null) {
            return;
        }
        // An event arriving before initrecyclerView has created the adapter is ignored.
        if (myCommentMsgAdapter == null) {
            return;
        }
        this.userInfoResponseBean = userInfoResponseBean;
        myCommentMsgAdapter.setUserInfoResponseBean(userInfoResponseBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // The loading dialog is dismissed by commentListResult when the reload answers.
        showLoadingDialog();
        pageIndex = 1;
        requestNewCommentBean.setPageIndex(String.valueOf(pageIndex));
        myCommentListPresenter.getUserCommentList(requestNewCommentBean);
        isLoadMore = false;
        if (iMyMessageLongClick != null) {
            iMyMessageLongClick.setBadge();
        }
    }
}
