/*
 * Provides a shared message-list screen that subclasses fill with their own adapter, presenter and
 * data calls, adding pull-to-refresh, load-more, swipe-to-delete and a multi-select delete mode.
 * onCreateView inflates the layout and binds the views, then onViewCreated runs init, which calls
 * initAdapter and initPresenter before the adapter is wired, so a subclass must assign mAdapter in
 * initAdapter. Each deletion, whether from a swiped row or from the delete button, turns beans
 * into ids with getDeleteId and passes them to the abstract deleteMessages. Subclasses report the
 * outcome through onDeleteMessageCompleted. mDeleteIds holds the beans chosen for deletion and is
 * shared by the click handlers, the delete button and the mode switch.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.BaseMessageListAdapter;
import com.huawei.honorclub.android.bean.PrivateMessageBean;
import com.huawei.honorclub.android.bean.response_bean.MessageBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMessageFragment extends BaseFragment {

    /**
     * Bundle key for the navigation bar display flag; this class itself reads only
     * mIsDisplayNavigationBar, which defaults to true.
     */
    public static final String KEY_DISPALY_NAVIGATIONBAR = "display_navigation_bar";
    @BindView(R.id.recyclerView_activityMessage_content)
    protected RecyclerView mMessageRecyclerView;
    @BindView(R.id.navigationBar)
    protected NavigationBar mNavigationBar;
    @BindView(R.id.swipeRefreshLayout_message_refresh)
    protected SuperSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rl_delete_mode)
    protected RelativeLayout mDeleteModeLayout;
    @BindView(R.id.btn_message_delete_all)
    protected ImageButton mDeleteBtn;

    protected BaseMessageListAdapter mAdapter;

    /**
     * When false, a long click on an item does not enter delete mode; deleting through the swipe
     * menu buttons does not check this flag.
     */
    protected boolean mSupportDeleteMode = true;

    /**
     * Read by setTitle to decide whether the mark-all-read button starts enabled; changing it
     * later has no visible effect until setNavigationBarRightView is called again.
     */
    protected boolean mIsHasUnReadMsg = false;

    private boolean isBitchOptionMode = false;

    protected boolean mIsDisplayNavigationBar = true;

    /**
     * Holds the selected beans themselves, not their ids; it is emptied whenever delete mode is
     * entered or left, and reduced to the single swiped bean on a swipe delete. Whether it is
     * empty decides if the delete button is enabled.
     */
    protected List<MessageBean> mDeleteIds = new ArrayList<>();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the views are bound right away so that init
        // can use them in onViewCreated.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_base_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so code that runs later must not touch
        // them.
        unbinder.unbind();
    }


    private void init() {
        mMessageRecyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // initAdapter must set mAdapter before setupAdapter uses it, and getData runs last, after
        // the refresh, click and load-more listeners are in place, to load the first page.
        initAdapter();
        initPresenter();
        setupSwipeLayout();
        setupAdapter();
        setListener();
        getData();
    }

    /**
     * Shows the bar with the given title and a right icon that marks everything as read, or hides
     * the bar when mIsDisplayNavigationBar is false; in that case neither the mark-read nor the
     * back listener is installed, because the back listener is set in setNavigationBarRightView.
     */
    protected void setTitle(String title) {
        if (mIsDisplayNavigationBar) {
            mNavigationBar.setVisibility(View.VISIBLE);
            mNavigationBar.setTitleText(title);
            setNavigationBarRightView(mIsHasUnReadMsg);
            mNavigationBar.setRightIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    markAllAsRead();
                }
            });
        } else {
            mNavigationBar.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the mark-read button and picks the matching icon; it also re-installs
     * the back listener on each call, so calling it again when the unread state changes keeps back
     * handling in place.
     */
    protected void setNavigationBarRightView(boolean isEnable) {
        mNavigationBar.setRightButtonEnable(isEnable);
        mNavigationBar.setRightIcon(isEnable ? this.getResources().getDrawable(R.drawable.nav_yidu_enable) : this.getResources().getDrawable(R.drawable.nav_yidu_disable));
        mNavigationBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Pulling down shows the header from createRefreshView, sets the refreshing state and reloads
     * through getData; nothing in this class clears the refreshing state afterwards.
     */
    protected void setupSwipeLayout() {
        mSwipeRefreshLayout.setHeaderView(createRefreshView());
        mSwipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(mSwipeRefreshLayout, true);
                getData();
            }
        });
    }

    /**
     * 跳转用户信息界面
     *
     * @param userId 用户ID
     */
    private void startUserInfoActivity(String userId) {
        Intent intent = new Intent(getActivity(), UserInfoNewActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    /**
     * 消息界面，处理删除事件
     */
    private void setupAdapter() {
        // Binding to the RecyclerView first is what lets getViewByPosition find row views later in
        // itemClickInDeleteMode; setHeaderAndEmpty(true) keeps headers visible while the empty
        // view is shown.
        mAdapter.bindToRecyclerView(mMessageRecyclerView);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setLoadMoreView(new LoadingMoreView());
        // An empty view already set by the subclass in initAdapter is kept; only when none exists
        // is the default one installed.
        if (mAdapter.getEmptyView() == null) {
            mAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // long click enters delete mode
                if (mSupportDeleteMode) {
                    setUpDeleteModeLayout(true);
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read before any removal so the swipe delete still has it after the
                // row is gone; the cast assumes every item is a MessageBean.
                final MessageBean bean = (MessageBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Both swipe menu buttons delete just this one row: the menu is closed, the
                    // row is removed from the list at once, and mDeleteIds is replaced by this
                    // bean alone before its id is sent to deleteMessages.
                    case R.id.right:
                    case R.id.left:
                        ((MySwipeMenuLayout) view.getParent()).resetStatus();
                        adapter.remove(position);
                        mDeleteIds.clear();
                        mDeleteIds.add(bean);
                        List<String> deleteIds = new ArrayList<>();
                        deleteIds.add(getDeleteId(bean));
                        deleteMessages(deleteIds);
                        break;
                    // A tap on the row body toggles the row's selection in delete mode and
                    // otherwise goes to the subclass's itemClick.
                    case R.id.content:
                        if (mAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(bean, adapter, position);
                        } else {
                            itemClick(adapter, position);
                        }
                        break;
                    // The avatar acts like the row body in delete mode; outside it, it opens the
                    // profile of the bean's target user.
                    case R.id.imageView_message_headImg:
                        if (mAdapter.isDeleteMode()) {
                            itemClickInDeleteMode(bean, adapter, position);
                        } else {
                            startUserInfoActivity(bean.getTargetUserId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, mMessageRecyclerView);
    }

    /**
     * Entering and leaving delete mode both start from a clean selection: every bean is
     * unselected, mDeleteIds is emptied and the delete button is disabled. Pull-to-refresh is
     * turned off while in delete mode so a reload cannot start during selection, and
     * notifyDataSetChanged redraws every row in the adapter's new mode.
     */
    private void setUpDeleteModeLayout(boolean isDelet) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            ((MessageBean) mAdapter.getItem(i)).setSelected(false);
        }
        mDeleteIds.clear();
        mDeleteBtn.setBackgroundResource(R.drawable.ic_message_list_delete_disable);
        mDeleteBtn.setEnabled(false);
        if (isDelet) {
            mDeleteModeLayout.setVisibility(View.VISIBLE);
        } else {
            mDeleteModeLayout.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setEnabled(!isDelet);
        mAdapter.setDeleteMode(isDelet);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one bean and updates only that row's selection view instead of redrawing the list.
     * Example: selecting two rows adds both beans and enables the button; deselecting one keeps it
     * enabled, and deselecting the second empties mDeleteIds and disables it again.
     */
    private void itemClickInDeleteMode(MessageBean bean, BaseQuickAdapter adapter, int position) {
        bean.setSelected(!bean.isSelected());

        adapter.getViewByPosition(position, R.id.imageView_select).setSelected(bean.isSelected());
        if (bean.isSelected()) {
            mDeleteIds.add(bean);
            mDeleteBtn.setBackgroundResource(R.drawable.ic_message_list_delete_enable);
            mDeleteBtn.setEnabled(true);

        } else {
            mDeleteIds.remove(bean);
            if (mDeleteIds.isEmpty()) {
                mDeleteBtn.setBackgroundResource(R.drawable.ic_message_list_delete_disable);
                mDeleteBtn.setEnabled(false);
            }
        }

    }

    /**
     * The delete button sends the ids of all selected beans in one call and shows a loading
     * dialog; with nothing selected a click does nothing, which matches the button being disabled
     * in that state.
     */
    private void setListener() {
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<String> deleteIds = new ArrayList<>();
                if (!mDeleteIds.isEmpty()) {
                    for (MessageBean bean : mDeleteIds) {
                        deleteIds.add(getDeleteId(bean));
                    }
                    showLoadingDialog();
                    deleteMessages(deleteIds);
                }
            }
        });

    }

    /**
     * Private-message entries are identified for deletion by their target user id, every other
     * bean by its message id, so the list given to deleteMessages can hold either kind.
     */
    private String getDeleteId(MessageBean bean) {
        if (bean instanceof PrivateMessageBean) {
            return ((PrivateMessageBean) bean).getTargetUserId();
        }
        return bean.getMsgId();
    }

    private void setAllSelected() {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MessageBean bean = (MessageBean) mAdapter.getItem(i);
            bean.setSelected(!isAllSelected());
            if (isAllSelected()) {
                mDeleteIds.remove(bean);
            } else {
                mDeleteIds.add(bean);
            }

        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * True only when something is selected and the selection count equals the item count; an empty
     * list therefore never counts as all selected.
     */
    private boolean isAllSelected() {
        return mDeleteIds.size() > 0 && mDeleteIds.size() == mAdapter.getData().size();
    }

    /**
     * On success in delete mode it leaves the mode and reloads the first page; after a swipe
     * delete, which never enters the mode, nothing more happens because the row was already
     * removed locally. On failure only a toast is shown, so a swiped row stays removed from the
     * list.
     */
    protected void onDeleteMessageCompleted(boolean isSuccessful) {
        if (isSuccessful) {
            if (mAdapter.isDeleteMode()) {
                setUpDeleteModeLayout(false);
                getData();
            }
        } else {
            showToast(R.string.message_delete_failed_tips);
        }

    }

    @Override
    public void refreshOnEmpty() {
        // A retry from the empty view reloads from the start.
        getData();
    }

    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(getActivity(), MainActivity.class));

    }

    @Override
    public void goBackOnEmpty() {
        super.goBackOnEmpty();
        // After the base handling the hosting activity is finished, closing the whole screen
        // rather than only this fragment.
        getActivity().finish();
    }

    /**
     * Back in delete mode only leaves the mode and clears the selection; a second back reaches the
     * activity.
     */
    private void onBackPressed() {
        if (mAdapter.isDeleteMode()) {
            setUpDeleteModeLayout(false);
        } else {
            getActivity().onBackPressed();
        }
    }


    /**
     * return {true:isBitchOption;false:not isBitchOption}
     */
    public boolean isBitchOptionMode() {
        return isBitchOptionMode;
    }

    public void setBitchOptionMode(boolean bitchOptionMode) {
        isBitchOptionMode = bitchOptionMode;
    }

    /**
     * handle bitch_delete
     */
    protected void bitchDeleteMessage() {
    }

    /**
     * init Adapter
     */
    public abstract void initAdapter();

    /**
     * init Presenter
     */
    public abstract void initPresenter();

    /**
     * onItemClick Listener of Adapter
     *
     * @param adapter Adapter
     * @param i       position of Item in Adapter
     */
    public abstract void itemClick(BaseQuickAdapter adapter, int i);

    /**
     * Get data
     */
    public abstract void getData();

    /**
     * load more data
     */
    public abstract void loadMoreData();

    /**
     * delete message
     *
     * @param userIds ids of the messages to delete
     */
    public abstract void deleteMessages(List<String> userIds);

    /**
     * mark all messages as read
     */
    public abstract void markAllAsRead();
}
