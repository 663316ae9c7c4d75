/*
 * Binds PostDetailNavigationBarView's annotated fields and click handler. The constructor finds
 * each view by id in source and casts it to the field type. For the avatar, follow, options and
 * back views it installs a DebouncingOnClickListener that forwards to target.onclick. unbind
 * reverses all of this and may run only once.
 */
package com.huawei.honorclub.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;

public class PostDetailNavigationBarView_ViewBinding implements Unbinder {
  private PostDetailNavigationBarView target;

  private View ivAvatarView;
  private View ivFollowView;
  private View ivOptionNavigationBarView;
  private View navigationBarBackView;

  @UiThread
  public PostDetailNavigationBarView_ViewBinding(PostDetailNavigationBarView target) {
    // The view inflates its layout into itself, so the target also serves as the view tree
    // searched for ids.
    this(target, target);
  }

  @UiThread
  public PostDetailNavigationBarView_ViewBinding(PostDetailNavigationBarView target, View source) {
    this.target = target;

    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tv_Name'", TextView.class);
    View view;
    // The description string only labels the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onclick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", headImageView.class);
    // Each clickable view is kept in its own field so unbind can detach its listener.
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_SlideName = Utils.findRequiredViewAsType(source, R.id.tv_SlideName, "field 'tv_SlideName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'onclick'");
    target.iv_follow = Utils.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    ivFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_option_navigationBar, "field 'iv_option_navigationBar' and method 'onclick'");
    target.iv_option_navigationBar = Utils.castView(view, R.id.iv_option_navigationBar, "field 'iv_option_navigationBar'", ImageView.class);
    ivOptionNavigationBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rl_Slide = Utils.findRequiredViewAsType(source, R.id.rl_Slide, "field 'rl_Slide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.navigationBar_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.navigationBar_back, "field 'iv_back'", ImageView.class);
    navigationBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailNavigationBarView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Name = null;
    target.iv_avatar = null;
    target.tv_SlideName = null;
    target.iv_follow = null;
    target.iv_option_navigationBar = null;
    target.rl_Slide = null;
    target.iv_back = null;

    // Clearing the listeners stops the views from holding references to the target through the
    // anonymous forwarders.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivFollowView.setOnClickListener(null);
    ivFollowView = null;
    ivOptionNavigationBarView.setOnClickListener(null);
    ivOptionNavigationBarView = null;
    navigationBarBackView.setOnClickListener(null);
    navigationBarBackView = null;
  }
}
