/*
 * Connects PartInfoActivity's annotated fields to views found by id under a root view and sends
 * clicks on iv_follow to onclick. The one-argument constructor uses the window's decor view as
 * that root. unbind nulls every field and removes the click listener. Because it clears target
 * first, a second call throws IllegalStateException.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

public class PartInfoActivity_ViewBinding implements Unbinder {
    private PartInfoActivity target;

    /**
     * Holds the iv_follow view so unbind can detach its click listener after the field itself is
     * nulled.
     */
    private View view2131296646;

    @UiThread
    public PartInfoActivity_ViewBinding(PartInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartInfoActivity_ViewBinding(final PartInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view has another
        // type, and its message includes the given field description.
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        target.nb_head = Utils.findRequiredViewAsType(source, R.id.nb_head, "field 'nb_head'", NavigationBar.class);
        target.iv_part = Utils.findRequiredViewAsType(source, R.id.iv_part, "field 'iv_part'", ImageView.class);
        target.tv_Bulletin = Utils.findRequiredViewAsType(source, R.id.tv_Bulletin, "field 'tv_Bulletin'", TextView.class);
        target.tv_cone = Utils.findRequiredViewAsType(source, R.id.tv_cone, "field 'tv_cone'", TextView.class);
        // Fetched as a plain View first because the same view serves as the field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'onclick'");
        target.iv_follow = Utils.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
        view2131296646 = view;
        // The debouncing listener drops a rapid repeat click before calling doClick, which
        // forwards the clicked view to onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.rv_moderator = Utils.findRequiredViewAsType(source, R.id.rv_moderator, "field 'rv_moderator'", RecyclerView.class);
        target.tv_Nickname = Utils.findRequiredViewAsType(source, R.id.tv_Nickname, "field 'tv_Nickname'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.fl_bg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'fl_bg'", FrameLayout.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartInfoActivity target = this.target;
        // Reading target into a local and then clearing the field makes a second unbind fail fast
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_bg = null;
        target.nb_head = null;
        target.iv_part = null;
        target.tv_Bulletin = null;
        target.tv_cone = null;
        target.iv_follow = null;
        target.tv_size = null;
        target.rv_moderator = null;
        target.tv_Nickname = null;
        target.tv_content = null;
        target.fl_bg = null;
        target.iv_bg = null;

        // Detaching the listener drops its reference to the activity, so the view no longer calls
        // into the finished page.
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
    }
}
