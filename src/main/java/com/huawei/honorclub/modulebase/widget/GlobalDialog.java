/*
 * Wraps an Android Dialog around a caller-supplied content view, with helpers to show it anchored
 * at the bottom or centered and to set the text and visibility of views inside it. One click
 * listener can be shared by several child views, in a fixed order: register ids with setViewId,
 * set the listener with setOnClickListener, then call builder, the only place listeners are
 * attached. A generic tag lets callers keep any value alongside the dialog.
 */
package com.huawei.honorclub.modulebase.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.ArrayList;

public class GlobalDialog<T> {
    private static final String TAG = "GlobalDialog";
    private Context context;
    private Dialog dialog;
    /**
     * Dim level for the content behind; showDialog writes it into the window attributes, while
     * showDialogCenter does not read it.
     */
    private float dimAmount = 0.2f;
    private View contentView;
    private T tag;
    /**
     * Ids collected by setViewId; duplicates are kept, so an id added twice has the same listener
     * set twice.
     */
    private ArrayList<Integer> viewsId = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public GlobalDialog(Context context, View view)
    {
        this.context = context;
        createDialog(context, view);
    }

    /**
     * Called by the constructor; calling it again replaces both the dialog and the content view,
     * so listeners and cancelable state set on the old dialog do not carry over.
     */
    public Dialog createDialog(Context context, View contentView) {
        dialog = new Dialog(context, R.style.dialog);
        // Full width and wrap-content height, so the dialog's height follows its content.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.contentView = contentView;
        return dialog;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Anchors the window at the bottom with a 16dp vertical offset converted to pixels, for
     * example 48px at density 3. Any exception from the window calls or show is logged instead of
     * thrown.
     */
    public void showDialog() {
        try {
            if (dialog != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.x = 0;
                params.y = DensityUtil.dip2px(context, 16);
                params.dimAmount = dimAmount;
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public void showDialogCenter() {
        try {
            if (dialog != null) {
                dialog.show();
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }


    public void setDimAmount(float amount) {
        dimAmount = amount;
    }

    /**
     * Only records the id; nothing is attached until builder runs.
     */
    public GlobalDialog setViewId(int viewId) {
        if (viewsId == null)
            viewsId = new ArrayList<>();
        viewsId.add(viewId);
        return this;
    }

    public GlobalDialog setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public GlobalDialog setVisibility(int viewId, int visible) {
        if (contentView != null)
            contentView.findViewById(viewId).setVisibility(visible);
        return this;
    }

    public GlobalDialog setText(int viewId, CharSequence text) {
        if (contentView != null) {
            TextView textView = contentView.findViewById(viewId);
            textView.setText(text);
        }
        return this;
    }

    /**
     * Sets the stored listener on each registered view. If no listener was set, it returns without
     * doing anything, so setOnClickListener must come first, and each id must exist in the content
     * view.
     */
    public GlobalDialog builder() {
        if (contentView == null || onClickListener == null)
            return this;
        for (int viewId : viewsId) {
            View view = contentView.findViewById(viewId);
            view.setOnClickListener(onClickListener);
        }
        return this;
    }

    public T getTag() {
        return tag;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }

    /**
     * Sets the window width to the full screen width reported by DensityUtil, replacing the width
     * from the dialog style.
     */
    public void setScreenWidth(){
        int screenWidth=  DensityUtil.getScreenWidth(context);
        WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
        mParams.width = screenWidth;
        dialog.getWindow().setAttributes(mParams);
    }
}
