/*
 * Binds a SearchUserFragment's list, result-count text and refresh layout to its fields by
 * resource id, and clears those fields again on unbind. The constructor uses required lookups in
 * the given source view, so a missing view or one of the wrong type fails at binding time rather
 * than later.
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

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_posts, "field 'recyclerView'", RecyclerView.class);
    target.tvResultNum = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvResultNum'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_search_posts, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    // Unbind may run only once per binding: the first call nulls the target, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvResultNum = null;
    target.swipeRefreshLayout = null;
  }
}
