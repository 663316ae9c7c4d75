// Stand-in for the sign-in SDK's request callback: a result bundle on success, an ErrorStatus on failure.
package com.huawei.cloudservice;

import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onFinish(Bundle result);

    void onError(ErrorStatus errorStatus);
}
