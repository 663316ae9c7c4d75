// Stand-in for the app market's call status: the code a core-service call ends with, typed by the
// response it would carry. No app market is present in this build, so a status never carries a
// response or a resolution.
package com.huawei.appmarket.framework.coreservice;

import android.app.Activity;
import android.content.IntentSender;

public class Status<T> {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Like ConnectionResult.startResolutionForResult without a resolution: nothing is started, and
     * the activity gets no result for requestCode.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
