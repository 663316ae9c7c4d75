/*
 * Connects RecommendFragment's four annotated view fields to views found by id in the inflated
 * layout, and clears them again. The constructor looks up each id and casts it to the field's
 * type, failing if a view is missing or of another type. unbind nulls the same fields and may run
 * only once per binding.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.TabTitleLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.rl_StatusBar = Utils.findRequiredViewAsType(source, R.id.rl_StatusBar, "field 'rl_StatusBar'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_recommend, "field 'viewPager'", ViewPager.class);
    target.tabTitleLayout = Utils.findRequiredViewAsType(source, R.id.tab_title_layout, "field 'tabTitleLayout'", TabTitleLayout.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.iv_recommend_search, "field 'searchIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind throws, so the fragment must call its Unbinder only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before the fields are cleared, so later calls fail fast instead of
    // touching the fragment.
    this.target = null;

    target.rl_StatusBar = null;
    target.viewPager = null;
    target.tabTitleLayout = null;
    target.searchIv = null;
  }
}
