/*
 * Binds the three views of SearchPostsFragment by resource id into its protected fields and clears
 * them again on unbind. ButterKnife.bind in the fragment's onCreateView returns this object as its
 * Unbinder. A required view that is missing or of the wrong type makes the lookup fail, and the
 * message names the field.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class SearchPostsFragment_ViewBinding implements Unbinder {
    private SearchPostsFragment target;

    @UiThread
    public SearchPostsFragment_ViewBinding(SearchPostsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_posts, "field 'recyclerView'", RecyclerView.class);
        target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvResultNum'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_search_posts, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchPostsFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvResultNum = null;
        target.swipeRefreshLayout = null;
    }
}
