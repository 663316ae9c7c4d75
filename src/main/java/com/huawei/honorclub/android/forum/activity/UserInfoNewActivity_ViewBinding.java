/*
 * Copies four views from a UserInfoNewActivity layout into the activity's fields, and unbind sets
 * those fields back to null. The one-argument constructor searches the window's decor view, while
 * the two-argument constructor takes any root view. Each lookup throws if the id is missing or the
 * view has another type. unbind may run only once.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class UserInfoNewActivity_ViewBinding implements Unbinder {
  private UserInfoNewActivity target;

  @UiThread
  public UserInfoNewActivity_ViewBinding(UserInfoNewActivity target) {
    // Using the decor view as the root searches the activity's whole window, so setContentView
    // must already have run when this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoNewActivity_ViewBinding(UserInfoNewActivity target, View source) {
    this.target = target;

    target.recyclerView_userinfo_content = Utils.findRequiredViewAsType(source, R.id.recyclerView_userinfo_content, "field 'recyclerView_userinfo_content'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoNewActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_userinfo_content = null;
    target.swipeRefreshLayout = null;
    target.navigationBar = null;
    target.fab = null;
  }
}
