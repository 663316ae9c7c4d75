package com.huawei.honorclub.android.widget;

import com.huawei.honorclub.android.R;

/**
 * Plain-text list footer for BaseQuickAdapter.setLoadMoreView: one line each for loading, failed
 * (tap to retry) and no more data.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        // Each id below must be in this layout; the adapter shows one of those views per load
        // state.
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.widget_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.widget_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.widget_load_more_end;
    }
}
