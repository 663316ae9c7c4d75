/*
 * Shows a forum's banner carousel and a paged list of topics and articles, with pull-to-refresh,
 * load-more and a four-option sort dropdown in the list header. onCreateView binds the views,
 * builds the adapter and header, then wires the listeners. onViewCreated reads the Forum argument,
 * fills the banner and creates the presenter before the first fetch. The presenter answers through
 * the HmsPageContract.View callbacks, which replace or append the adapter's data. selectType keeps
 * the current sort code, which refresh, load-more and the empty-view retry all reuse.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.HmsPageAdapter;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.android.bean.BannerImageBean;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.HmsArticleBean;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.Contract.HmsPageContract;
import com.huawei.honorclub.android.forum.activity.MyApplicationActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.presenter.HmsPostListPresenter;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.DensityUtils;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.RollHeaderView;
import com.huawei.honorclub.android.widget.SelectPopupWindow;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HmsFragment extends BaseFragment implements HmsPageContract.View {
    private Unbinder unbinder;
    private HmsPostListPresenter presenter;
    private RollHeaderView bannerView;
    private CardView cardViewBanner;
    private TextView tvSpinner;
    private ImageView ivSpinnerArrow;
    private RelativeLayout rlSpinner;
    private Forum dataBean;
    /**
     * Sort code sent to the presenter; 3 is what getSelectType returns for the first dropdown
     * entry, and it keeps the last choice for later refreshes and pages.
     */
    private int selectType = 3;
    /**
     * Dropdown labels in display order; a tapped index both picks the label shown and is mapped to
     * a sort code by getSelectType.
     */
    private List<String> selectTypeList = new ArrayList<>();
    private SpinnerStringAdapter spinnerStringAdapter;

    @BindView(R.id.swipeRefreshLayout_hms)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView_hms)
    protected RecyclerView recyclerViewContent;
    @BindView(R.id.fab)
    protected FloatingActionButton fab;

    private HmsPageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the fragment manager attaches the returned view
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hms, null);
        unbinder = ButterKnife.bind(this, view);
        // init must run before setListener, which uses the adapter and the header's spinner views
        // that init creates.
        init();
        setListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a forum id neither the banner nor the presenter is set up, so no list is ever
        // requested.
        dataBean = (Forum) getArguments().getSerializable("hmsDataBean");
        if (dataBean != null && dataBean.getForumId() != null) {
            setBannerData();
            presenter = new HmsPostListPresenter(getContext(), this, dataBean.getForumId());
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fields stop pointing at the destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    private void init() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerViewContent.setLayoutManager(linearLayoutManager);
        recyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header, so the button appears only once the header and the
                // first row have scrolled off.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 1) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From 25 or more rows down the list jumps straight to the top, so it does not
                // animate through every row in between.
                if (linearLayoutManager.findFirstVisibleItemPosition() >= 25) {
                    recyclerViewContent.scrollToPosition(0);
                } else {
                    recyclerViewContent.smoothScrollToPosition(0);
                }
            }
        });
        // The adapter survives view recreation, so it is built only once and then rebound to the
        // new RecyclerView.
        if (adapter == null) {
            adapter = new HmsPageAdapter(this, new ArrayList<>());
        }
        // Keeps the header, with its banner and sort dropdown, visible while the empty view is
        // shown.
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(recyclerViewContent);
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        // Old headers are removed first so a recreated view does not stack a second header above
        // the list.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(initHeader());
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadingMoreView());
    }

    private void getData() {
        showRecyclerLoadingView();
        LogUtil.i("HmsFrag:", "");
        presenter.getHmsTopics(selectType);
    }

    private void loadMore() {
        LogUtil.i("More:", "");
        presenter.loadMoreHmsTopics(selectType);
    }

    private View initHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_hms_fragment, null);
        bannerView = view.findViewById(R.id.bannerView_hmsFragment_banner);
        cardViewBanner = view.findViewById(R.id.banner_hmsFragment);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardViewBanner.getLayoutParams();
        int width = SystemUtil.getScreenWidth(getActivity()) - params.leftMargin - params.rightMargin;
        // Integer maths keeps the 1320:656 ratio; a 1000 px wide card gives 656000 / 1320 = 496
        // px, the fraction dropped.
        int height = width * 656 / 1320;            //banner宽高比 1320:656
        bannerView.getLayoutParams().height = height;

        // Cleared because initHeader runs again whenever the view is recreated and would otherwise
        // duplicate the labels.
        selectTypeList.clear();
        selectTypeList.add(getResources().getString(R.string.Activity_all_posts));
        selectTypeList.add(getResources().getString(R.string.Activity_hot_posts));
        selectTypeList.add(getResources().getString(R.string.Activity_sticky_posts));
        selectTypeList.add(getResources().getString(R.string.Activity_latest_posts));
        spinnerStringAdapter = new SpinnerStringAdapter(selectTypeList);
        tvSpinner = view.findViewById(R.id.tv_spinner_select_type);
        tvSpinner.setText(selectTypeList.get(0));
        ivSpinnerArrow = view.findViewById(R.id.iv_spinner_arrow);
        rlSpinner = view.findViewById(R.id.spinner_rl);
        return view;
    }

    private void setListener() {
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page with the current sort code.
                setRefreshing(swipeRefreshLayout, true);
                getData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Topics and articles both open the post detail screen; a missing topic id leaves
                // an empty string as the id passed on, and other item types are ignored.
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getItem(position);
                String topicId = "";
                if (multiItemEntity instanceof TopicBean) {
                    TopicBean topicBean = (TopicBean) multiItemEntity;
                    if (!TextUtils.isEmpty(topicBean.getTopicId())) {
                        topicId = topicBean.getTopicId();
                    }
                    startActivity(PostDetailActivity.getIntent(getContext(), topicId));
                } else if (multiItemEntity instanceof HmsArticleBean) {
                    HmsArticleBean hmsArticleBean = (HmsArticleBean) multiItemEntity;
                    if (!TextUtils.isEmpty(hmsArticleBean.getTopicId())) {
                        topicId = hmsArticleBean.getTopicId();
                    }
                    startActivity(PostDetailActivity.getIntent(getContext(), topicId));
                }
            }
        });

        // Called when the list nears its end; the next page uses the same sort code as the current
        // list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerViewContent);

        tvSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap, 10 dp wider than the spinner row and shifted 5
                // dp left; the arrow points up while it is open.
                SelectPopupWindow selectPopupWindow = new SelectPopupWindow(getContext());
                selectPopupWindow.setWidth(rlSpinner.getWidth() + DensityUtils.dip2px(getActivity(), 10));
                selectPopupWindow.setAdapter(spinnerStringAdapter);
                selectPopupWindow.showAsDropDown(tvSpinner, -DensityUtils.dip2px(getContext(), 5), 0);
                ivSpinnerArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_up));

                selectPopupWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        LogUtil.i("select", "");
                        // The first page is reloaded through the presenter directly, not through
                        // getData, so no loading view is shown during the switch.
                        selectType = getSelectType(position);
                        presenter.getHmsTopics(selectType);
                        tvSpinner.setText(selectTypeList.get(position));
                        // The arrow is reset both here and on dismiss, so it points down however
                        // the popup closes.
                        ivSpinnerArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivSpinnerArrow.setBackground(getResources().getDrawable(R.drawable.icon_arrow_down));
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code -1 is Activity.RESULT_OK; with request code 3 the returned view and reply
        // counts update one row in place.
        switch (resultCode) {
            case -1: {
                if (requestCode == 3 && data != null) {
                    int pos = data.getIntExtra("itemPosition", 0);
                    int num = data.getIntExtra("VIEW_NUM", 0);
                    int comment = data.getIntExtra("COMMENT_NUM", 0);
                    // itemPosition indexes the adapter's data list, which excludes the header, and
                    // the row must be a TopicBean for the cast to hold.
                    TopicBean multiItemEntity = (TopicBean) adapter.getData().get(pos);
                    multiItemEntity.setTotalViews(String.valueOf(num));
                    multiItemEntity.setTotalReplies(String.valueOf(comment));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each Banner becomes a BannerImageBean for the carousel; a missing or empty banner list hides
     * the carousel instead.
     */
    private void setBannerData() {
        if (dataBean != null && dataBean.getBannerList() != null && !dataBean.getBannerList().isEmpty()) {
            List<BannerImageBean> bannerImageBeanList = new ArrayList<>();
            for (Banner banner : dataBean.getBannerList()) {
                BannerImageBean bannerImageBean = new BannerImageBean();
                bannerImageBean.setNum(0);
                bannerImageBean.setUrl(banner.getBannerImg());
                bannerImageBeanList.add(bannerImageBean);
            }
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setImgUrlData(bannerImageBeanList, true);
            bannerView.startRoll();
            bannerView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                @Override
                public void headerViewClick(int position) {
                    // Carousel positions match the banner list because the image list above was
                    // built from it in the same order.
                    Banner banner = dataBean.getBannerList().get(position);
                    LogUtil.i("type:", banner.getUrlType() + " " + banner.getAppType());
                    // urlType "2" with appType "J" opens MyApplicationActivity, passing linKid as
                    // activityId plus both ids; every other banner goes to AppJump.
                    if (Integer.parseInt(banner.getUrlType()) == 2 && banner.getAppType().equals("J")) {
                        LogUtil.i("banner:", banner.getLinKid() + " " + banner.getForumId());
                        Intent intent = new Intent(getContext(), MyApplicationActivity.class);
                        intent.putExtra("activityId", banner.getLinKid());
                        intent.putExtra("forumId", banner.getForumId());
                        intent.putExtra("categoryId", String.valueOf(dataBean.getCategoryId()));
                        startActivity(intent);
                    } else {
                        AppJump.jumpTo((BaseActivity) getActivity(), banner);
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // Retry from the empty view reloads the first page with the current sort code.
        getData();
    }

    // all:3 hot:1 latest:2 sticky:4
    private int getSelectType(int position) {
        switch (position) {
            case 1:
                return 1;

            case 2:
                return 4;

            case 3:
                return 2;
        }
        return 3;
    }

    @Override
    public void onGetHmsPostList(List<MultiItemEntity> topicBeanList) {
        showRecyclerLoadingView();
        // A null or empty first page clears the list and swaps in the no-data empty view with a
        // refresh action; otherwise the whole list is replaced.
        if (topicBeanList == null || topicBeanList.size() == 0) {
            setRecyclerEmptyView();
            setRefreshing(swipeRefreshLayout, false);
            adapter.setNewData(null);
            adapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA_REFRESH));
            adapter.notifyDataSetChanged();
        } else {
            setRefreshing(swipeRefreshLayout, false);
            adapter.setNewData(topicBeanList);
        }
    }

    @Override
    public void onError() {
        // Stops the refresh spinner so a failed request does not leave it running.
        setRefreshing(swipeRefreshLayout, false);
        setRecyclerEmptyView();
    }

    @Override
    public void onLoadMoreHmsPostList(List<MultiItemEntity> topicBeanList) {
        // An empty page ends paging so no further requests are made; a filled page is appended and
        // the footer re-armed for the next one.
        if (topicBeanList == null || topicBeanList.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(topicBeanList);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadFailed() {
        // Marks the load-more footer as failed instead of ending paging, so more pages can still
        // be requested.
        adapter.loadMoreFail();
    }
}
