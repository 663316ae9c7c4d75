/*
 * Wraps a Dialog built with the edit_dialog style around a caller-supplied content view, and
 * offers chainable helpers for text, visibility and click handlers on views inside it. Click
 * wiring takes two steps: ids from setViewId and the listener from setOnClickListener only take
 * effect when builder() runs, so builder must come after both. showDialog positions and dims the
 * window before showing it, while showDialogCenter only centers it. A generic tag lets callers
 * attach their own data.
 */
package com.huawei.honorclub.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.ArrayList;

public class EditNameDialog<T> {

    private T tag;

    private Context context;
    private Dialog dialog;
    private View contentView;
    private ArrayList<Integer> viewsId;
    private View.OnClickListener onClickListener;
    /**
     * Only showDialog applies this to the window; showDialogCenter leaves the window's dim
     * untouched.
     */
    private float dimAmount = 0.2f;

    public EditNameDialog(Context context, View contentView) {
        this.viewsId = new ArrayList<>();
        this.context = context;
        createDialog(context, contentView);
    }

    public Dialog createDialog(Context context, View contentView) {
        this.dialog = new Dialog(context, R.style.edit_dialog);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the content spans the
        // dialog's width and sizes to its own height.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
        this.contentView = contentView;
        return dialog;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener right) {
        dialog.setOnKeyListener(right);
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean CancelableOutSide) {
        dialog.setCancelable(CancelableOutSide);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        try {
            if (dialog != null) {
                // The window attributes are set before show(), so the dialog first appears already
                // offset 16dp downward and dimmed. An exception in these steps is swallowed and
                // the dialog stays hidden.
                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
                window.x = 0;
                window.y = DensityUtil.dip2px(this.context, 16);
                window.dimAmount = dimAmount;
                dialog.show();
            }
        } catch (Exception e) {
        }

    }

    public void showDialogCenter() {
        try {
            if (dialog != null) {
                dialog.show();
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            LogUtil.e("EditNameDialog:", e.getMessage());
        }

    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public EditNameDialog setViewId(int viewId) {
        if (viewsId == null)
            viewsId = new ArrayList<>();
        viewsId.add(viewId);

        return this;
    }

    public EditNameDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public EditNameDialog setVisibility(int viewId, int visibility) {
        if (contentView != null) {
            View view = contentView.findViewById(viewId);
            // viewId must belong to contentView, since the found view is used directly.
            view.setVisibility(visibility);
        }
        return this;
    }

    public EditNameDialog setText(int viewId, CharSequence text) {

        if (contentView != null) {
            TextView textView = contentView.findViewById(viewId);
            textView.setText(text);
        }
        return this;
    }

    public EditNameDialog builder() {
        if (contentView != null && onClickListener != null) {
            for (int id : viewsId) {
                // The one listener receives clicks for every collected id.
                contentView.findViewById(id).setOnClickListener(onClickListener);
            }
        }
        return this;
    }

    public T getTag() {
        return tag;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }
}
