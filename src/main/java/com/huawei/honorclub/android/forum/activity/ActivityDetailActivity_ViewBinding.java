/*
 * Binds ActivityDetailActivity's views. The constructor finds each required view in the given
 * root, assigns it to the activity's field and gives the share, like and join panels click
 * listeners that call onClickvoid. unbind reverses all of this and can run only once.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.PostDetailNavigationBarView;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ActivityDetailActivity target;

  /**
   * The three clickable panels are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View shareLLView;
  private View likeLLView;
  private View joinLLView;

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    // Defaults the lookup root to the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is missing or the view has a different
    // type, so the layout must contain every bound id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'commentRecyclerView'", RecyclerView.class);
    target.clickPanel = Utils.findRequiredViewAsType(source, R.id.click_panel, "field 'clickPanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLL' and method 'onClickvoid'");
    target.shareLL = Utils.castView(view, R.id.share_ll, "field 'shareLL'", LinearLayout.class);
    shareLLView = view;
    // The debouncing listener ignores repeated clicks that arrive before the current click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickvoid(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_ll, "field 'likeLL' and method 'onClickvoid'");
    target.likeLL = Utils.castView(view, R.id.like_ll, "field 'likeLL'", LinearLayout.class);
    likeLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickvoid(clickedView);
      }
    });
    target.likeIv = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'likeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.join_ll, "field 'joinLL' and method 'onClickvoid'");
    target.joinLL = Utils.castView(view, R.id.join_ll, "field 'joinLL'", LinearLayout.class);
    joinLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickvoid(clickedView);
      }
    });
    target.navigationBar_postdetail = Utils.findRequiredViewAsType(source, R.id.navigationBar_postdetail, "field 'navigationBar_postdetail'", PostDetailNavigationBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailActivity target = this.target;
    // A second unbind throws an exception, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.commentRecyclerView = null;
    target.clickPanel = null;
    target.shareLL = null;
    target.likeLL = null;
    target.likeIv = null;
    target.joinLL = null;
    target.navigationBar_postdetail = null;

    // Removing the listeners keeps the panels from holding a reference to the activity.
    shareLLView.setOnClickListener(null);
    shareLLView = null;
    likeLLView.setOnClickListener(null);
    likeLLView = null;
    joinLLView.setOnClickListener(null);
    joinLLView = null;
  }
}
