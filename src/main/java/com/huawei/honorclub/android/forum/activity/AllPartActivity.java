/*
 * Shows columns on the left and the forums of the selected column on the right, with a rolling
 * banner on top. onCreate builds both lists and asks AllPartPresenter for banners and columns; the
 * presenter answers through the IAllPartView callbacks. The two-list getAllPart fills the columns
 * and picks the initial one. Picking any column other than the first goes through selectLanmu,
 * which asks the presenter, and the answer comes back through getPart into showParts. errorView
 * and refreshOnEmpty cover failures and retries, and a retry reloads only the columns.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.LanmuAdapter;
import com.huawei.honorclub.android.adapter.PartAdapter;
import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.BannerImageBean;
import com.huawei.honorclub.android.bean.UiLanmuBean;
import com.huawei.honorclub.android.forum.presenter.AllPartPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IAllPartView;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.widget.RollHeaderView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部版块：左侧栏目列表，右侧所选栏目的版块，顶部 banner。
 * extras: "columnId" 打开时选中的栏目；"EMUI" 为 true 时选中 EMUI 栏目。默认选中第一个栏目。
 */
@ModelPanel(needLogin = false)
public class AllPartActivity extends BaseActivity implements IAllPartView {

    /**
     * Column name matched case-insensitively against each column's name when the "EMUI" extra is
     * true.
     */
    private static final String EMUI_COLUMN = "EMUI";

    private NavigationBar navigationBar;
    private RollHeaderView bannerView;
    private RecyclerView recyclerViewLanmu;
    private RecyclerView recyclerViewPart;

    private LanmuAdapter lanmuAdapter;
    private PartAdapter partAdapter;
    private AllPartPresenter presenter;

