/*
 * Binds four HomePageFragment view fields from a source view and releases them again: the
 * constructor finds each view by id and type, failing if one is missing, and unbind sets every
 * field back to null. unbind works once, because it clears target and a second call throws.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        // The quoted field description is what the lookup reports when the id is absent or the
        // view has a different type.
        target.rl_StatusBar = Utils.findRequiredViewAsType(source, R.id.rl_StatusBar, "field 'rl_StatusBar'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_homepage_refresh, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerView_homePageFragment_content, "field 'recyclerViewContent'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_StatusBar = null;
        target.swipeRefreshLayout = null;
        target.recyclerViewContent = null;
        target.fab = null;
    }
}
