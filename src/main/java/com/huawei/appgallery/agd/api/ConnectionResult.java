/*
 * Immutable result pairing a status code with an optional PendingIntent resolution and a message.
 * The message defaults to the ApiStatusCodes text for the code. Callers check hasResolution, and
 * startResolutionForResult then launches the intent sender so that an activity receives the
 * outcome.
 */
package com.huawei.appgallery.agd.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.text.TextUtils;

import java.util.Arrays;

public class ConnectionResult {
    private final String errorMessage;
    private final PendingIntent resolution;
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this(statusCode, null);
    }

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        // When no message is given, it is looked up from the code, so the shorter constructors
        // also carry a message.
        this(statusCode, resolution, ApiStatusCodes.getStatusCodeString(statusCode));
    }

    public ConnectionResult(int statusCode, PendingIntent resolution, String errorMessage) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConnectionResult)) {
            return false;
        }
        ConnectionResult result = (ConnectionResult) other;
        // The resolution is compared with equals and the message with TextUtils.equals, so two
        // nulls match. hashCode hashes the same three fields to stay consistent with this.
        return this.statusCode == result.statusCode
                && (this.resolution == null ? result.resolution == null : this.resolution.equals(result.resolution))
                && TextUtils.equals(this.errorMessage, result.errorMessage);
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public PendingIntent getResolution() {
        return this.resolution;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * A zero status code never counts as resolvable, even when a resolution intent is present.
     */
    public boolean hasResolution() {
        return this.statusCode != 0 && this.resolution != null;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.statusCode), this.resolution, this.errorMessage});
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (this.hasResolution()) {
            // Passes no fill-in intent and zero flags. When hasResolution is false, the method
            // does nothing and throws nothing.
            activity.startIntentSenderForResult(this.resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }

    }
}
