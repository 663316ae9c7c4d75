/*
 * Binds the ten annotated view fields of NewSearchActivity to the views with matching ids and
 * clears them again. The constructor looks up each id under the given root, by default the
 * activity window's decor view, and stores the view in the activity's protected field.
 * Utils.findRequiredViewAsType throws if a view is missing or of another type, so a layout lacking
 * one of these ids fails at bind time. unbind nulls every field and may run only once per binding.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.TabTitleCenterLayout;

public class NewSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call finds it null and throws.
   */
  private NewSearchActivity target;

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target) {
    // The decor view spans the whole window, so setContentView must run first or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSearchActivity_ViewBinding(NewSearchActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown for a missing or mistyped view.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_search, "field 'viewPager'", ViewPager.class);
    target.tabTitleLayout = Utils.findRequiredViewAsType(source, R.id.tab_search, "field 'tabTitleLayout'", TabTitleCenterLayout.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageView_searchActivity_back, "field 'imageViewBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search_question, "field 'editTextSearch'", EditText.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.imageView_searchActivity_search, "field 'searchContent'", ImageView.class);
    target.flHotWords = Utils.findRequiredViewAsType(source, R.id.fl_hotWords, "field 'flHotWords'", FlowLayout.class);
    target.llHotWords = Utils.findRequiredViewAsType(source, R.id.ll_hotWords, "field 'llHotWords'", LinearLayout.class);
    target.searchContentLl = Utils.findRequiredViewAsType(source, R.id.search_content_ll, "field 'searchContentLl'", LinearLayout.class);
    target.searchContentFl = Utils.findRequiredViewAsType(source, R.id.search_content_fl, "field 'searchContentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabTitleLayout = null;
    target.imageViewBack = null;
    target.ivDelete = null;
    target.editTextSearch = null;
    target.searchContent = null;
    target.flHotWords = null;
    target.llHotWords = null;
    target.searchContentLl = null;
    target.searchContentFl = null;
  }
}
