/*
 * Looks up the main screen's tab-bar views into MainActivity fields and puts a debouncing click
 * listener on each of the five tab containers, forwarding to MainActivity.onClick. The constructor
 * fills ten activity fields and keeps the five containers in this object. unbind reverses both
 * steps and uses a null target to refuse a second call. The tab bar must already be in the view
 * tree passed as source, because every lookup is required.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;

/**
 * Binds the bottom tab bar of MainActivity and routes the five tab clicks to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener set on each container; the activity holds no field
   * for these.
   */
  private View recommendView;
  private View forumView;
  private View photoView;
  private View meView;
  private View addView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.imageViewRecommend = Utils.findRequiredViewAsType(source, R.id.imageView_homePage_recommend, "field 'imageViewRecommend'", ImageView.class);
    target.textViewRecommend = Utils.findRequiredViewAsType(source, R.id.textView_homePage_recommend, "field 'textViewRecommend'", TextView.class);
    target.imageViewForum = Utils.findRequiredViewAsType(source, R.id.imageView_homePage_forum, "field 'imageViewForum'", ImageView.class);
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageView_homePage_photo, "field 'imageViewPhoto'", ImageView.class);
    target.imageViewAdd = Utils.findRequiredViewAsType(source, R.id.imageView_homePage_add, "field 'imageViewAdd'", ImageView.class);
    target.textViewForum = Utils.findRequiredViewAsType(source, R.id.textView_homePage_forum, "field 'textViewForum'", TextView.class);
    target.textViewSnapShot = Utils.findRequiredViewAsType(source, R.id.textView_homePage_photo, "field 'textViewSnapShot'", TextView.class);
    target.imageViewMe = Utils.findRequiredViewAsType(source, R.id.imageView_homePage_me, "field 'imageViewMe'", ImageView.class);
    target.textViewMe = Utils.findRequiredViewAsType(source, R.id.textView_homePage_me, "field 'textViewMe'", TextView.class);
    // The unread badge is bound as a plain ImageView with no click listener; only the containers
    // below react to taps.
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.unread_red, "field 'badgeView'", ImageView.class);
    // The tab containers are only clickable; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.ll_activityMain_recommend, "method 'onClick'");
    recommendView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // once after the first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked container itself, so MainActivity.onClick has to tell the five tabs
        // apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activityMain_forum, "method 'onClick'");
    forumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activityMain_photo, "method 'onClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activityMain_me, "method 'onClick'");
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activityMain_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so any later call hits the check above even if a line below
    // throws.
    this.target = null;

    target.imageViewRecommend = null;
    target.textViewRecommend = null;
    target.imageViewForum = null;
    target.imageViewPhoto = null;
    target.imageViewAdd = null;
    target.textViewForum = null;
    target.textViewSnapShot = null;
    target.imageViewMe = null;
    target.textViewMe = null;
    target.badgeView = null;

    // Removing each listener drops the anonymous class, and with it the reference from the view
    // back to target.
    recommendView.setOnClickListener(null);
    recommendView = null;
    forumView.setOnClickListener(null);
    forumView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    meView.setOnClickListener(null);
    meView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
