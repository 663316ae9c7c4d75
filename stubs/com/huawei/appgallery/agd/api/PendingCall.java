// Stand-in for the app-download SDK's pending result: the request is sent when a callback is set, and the
// Status the core-service caller answers with is handed to that callback on the main thread.
package com.huawei.appgallery.agd.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.agd.client.ApiClientImpl;
import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appmarket.framework.coreservice.CoreServiceCallbacks;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.framework.coreservice.TransportRequest;

public class PendingCall<R extends BaseIPCResponse> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AgdApiClient client;
    private final BaseIPCRequest request;

    PendingCall(AgdApiClient client, BaseIPCRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * A client that was not built by AgdApiClient.Builder has no caller, so the callback gets
     * Status 4, the code the SDK gives a call that cannot reach the core service.
     */
    public void setResultCallback(ResultCallback<R> callback) {
        Relay<R> relay = new Relay<>(callback);
        if (client instanceof ApiClientImpl) {
            ((ApiClientImpl) client).getIpcClient().asyncCall(new TransportRequest(request), relay);
        } else {
            relay.call(new Status<R>(4));
        }
    }

    private static class Relay<R extends BaseIPCResponse> implements CoreServiceCallbacks.ResultCallback {
        private final ResultCallback<R> callback;

        Relay(ResultCallback<R> callback) {
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void call(final Status status) {
            if (callback == null) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult((Status<R>) status);
                }
            });
        }
    }
}
