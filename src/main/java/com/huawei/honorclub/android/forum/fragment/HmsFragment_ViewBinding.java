/*
 * Copies the refresh layout, recycler view and floating button of a HmsFragment from a given root
 * view into its fields, and unbind sets them back to null. Each lookup throws if the id is missing
 * or the view has another type, and unbind may run only once.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class HmsFragment_ViewBinding implements Unbinder {
  private HmsFragment target;

  @UiThread
  public HmsFragment_ViewBinding(HmsFragment target, View source) {
    this.target = target;

    // This refresh layout is looked up under its own id, swipeRefreshLayout_hms, not the
    // swipeRefreshLayout id the other bindings use.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_hms, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_hms, "field 'recyclerViewContent'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HmsFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerViewContent = null;
    target.fab = null;
  }
}
