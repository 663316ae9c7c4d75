/*
 * Connects PartScarchActivity's five annotated fields to views found by id under a root view.
 * Clicks on the delete, back and search views are sent to onclick. unbind nulls the fields,
 * removes all three listeners, and throws IllegalStateException if it is called a second time.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;

public class PartScarchActivity_ViewBinding implements Unbinder {
    private PartScarchActivity target;

    /**
     * These three hold the delete, back and search views, in that order, so unbind can remove
     * their click listeners.
     */
    private View view7f09017e;
    private View view7f09013d;
    private View view7f09013e;

    @UiThread
    public PartScarchActivity_ViewBinding(PartScarchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PartScarchActivity_ViewBinding(final PartScarchActivity target, View source) {
        this.target = target;

        View view;
        target.et_question = Utils.findRequiredViewAsType(source, R.id.editText_search_question, "field 'et_question'", EditText.class);
        // The delete view is both a field and a click source, so it is fetched once as a View and
        // cast afterward.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onclick'");
        target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        view7f09017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.tv_Ranks = Utils.findRequiredViewAsType(source, R.id.tv_Ranks, "field 'tv_Ranks'", TextView.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.rv_commnents = Utils.findRequiredViewAsType(source, R.id.rv_commnents, "field 'rv_commnents'", RecyclerView.class);
        // The back and search views have no activity field; they are looked up only to attach the
        // click handler.
        view = Utils.findRequiredView(source, R.id.imageView_searchActivity_back, "method 'onclick'");
        view7f09013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_searchActivity_search, "method 'onclick'");
        view7f09013e = view;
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
        PartScarchActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_question = null;
        target.iv_delete = null;
        target.tv_Ranks = null;
        target.tv_size = null;
        target.rv_commnents = null;

        // Removing each listener drops the listener's reference to the activity.
        view7f09017e.setOnClickListener(null);
        view7f09017e = null;
        view7f09013d.setOnClickListener(null);
        view7f09013d = null;
        view7f09013e.setOnClickListener(null);
        view7f09013e = null;
    }
}
