/*
 * Looks up the five views BaseMessageFragment uses in an inflated layout, stores them in its
 * fields and later clears them. The constructor fails if any required id is missing or its view
 * has the wrong type. unbind nulls every field and works only once; a second call throws
 * IllegalStateException.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class BaseMessageFragment_ViewBinding implements Unbinder {
  private BaseMessageFragment target;

  @UiThread
  public BaseMessageFragment_ViewBinding(BaseMessageFragment target, View source) {
    this.target = target;

    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_activityMessage_content, "field 'mMessageRecyclerView'", RecyclerView.class);
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'mNavigationBar'", NavigationBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_message_refresh, "field 'mSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.mDeleteModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_delete_mode, "field 'mDeleteModeLayout'", RelativeLayout.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_message_delete_all, "field 'mDeleteBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above reject a repeated unbind.
    this.target = null;

    target.mMessageRecyclerView = null;
    target.mNavigationBar = null;
    target.mSwipeRefreshLayout = null;
    target.mDeleteModeLayout = null;
    target.mDeleteBtn = null;
  }
}
