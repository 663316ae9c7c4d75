/*
 * Callbacks for an operation that ends cancelled, failed or successful.
 */
package com.huawei.honorclub.android.util;

public interface ResultListener {
    void onCancel();

    void onError(String error);

    void onSuccess(String msg);
}
