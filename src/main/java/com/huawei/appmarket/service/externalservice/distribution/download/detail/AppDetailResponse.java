/*
 * Reply bean for AppDetailRequest, carrying the returned app details in its single appInfo field.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.detail;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.NetworkTransmission;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;

public class AppDetailResponse extends ResponseBean {
    @NetworkTransmission
    public AppInfo appInfo;
}
