/*
 * Binds the navigation bar's views and clicks. The constructor finds the title, right and back
 * views by id in the source view, stores them in the target's fields, and sends clicks from both
 * images to target.onclick. unbind undoes all of this exactly once.
 */
package com.huawei.honorclub.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;

public class AGWebNavigationBar_ViewBinding implements Unbinder {
    private AGWebNavigationBar target;
    private View ivRightView;
    private View ivBackView;

    @UiThread
    public AGWebNavigationBar_ViewBinding(AGWebNavigationBar target) {
        // Uses the bar itself as the root in which the views are searched.
        this(target, target);
    }

    @UiThread
    public AGWebNavigationBar_ViewBinding(AGWebNavigationBar target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        // findRequiredView throws when the id is absent, and the message names both the field and
        // the click method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onclick'");
        target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
        ivRightView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
        // cannot trigger onclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AGWebNavigationBar target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_right = null;
        target.iv_back = null;

        // The views themselves are kept until their listeners are removed, so the removed
        // listeners no longer reach the detached bar.
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
