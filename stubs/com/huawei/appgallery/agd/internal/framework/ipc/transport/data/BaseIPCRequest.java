// Stand-in for the app-download SDK's IPC request base: a parcelable request that names the core-service
// method it is for.
package com.huawei.appgallery.agd.internal.framework.ipc.transport.data;

import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;

public abstract class BaseIPCRequest extends AutoParcelable {

    public abstract String getMethod();
}
