/*
 * Wires CameraPostFragment's three views from an inflated layout and routes clicks on the search
 * header to its onclick method through a debouncing listener that ignores rapid repeat clicks.
 * Every lookup fails if its id is missing or the view has the wrong type.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.TabTitleCenterLayout;

public class CameraPostFragment_ViewBinding implements Unbinder {
  private CameraPostFragment target;

  /**
   * Kept so unbind can remove the click listener from the header view.
   */
  private View view7f0901ff;

  @UiThread
  public CameraPostFragment_ViewBinding(final CameraPostFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_headViewForum_search, "field 'll_headViewForum_search' and method 'onclick'");
    target.ll_headViewForum_search = view;
    view7f0901ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab_my_camerapost = Utils.findRequiredViewAsType(source, R.id.tab_my_camerapost, "field 'tab_my_camerapost'", TabTitleCenterLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind works once: a second call throws, and removing the listener below stops the header
    // from calling into the fragment after its fields are cleared.
    this.target = null;

    target.ll_headViewForum_search = null;
    target.viewpager = null;
    target.tab_my_camerapost = null;

    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
  }
}
