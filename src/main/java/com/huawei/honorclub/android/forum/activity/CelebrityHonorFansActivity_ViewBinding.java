/*
 * Attaches the activity's recyclerView field to the R.id.recyclerView view under a given root,
 * which defaults to the window's decor view. unbind clears the field and the target. Unbind may
 * run only once: a second call throws IllegalStateException because the target is already null.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;

public class CelebrityHonorFansActivity_ViewBinding implements Unbinder {
  private CelebrityHonorFansActivity target;

  @UiThread
  public CelebrityHonorFansActivity_ViewBinding(CelebrityHonorFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CelebrityHonorFansActivity_ViewBinding(CelebrityHonorFansActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CelebrityHonorFansActivity target = this.target;
    // The target being null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
