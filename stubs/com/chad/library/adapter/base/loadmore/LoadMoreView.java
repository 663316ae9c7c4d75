// Stands in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView (library not served): the list
// footer that shows the load-more state. Subclasses name a layout and the ids of its three parts.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    /** Idle: the footer is shown with no part visible and asks for the next page when bound. */
    public static final int STATUS_DEFAULT = 1;
    /** A page request is running. */
    public static final int STATUS_LOADING = 2;
    /** The last request failed; a tap on the footer asks again. */
    public static final int STATUS_FAIL = 3;
    /** There is nothing more to load. */
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** When true, the footer is taken out of the list at the end instead of showing the end part. */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /** Inflates the footer layout into the list. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the part that matches the current status and hides the others. */
    public void convert(BaseViewHolder holder) {
        showPart(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        showPart(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        showPart(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    /** True when a tap on the footer should ask for the page again. */
    public boolean isRetryable() {
        return loadMoreStatus == STATUS_FAIL;
    }

    private static void showPart(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View part = holder.getView(viewId);
        if (part != null) {
            part.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The footer layout. */
    protected abstract int getLayoutId();

    /** The id of the view shown while loading. */
    protected abstract int getLoadingViewId();

    /** The id of the view shown when loading failed. */
    protected abstract int getLoadFailViewId();

    /** The id of the view shown when everything is loaded. */
    protected abstract int getLoadEndViewId();
}
