// Stand-in for the app-download SDK's source of store server addresses.
package com.huawei.appgallery.agd.internal.framework.storekit;

import android.content.Context;

public interface StoreKitCallback {

    /**
     * The address for a request's server tag, or null/"" when none is known.
     */
    String getServerUrl(Context context, String serverTag);
}
