/*
 * Looks up the post detail screen's views into seventeen PostDetailActivity fields and wires
 * eleven click targets to its onClickvoid through debouncing listeners. Views that are both a
 * field and a click target are found once with findRequiredView and then cast into the field with
 * castView. Views that only take clicks are kept solely in this object so that unbind can detach
 * them. unbind nulls all seventeen fields and removes all eleven listeners; a second call throws.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.BadgeView;
import com.huawei.honorclub.android.widget.EmojiSelectView;
import com.huawei.honorclub.android.widget.MultiPostEditText;
import com.huawei.honorclub.android.widget.PostDetailNavigationBarView;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

/**
 * Binds the comment list, the input panel and the bottom bar of PostDetailActivity; every click
 * goes to onClickvoid.
 */
public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private PostDetailActivity target;

  /**
   * Each click target is held only so unbind can remove its listener; the first four are the same
   * objects stored in the matching activity fields.
   */
  private View plusBtnView;
  private View fabView;
  private View imageViewFaceWordChangeView;
  private View sendButonView;
  private View rlShareView;
  private View rlLikeView;
  private View rlCommentView;
  private View tvWriteView;
  /**
   * Named after the numeric ids they are found by; the activity has no field for these three.
   */
  private View view2131297002;
  private View view2131297021;
  private View view2131297028;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws, and the quoted text names the field in the message.
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'commentRecyclerView'", RecyclerView.class);
    target.recyclerViewPics = Utils.findRequiredViewAsType(source, R.id.recyclerview_sendPost_pics, "field 'recyclerViewPics'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.navigationBar_postdetail = Utils.findRequiredViewAsType(source, R.id.navigationBar_postdetail, "field 'navigationBar_postdetail'", PostDetailNavigationBarView.class);
    // One lookup serves both the field and the click wiring, so the description names both uses
    // for the error on a missing view.
    view = Utils.findRequiredView(source, R.id.btn_plus, "field 'plusBtn' and method 'onClickvoid'");
    // castView checks that the found view is an ImageView before storing it; the listener below
    // goes on the same object.
    target.plusBtn = Utils.castView(view, R.id.btn_plus, "field 'plusBtn'", ImageView.class);
    plusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call this one method with the clicked view, so onClickvoid has to
        // branch on its id.
        target.onClickvoid(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", MultiPostEditText.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickvoid'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    // The like and comment counters are fields only; taps reach onClickvoid through the rl_like
    // and rl_comment containers bound further down.
    target.bv_like = Utils.findRequiredViewAsType(source, R.id.bv_like, "field 'bv_like'", BadgeView.class);
    target.bv_comment = Utils.findRequiredViewAsType(source, R.id.bv_comment, "field 'bv_comment'", BadgeView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    // The three input layers, fl_input, click_panel and input_panel, are bound as fields only,
    // with no listener here.
    target.flPanel = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flPanel'", FrameLayout.class);
    target.clickPanel = Utils.findRequiredViewAsType(source, R.id.click_panel, "field 'clickPanel'", LinearLayout.class);
    target.inputPanel = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'inputPanel'", LinearLayout.class);
    target.emojiSelectView = Utils.findRequiredViewAsType(source, R.id.emojiView_sendPost_faces, "field 'emojiSelectView'", EmojiSelectView.class);
    view = Utils.findRequiredView(source, R.id.imageView_sendComment_faceChange, "field 'imageViewFaceWordChange' and method 'onClickvoid'");
    target.imageViewFaceWordChange = Utils.castView(view, R.id.imageView_sendComment_faceChange, "field 'imageViewFaceWordChange'", ImageView.class);
    imageViewFaceWordChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendButon' and method 'onClickvoid'");
    target.sendButon = Utils.castView(view, R.id.btn_send, "field 'sendButon'", ImageView.class);
    sendButonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    target.moreOptionLL = Utils.findRequiredViewAsType(source, R.id.input_more_option, "field 'moreOptionLL'", LinearLayout.class);
    // Share, like, comment and write are containers bound for clicks only; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onClickvoid'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like, "method 'onClickvoid'");
    rlLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickvoid'");
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'onClickvoid'");
    tvWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    // These three ids are kept as the numbers the activity lists in its OnClick; res/values/public.xml
    // pins them to those values.
    view = Utils.findRequiredView(source, 2131297002, "method 'onClickvoid'");
    // Kept under its number so unbind can detach it like the named targets.
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297021, "method 'onClickvoid'");
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297028, "method 'onClickvoid'");
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickvoid(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any repeated call fails at the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views bound above.
    target.commentRecyclerView = null;
    target.recyclerViewPics = null;
    target.swipeRefreshLayout = null;
    target.navigationBar_postdetail = null;
    target.plusBtn = null;
    target.editText = null;
    target.fab = null;
    target.bv_like = null;
    target.bv_comment = null;
    target.iv_like = null;
    target.flPanel = null;
    target.clickPanel = null;
    target.inputPanel = null;
    target.emojiSelectView = null;
    target.imageViewFaceWordChange = null;
    target.sendButon = null;
    target.moreOptionLL = null;

    // Removing each listener drops the anonymous class, which captured target, before the held
    // view reference is cleared.
    plusBtnView.setOnClickListener(null);
    plusBtnView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    imageViewFaceWordChangeView.setOnClickListener(null);
    imageViewFaceWordChangeView = null;
    sendButonView.setOnClickListener(null);
    sendButonView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlLikeView.setOnClickListener(null);
    rlLikeView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    tvWriteView.setOnClickListener(null);
    tvWriteView = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
  }
}
