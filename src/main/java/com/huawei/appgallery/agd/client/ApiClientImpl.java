/*
 * Client that keeps its own copy of the connection callbacks and delegates connect, disconnect and
 * state queries to an InnerAgdApiClient. Each connect call hands the stored callback set to the
 * inner client. The inner client is also exposed as an AsyncCaller for issuing calls.
 */
package com.huawei.appgallery.agd.client;

import android.content.Context;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.internal.framework.ipc.caller.AsyncCaller;
import com.huawei.appgallery.agd.internal.framework.ipc.client.InnerAgdApiClient;

import java.util.HashSet;
import java.util.Set;

public class ApiClientImpl implements AgdApiClient {
    /**
     * A HashSet, so a callback added twice is stored and notified once.
     */
    private final Set<AgdApiClient.ConnectionCallbacks> callbacks = new HashSet<>();
    private Context context;
    private InnerAgdApiClient ipcClient;

    public ApiClientImpl(Context context, Set<AgdApiClient.ConnectionCallbacks> connectionCallbacks) {
        // Only the application context is kept here, but the inner client is built with the
        // context as passed in.
        this.context = context.getApplicationContext();
        this.callbacks.addAll(connectionCallbacks);
        this.ipcClient = new InnerAgdApiClient(context);
    }

    @Override
    public void connect() {
        this.ipcClient.connect(this.callbacks);
    }

    @Override
    public void disconnect() {
        this.ipcClient.disconnect();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public AsyncCaller getIpcClient() {
        return this.ipcClient;
    }

    @Override
    public boolean isConnected() {
        return this.ipcClient.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return this.ipcClient.isConnecting();
    }
}
