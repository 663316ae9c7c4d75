/*
 * Binds the swipe-refresh layout and RecyclerView of a MySectionsFragment by id from the given
 * root view, and unbind releases both references; the ids are the same ones the likes and posts
 * fragments use.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class MySectionsFragment_ViewBinding implements Unbinder {
  private MySectionsFragment target;

  @UiThread
  public MySectionsFragment_ViewBinding(MySectionsFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_my_likes, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_my_likes, "field 'recyclerViewContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySectionsFragment target = this.target;
    // Clearing this.target before nulling the fields makes any later unbind call throw, so each
    // binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerViewContent = null;
  }
}
