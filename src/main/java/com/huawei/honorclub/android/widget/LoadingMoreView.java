package com.huawei.honorclub.android.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.huawei.honorclub.android.R;

/**
 * List footer for BaseQuickAdapter.setLoadMoreView: the refresh flower with "Loading" while the next page
 * loads, a tap-to-retry line when it failed, and an end line when there is nothing more.
 */
public class LoadingMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must exist in this layout; the adapter shows the view matching the
        // current load state.
        return R.layout.view_loading_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.widget_loading_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.widget_loading_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.widget_loading_more_end;
    }
}
