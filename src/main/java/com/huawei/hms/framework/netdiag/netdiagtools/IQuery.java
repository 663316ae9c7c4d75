/*
 * Contract for probes returning a timed, status-coded DetectImpl per target.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import android.content.Context;

import com.huawei.hms.framework.netdiag.info.DetectImpl;

public interface IQuery {
    DetectImpl query(Context context, String domainName);
}
