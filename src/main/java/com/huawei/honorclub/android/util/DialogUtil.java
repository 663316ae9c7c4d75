package com.huawei.honorclub.android.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {


    /*
    * Creates a default dialog with the given message, without showing it
    * */
    public static AlertDialog showDefaultDialog(Context context, String message) {
        // The caller must call show() on the returned dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        AlertDialog dialog = alertDialog.create();
        return dialog;
    }

}
