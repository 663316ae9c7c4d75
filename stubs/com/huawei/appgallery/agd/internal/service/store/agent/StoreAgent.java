// Stand-in for the app-download SDK's store agent: runs one store request through RequestDispatcher on the
// calling thread (callers are on a worker thread).
package com.huawei.appgallery.agd.internal.service.store.agent;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.RequestBean;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;
import com.huawei.appgallery.agd.internal.service.dispatch.RequestDispatcher;

public final class StoreAgent {
    private StoreAgent() {
    }

    public static ResponseBean invokeStore(RequestBean request) {
        return RequestDispatcher.dispatch(request);
    }
}
