/*
 * Shows a modal loading indicator. On construction it inflates a fixed layout holding a loading
 * image and a message text, loads the animation image, and installs the layout in a Dialog.
 * Callers can change the message and show it at the bottom, where an outside tap closes it, or
 * centered, where an outside tap does not, and can then dismiss it.
 */
package com.huawei.honorclub.modulebase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

public class LoadingDialog {
    private static final String TAG = "LoadingDialog";
    private Dialog dialog;
    private Context context;
    private ImageView imageViewLoading;
    private TextView textViewLoading;

    public LoadingDialog(Context context) {
        this.context = context;
        createDialog(context);
    }

    /**
     * The image is loaded once here and reused on every later show; calling this again builds a
     * new dialog and rebinds both view fields.
     */
    public Dialog createDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.loading_message_white, null);
        imageViewLoading = view.findViewById(R.id.imageView_dialog_loading);
        textViewLoading = view.findViewById(R.id.textView_dialog_loading);
        LoadImageTools.loadImage(R.drawable.loading_anim1, imageViewLoading, context);
        dialog.setContentView(view);
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Works before or after showing, since the text view belongs to the dialog built in the
     * constructor.
     */
    public void setMessage(String message) {
        textViewLoading.setText(message);
    }

    /**
     * Bottom placement lifted by 16dp, with outside taps closing it; exceptions from the window or
     * show are logged instead of thrown.
     */
    public void showDialog() {
        try {
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.x = 0;
                params.y = DensityUtil.dip2px(context, 16);
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Centered placement, with gravity applied after show; outside taps leave it open.
     */
    public void showDialogCenter() {
        try {
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

}
