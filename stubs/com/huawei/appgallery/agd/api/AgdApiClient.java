// Stand-in for the app-download SDK's client interface: a connection to the app market's core service,
// built by Builder as the SDK's own ApiClientImpl.
package com.huawei.appgallery.agd.api;

import android.content.Context;

import com.huawei.appgallery.agd.client.ApiClientImpl;

import java.util.HashSet;
import java.util.Set;

public interface AgdApiClient {

    void connect();

    void disconnect();

    Context getContext();

    boolean isConnected();

    boolean isConnecting();

    /**
     * Connection events: onConnectionFailed carries a ConnectionResult whose code is one of
     * ConnectStatusCode and, where the user can act, a resolution.
     */
    interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);
    }

    class Builder {
        private final Context context;
        private final Set<ConnectionCallbacks> callbacks = new HashSet<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            if (callbacks != null) {
                this.callbacks.add(callbacks);
            }
            return this;
        }

        public AgdApiClient build() {
            return new ApiClientImpl(context, callbacks);
        }
    }
}
