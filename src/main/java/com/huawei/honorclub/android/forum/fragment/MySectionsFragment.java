/*
 * Lists the sections a user follows, with paging, pull-to-refresh and a follow toggle on each row.
 * init takes userId from the host activity's intent, wires adapter and refresh callbacks, then
 * requests page 1 through the presenter; mySectionsListResult replaces or appends rows by
 * isLoadMore, as in the posts list. Tapping a follow button records the row in position and sends
 * a follow or cancel request; followSuccessStatus later uses that stored index to flip the row's
 * status or to show a tip. Tapping the row body opens either the main screen or a section's detail
 * screen.
 */
package com.huawei.honorclub.android.forum.fragment;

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
import com.huawei.honorclub.android.adapter.MySectionsAdapter;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.response_bean.ForumListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserMySectionsContract;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.presenter.MySectionsPresenter;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MySectionsFragment extends BaseFragment implements UserMySectionsContract.View {

    @BindView(R.id.swipeRefreshLayout_my_likes)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView_my_likes)
    protected RecyclerView recyclerViewContent;

    private MySectionsAdapter adapter;

    private MySectionsPresenter presenter;
    private List<Forum> forumList;
    private Unbinder unbinder;

    private String userId;

    /**
     * 分页加载页面
     */
    private int pageIndex = 1;

    /**
     * 默认不加载更多
     */
    private boolean isLoadMore = false;
    /**
     * Rows shown so far across pages, checked against totalForums to stop paging.
     */
    private int loadSum = 0;
    /**
     * Index of the row whose follow button was tapped last; read by followSuccessStatus. Distinct
     * from the click callback's parameter of the same name.
     */
    private int position = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_likes, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released; this fragment registers no event subscriber.
        unbinder.unbind();
    }

    private void init(){
        // userId comes from the activity's intent, not fragment arguments; with no intent nothing
        // is set up and no request is made.
        Intent intent = getActivity().getIntent();
        if (intent ==null){
            return;
        }

        userId = intent.getStringExtra("userId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewContent.setLayoutManager(linearLayoutManager);

        forumList = new ArrayList<>();
        adapter = new MySectionsAdapter(getContext(),forumList);
        adapter.bindToRecyclerView(recyclerViewContent);
        adapter.getEmptyView();
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreDate();
            }
        }, recyclerViewContent);

        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                // Unlike the posts list, getData always shows the full loading view, even during a
                // pull refresh.
                getData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Forum forum = forumList.get(position);
                if (view.getId() == R.id.ibtn_my_sections_follow) {
                    showLoadingDialog();
                    // Status "1" sends "C" and anything else, including empty, sends "F"; the row
                    // itself is not changed here but in followSuccessStatus once the answer
                    // arrives.
                    if (!TextUtils.isEmpty(forum.getFollowStatus()) && forum.getFollowStatus().equals("1")){
                        presenter.cancelFollowStatus(forum.getForumId(), "C");
                    }else {
                        presenter.cancelFollowStatus(forum.getForumId(), "F");

                    }
                    // Saved after the request is issued; each tap overwrites it, so only the
                    // latest tapped row is updated by the result.
                    MySectionsFragment.this.position = position;
                } else if (view.getId() == R.id.sections_rl) {
                    // A forumType of "11" opens MainActivity with a snapshot extra; every other
                    // type opens PartDetailActivity for this forum's id and name. getForumType()
                    // must be non-null here.
                    if (forum.getForumType().equals("11")){
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("snapshot", "snapshot");
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), PartDetailActivity.class);
                        intent.putExtra("forumId", forum.getForumId());
                        intent.putExtra("forumName", forum.getForumName());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        //初始化presenter对象和P层反馈到V层的View接口。
        presenter = new MySectionsPresenter(getContext(), this);
        // Runs last so the presenter exists before the first request.
        getData();


    }

    /**
     * 获取数据
     */
    private void getData() {
        showRecyclerLoadingView();
        pageIndex = 1;
        isLoadMore = false;
        //加载新网络数据
        presenter.getMySectionsList(userId, pageIndex);
    }


    /**
     * 加载更多数据
     */
    private void loadMoreDate() {
        // Page is advanced first; a null reply to this load-more steps it back, so a retry
        // requests the same page.
        pageIndex++;
        isLoadMore = true;
        //加载新网络数据
        presenter.getMySectionsList(userId, pageIndex);
    }


    @Override
    public void mySectionsListResult(ForumListResponseBean postListResponseBean) {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        // A null response on a first-page load shows empty view 166 and clears the list. On a
        // load-more it marks the footer failed and steps the page number back.
        if (postListResponseBean == null) {
            if (!isLoadMore) {
                adapter.loadMoreFail();
                adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (forumList != null && forumList.size() > 0) {
                    forumList.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.loadMoreFail();
                pageIndex--;
            }
            return;
        }

        if (postListResponseBean != null && postListResponseBean.getForumList() != null &&
                postListResponseBean.getForumList().size() > 0) {

            // Every returned section is marked followed ("1") before display, overwriting any
            // status in the response.
            for (Forum forum : postListResponseBean.getForumList()) {
                forum.setFollowStatus("1");
            }

            if (isLoadMore) {
                adapter.addData(postListResponseBean.getForumList());
                loadSum = loadSum + postListResponseBean.getForumList().size();
                adapter.loadMoreComplete();
            } else {
                // On a first page, old rows are cleared and the adapter told first; loadSum is
                // then reset and the new rows added via addData.
                if (forumList != null && forumList.size() > 0) {
                    forumList.clear();
                    adapter.notifyDataSetChanged();
                }

                loadSum = postListResponseBean.getForumList().size();
                adapter.addData(postListResponseBean.getForumList());

            }
            // Example: totalForums "12" with 10 rows gives loadSum 10, so load-more is enabled; a
            // second page of 2 makes 12 and disables it. An empty total leaves the state
            // unchanged.
            if (!TextUtils.isEmpty(postListResponseBean.getTotalForums())) {
                if (Integer.parseInt(postListResponseBean.getTotalForums()) == loadSum) {
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
            }
        } else {
            // Empty results on a load-more page are ignored; on a first page the list is emptied
            // and the refreshable empty view shown.
            if (!isLoadMore) {
                adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
                if (forumList != null && forumList.size() > 0) {
                    forumList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void followSuccessStatus(BaseResponseBean responseBean) {
        dismissLoadingDialog();
        // On success the stored row flips between "1" and "0", matching the request chosen at tap
        // time.
        if (responseBean != null && responseBean.isSuccess()){
            // The bounds check guards against the list having shrunk, for example by a refresh,
            // between tap and reply.
            if (position < forumList.size()) {
                Forum forum = forumList.get(position);
                if (!TextUtils.isEmpty(forum.getFollowStatus()) && forum.getFollowStatus().equals("1")){
                    forum.setFollowStatus("0");
                }else {
                    forum.setFollowStatus("1");
                }
            }

            adapter.notifyDataSetChanged();

        } else {
            // On failure the status is left as is and the toast text depends on it: one tip for a
            // followed row ("1"), another otherwise.
            if (position < forumList.size()) {
                Forum forum = forumList.get(position);
                if (!TextUtils.isEmpty(forum.getFollowStatus()) && forum.getFollowStatus().equals("1")){
                    showToast(MySectionsFragment.this.getActivity().getResources().getString(R.string.my_activity_sections_tip));
                }else {
                    showToast(MySectionsFragment.this.getActivity().getResources().getString(R.string.my_activity_sections_tip2));
                }
            }
        }

    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // Retry from the empty view reloads page 1.
        getData();
    }
}