    /**
     * Kept so that a banner tap's position maps back to its BannerBean for AppJump.
     */
    private List<BannerBean> banners;
    private String columnId;
    private boolean isEmui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_part);
        // May be null; in that case only isEmui or the first-column default decides the selection.
        columnId = getIntent().getStringExtra("columnId");
        isEmui = getIntent().getBooleanExtra("EMUI", false);

        navigationBar = findViewById(R.id.navigationBar);
        bannerView = findViewById(R.id.bannerView_allPart);
        recyclerViewLanmu = findViewById(R.id.recyclerView_allPart_lanmu);
        recyclerViewPart = findViewById(R.id.recyclerView_allPart_part);
        navigationBar.setTitleText(getString(R.string.all_part_title));

        recyclerViewLanmu.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; the two-list getAllPart callback fills it.
        lanmuAdapter = new LanmuAdapter(null);
        lanmuAdapter.bindToRecyclerView(recyclerViewLanmu);
        lanmuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectLanmu(position);
            }
        });

        recyclerViewPart.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        partAdapter = new PartAdapter(this, null);
        partAdapter.bindToRecyclerView(recyclerViewPart);
        // Sets the shared empty view only when the adapter has none yet.
        if (partAdapter.getEmptyView() == null) {
            partAdapter.setEmptyView(emptyView);
        }
        partAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the click is
                // dropped.
                AllPartBean.PartBean part = (AllPartBean.PartBean) adapter.getItem(position);
                if (part == null) {
                    return;
                }
                Intent intent = new Intent(AllPartActivity.this, PartDetailActivity.class);
                intent.putExtra("forumId", part.getForumId());
                intent.putExtra("forumName", part.getForumName());
                startActivity(intent);
            }
        });

        // The loading state stays until the first getAllPart or errorView callback.
        showRecyclerLoadingView();
        presenter = new AllPartPresenter(this, this);
        // The banner and column requests are independent, each with its own callback, so either
        // may answer first.
        presenter.getBanner();
        presenter.getAllPart();
    }

    /**
     * Marks one column selected and shows its forums; AllPartPresenter answers from its cache
     * when it can, otherwise asks the server.
     */
    private void selectLanmu(int position) {
        // This is the adapter's own list, so changing the flags in place and then notifying
        // redraws the highlight.
        List<UiLanmuBean> lanmus = lanmuAdapter.getData();
        if (position < 0 || position >= lanmus.size()) {
            return;
        }
        // Leaves exactly one column marked as selected.
        for (int i = 0; i < lanmus.size(); i++) {
            lanmus.get(i).setSelected(i == position);
        }
        lanmuAdapter.notifyDataSetChanged();
        // The forums arrive later through getPart.
        presenter.getPart(lanmus.get(position).getLanmuId());
    }

    @Override
    public void getAllPart(List<AllPartBean> allPart) {
    }

    @Override
    public void getAllPart(List<UiLanmuBean> uiAllPart, List<List<AllPartBean.PartBean>> allPartPart) {
        dismissLoadingDialog();
        if (uiAllPart == null || uiAllPart.isEmpty()) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
            return;
        }
        lanmuAdapter.setNewData(uiAllPart);
        // The first column starts selected; a column asked for by the caller takes its place.
        int selected = 0;
        // The first column that matches either condition wins because of the break. For example,
        // with columnId "12" on the third column, selected becomes 2.
        for (int i = 0; i < uiAllPart.size(); i++) {
            UiLanmuBean lanmu = uiAllPart.get(i);
            if ((!TextUtils.isEmpty(columnId) && columnId.equals(lanmu.getLanmuId()))
                    || (isEmui && EMUI_COLUMN.equalsIgnoreCase(lanmu.getLanmu()))) {
                selected = i;
                break;
            }
        }
        // With index 0, the forums come straight from allPartPart with no request and no
        // setSelected call, so the selection marks stay as uiAllPart supplied them.
        if (selected == 0) {
            showParts(allPartPart.get(0));
        } else {
            // Any other column goes through selectLanmu, so its forums arrive later through
            // getPart.
            selectLanmu(selected);
            // Brings the chosen column into view when it lies below the visible rows.
            recyclerViewLanmu.scrollToPosition(selected);
        }
    }

    @Override
    public void getBanner(List<BannerBean> bannerList) {
        // With no banners the header is hidden and no click listener is set.
        if (bannerList == null || bannerList.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        banners = bannerList;
        List<BannerImageBean> bannerImageBeanList = new ArrayList<>();
        for (BannerBean banner : bannerList) {
            BannerImageBean bannerImageBean = new BannerImageBean();
            // Every image gets num 0; only the URL is carried over from BannerBean.
            bannerImageBean.setNum(0);
            bannerImageBean.setUrl(banner.getImgUrl());
            bannerImageBeanList.add(bannerImageBean);
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setImgUrlData(bannerImageBeanList, true);
        bannerView.startRoll();
        bannerView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void headerViewClick(int position) {
                // Guards against a position beyond the stored banners.
                if (banners != null && position < banners.size()) {
                    AppJump.jumpTo(AllPartActivity.this, banners.get(position));
                }
            }
        });
    }

    @Override
    public void getPart(List<AllPartBean.PartBean> beans) {
        showParts(beans);
    }

    private void showParts(List<AllPartBean.PartBean> parts) {
        // The empty-view type is set before the adapter gets the empty or null list, so it shows
        // the no-data state.
        if (parts == null || parts.isEmpty()) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        partAdapter.setNewData(parts);
        // Returns to the top when another column's forums replace the list.
        recyclerViewPart.scrollToPosition(0);
    }

    @Override
    public void errorView() {
        dismissLoadingDialog();
        // The no-argument form shows the failure state; its retry leads to refreshOnEmpty.
        setRecyclerEmptyView();
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // A retry re-requests only the columns; the banner is not fetched again.
        presenter.getAllPart();
    }

    @Override
    protected void onDestroy() {
        // Stops the rolling banner so it does not keep scrolling after the screen is gone.
        if (bannerView != null) {
            bannerView.stopRoll();
        }
        super.onDestroy();
    }
}
