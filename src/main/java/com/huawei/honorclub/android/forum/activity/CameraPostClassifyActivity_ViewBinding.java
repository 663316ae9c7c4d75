/*
 * Fills the activity's four view fields by ID and routes clicks on the camera view to the
 * activity's onClick; unbind undoes both. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up each view in the given source and fails if a view is
 * missing or has the wrong type.
 */
package com.huawei.honorclub.android.forum.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class CameraPostClassifyActivity_ViewBinding implements Unbinder {
    private CameraPostClassifyActivity target;

    /**
     * Kept so unbind can detach the click listener installed on it.
     */
    private View cameraView;

    @UiThread
    public CameraPostClassifyActivity_ViewBinding(CameraPostClassifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraPostClassifyActivity_ViewBinding(final CameraPostClassifyActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'toolbar'", NavigationBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.camera, "field 'cameraLL' and method 'onClick'");
        target.cameraLL = Utils.castView(view, R.id.camera, "field 'cameraLL'", ImageView.class);
        cameraView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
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
        CameraPostClassifyActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.cameraLL = null;

        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}
