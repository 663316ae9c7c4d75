/*
 * Shows a vertical list of camera-post missions under a header that holds a four-column grid of up
 * to eight tags, with both lists filled by CameraPostAssortmePresenter. The inherited page
 * fragment supplies the root view and the swipeRefreshLayout and emptyView fields; onCreateView
 * finds views, wires both adapters, then asks the presenter for the first page. The presenter
 * answers through showPosts, showMorePosts, showMoreFail, errorView and showType. A tag tap opens
 * the classify screen for that tag, and a mission tap opens the activity detail screen.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CameraPostAssortmeAdapter;
import com.huawei.honorclub.android.adapter.CameraPostAssortmeTypeAdapter;
import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.CameraPostClassifyActivity;
import com.huawei.honorclub.android.forum.presenter.CameraPostAssortmePresenter;
import com.huawei.honorclub.android.forum.viewInterface.ICameraPostAssortmeView;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;

import java.util.List;

public class CameraPostMissionsFragment extends BaseCamerapostPageFragment implements ICameraPostAssortmeView {

    private static final String TAG = "CameraPostMissionsFragment";
    private CameraPostAssortmeAdapter adapter;//列表
    private RecyclerView recyclerView;
    private WrapLinearLayoutManager layoutManager;
    private CameraPostAssortmePresenter presenter;
    private RecyclerView recyclerViewType;//标签
    private CameraPostAssortmeTypeAdapter typeAdapter;
    private View typeView;//头部标签的view

    public CameraPostMissionsFragment() {
        // Required empty public constructor
    }

    public static CameraPostMissionsFragment newInstance() {
        Bundle args = new Bundle();
        CameraPostMissionsFragment fragment = new CameraPostMissionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view comes from the base fragment; when it is null nothing is wired and
        // initData is not called.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            findView(contentView);
            initView(contentView);
            initData();
        }
        return contentView;
    }

    public void findView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerview);
        // The tag header is inflated on its own with no parent and later added to the main adapter
        // as a header view.
        typeView = LayoutInflater.from(getContext()).inflate(R.layout.headerview_camerapost_assortme, null);
        recyclerViewType = typeView.findViewById(R.id.recyclerView_type);
    }

    /**
     * Can be called before initView has run, hence the null check. The jump threshold is strictly
     * above 25 here: position 26 jumps, position 25 scrolls smoothly.
     */
    public void scrollToTop() {
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.findFirstVisibleItemPosition() > 25) {
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void initView(View view) {
        adapter = new CameraPostAssortmeAdapter(this, null);
        presenter = new CameraPostAssortmePresenter(getActivity(), this);
        layoutManager = new WrapLinearLayoutManager(getActivity());
        //为RecyclerView设置LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        emptyView = new EmptyView(getContext());
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        adapter.setHeaderAndEmpty(true);
        adapter.setLoadMoreView(new LoadingMoreView());

        // As a header of the main adapter the tag grid scrolls with the list, and
        // setHeaderAndEmpty(true) keeps it visible while the list is empty.
        adapter.addHeaderView(typeView);

        //标签列表
        recyclerViewType.setLayoutManager(new WrapStaggeredLayoutManager(4, OrientationHelper.VERTICAL));
        typeAdapter = new CameraPostAssortmeTypeAdapter(this);
        typeAdapter.bindToRecyclerView(recyclerViewType);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem is checked before use; the tag's id and name are passed to the classify
                // screen.
                if (typeAdapter.getItem(position) != null) {
                    String tagId = typeAdapter.getItem(position).getTagsId();
                    String classifyName = typeAdapter.getItem(position).getTagName();
                    startActivity(CameraPostClassifyActivity.getIntent(getActivity(), tagId, classifyName));
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMorePost();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data index, so it indexes getData() directly; the post's status is
                // passed on to the detail screen.
                CameraPostBean topicBean = (CameraPostBean) ((CameraPostAssortmeAdapter) adapter).getData().get(position);
                String topicId = topicBean.getTopicId();
                startActivity(ActivityDetailActivity.getIntent(getActivity(), topicId, topicBean.getStatus()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    public void initData() {
        showRecyclerLoadingView();
        presenter.refresh();
    }

    @Override
    protected void onSwipeRefresh() {
        // Without a network the spinner is stopped and a toast is shown instead of sending a
        // request.
        if (!NetworkStateUtil.isNetworkAvalible(getContext())) {
            showToast(R.string.net_error);
            setRefreshing(swipeRefreshLayout, false);
        } else {
            presenter.refresh();
        }
    }

    @Override
    public void showPosts(List<CameraPostBean> posts) {
        // setRecyclerEmptyView runs on every result; the rows are replaced only for a non-empty
        // list, so null or empty keeps the current rows.
        setRecyclerEmptyView();
        setRefreshing(swipeRefreshLayout, false);

        if (posts != null && posts.size() != 0) {
            adapter.setNewData(posts);
            adapter.setEnableLoadMore(true);
            adapter.setUpFetchEnable(false);
        }
    }

    @Override
    public void showMorePosts(List<CameraPostBean> posts) {
        // An empty page ends paging: the end footer is shown and load-more stays off until the
        // next showPosts.
        if (posts == null || posts.size() == 0) {
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        } else {
            adapter.addData(posts);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void showMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void errorView() {
        setRecyclerEmptyView();
        setRefreshing(swipeRefreshLayout, false);
        showToast(getString(R.string.net_error));
    }

    @Override
    public void showType(List<AssortmentBean> types) {
        List<AssortmentBean> subList = types;
        // Caps the header at the first eight tags, e.g. 11 tags show 0 to 7 as two rows of four;
        // null or eight or fewer pass through unchanged.
        if (types != null && types.size() > 8) {
            subList = types.subList(0, 8);
        }
        typeAdapter.setNewData(subList);
    }
}
