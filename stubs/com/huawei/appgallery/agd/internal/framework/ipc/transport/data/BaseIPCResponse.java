// Stand-in for the app-download SDK's IPC response base: the parcelable answer a Status is typed by.
package com.huawei.appgallery.agd.internal.framework.ipc.transport.data;

import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;

public abstract class BaseIPCResponse extends AutoParcelable {
}
