/*
 * Connects ReportSubmitFragment's seven annotated view fields to views found by id in the inflated
 * layout, and clears them again. The constructor looks up each id and casts it to the field's
 * declared type, failing if a view is missing or of another type. unbind checks that the binding
 * is still live, releases the target and nulls every field, so it may be called only once; the
 * fragment calls it from onDestroy.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.isEmojiEditText;

public class ReportSubmitFragment_ViewBinding implements Unbinder {
  private ReportSubmitFragment target;

  @UiThread
  public ReportSubmitFragment_ViewBinding(ReportSubmitFragment target, View source) {
    this.target = target;

    target.select = Utils.findRequiredViewAsType(source, R.id.rl_report_select, "field 'select'", RelativeLayout.class);
    target.reportSelectTv = Utils.findRequiredViewAsType(source, R.id.report_select_tv, "field 'reportSelectTv'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.report_btn, "field 'submitBtn'", TextView.class);
    target.reasonEdt = Utils.findRequiredViewAsType(source, R.id.rl_report_select_edit, "field 'reasonEdt'", isEmojiEditText.class);
    target.reportSelectIv = Utils.findRequiredViewAsType(source, R.id.report_select_iv, "field 'reportSelectIv'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.report_root, "field 'root'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.report_scrollview, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportSubmitFragment target = this.target;
    // A second unbind throws, so the fragment must call its Unbinder only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeat call fails fast instead of
    // touching the fragment.
    this.target = null;

    target.select = null;
    target.reportSelectTv = null;
    target.submitBtn = null;
    target.reasonEdt = null;
    target.reportSelectIv = null;
    target.root = null;
    target.scrollview = null;
  }
}
