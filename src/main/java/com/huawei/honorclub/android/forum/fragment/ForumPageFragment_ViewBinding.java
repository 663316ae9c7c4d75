/*
 * Binds and releases the three view fields of ForumPageFragment. The constructor finds each
 * field's view by id in the given root view and casts it to the field's type, and unbind sets all
 * three back to null. Calling unbind a second time throws IllegalStateException.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class ForumPageFragment_ViewBinding implements Unbinder {
    private ForumPageFragment target;

    @UiThread
    public ForumPageFragment_ViewBinding(ForumPageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_forum_page, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_forum_page, "field 'recyclerViewContent'", RecyclerView.class);
        target.rl_StatusBar = Utils.findRequiredViewAsType(source, R.id.rl_StatusBar, "field 'rl_StatusBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumPageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind sees null and throws.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerViewContent = null;
        target.rl_StatusBar = null;
    }
}
