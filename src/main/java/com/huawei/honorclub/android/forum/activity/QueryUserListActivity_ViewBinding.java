/*
 * Copies the views named in QueryUserListActivity's layout into its fields and clears them again
 * on unbind; it is the Unbinder that ButterKnife.bind hands back to the activity. Every lookup is
 * required, so a missing id or a view of the wrong type makes the constructor throw.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;

public class QueryUserListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value afterwards marks the bindings as cleared.
   */
  private QueryUserListActivity target;

  @UiThread
  public QueryUserListActivity_ViewBinding(QueryUserListActivity target) {
    // An activity binds against its decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryUserListActivity_ViewBinding(QueryUserListActivity target, View source) {
    this.target = target;

    target.rv_recent_contacts = Utils.findRequiredViewAsType(source, R.id.rv_recent_contacts, "field 'rv_recent_contacts'", RecyclerView.class);
    target.rv_followings = Utils.findRequiredViewAsType(source, R.id.rv_followings, "field 'rv_followings'", RecyclerView.class);
    target.rv_at_searches = Utils.findRequiredViewAsType(source, R.id.rv_at_searches, "field 'rv_at_searches'", RecyclerView.class);
    target.tv_at = Utils.findRequiredViewAsType(source, R.id.textView_at_searches, "field 'tv_at'", TextView.class);
    target.tv_followings = Utils.findRequiredViewAsType(source, R.id.textView_followings, "field 'tv_followings'", TextView.class);
    target.tv_recentContacts = Utils.findRequiredViewAsType(source, R.id.textView_recent_contacts, "field 'tv_recentContacts'", TextView.class);
    target.view_at_diver = Utils.findRequiredView(source, R.id.view_at_searches_diver, "field 'view_at_diver'");
    target.view_followings_diver = Utils.findRequiredView(source, R.id.view_followings_diver, "field 'view_followings_diver'");
    target.view_contacts_diver = Utils.findRequiredView(source, R.id.view_recent_contacts_diver, "field 'view_contacts_diver'");
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search_title, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.v_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'v_mask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryUserListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees the cleared state.
    this.target = null;

    // Every field set in the constructor is nulled here so the activity holds no stale views.
    target.rv_recent_contacts = null;
    target.rv_followings = null;
    target.rv_at_searches = null;
    target.tv_at = null;
    target.tv_followings = null;
    target.tv_recentContacts = null;
    target.view_at_diver = null;
    target.view_followings_diver = null;
    target.view_contacts_diver = null;
    target.et_search = null;
    target.ll_search = null;
    target.v_mask = null;
  }
}
