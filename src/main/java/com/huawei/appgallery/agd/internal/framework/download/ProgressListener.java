/*
 * Receives the download state as one int: a percent from 0 to 100, -1 for failure or -2 for
 * success.
 */
package com.huawei.appgallery.agd.internal.framework.download;

public interface ProgressListener {

    void onProgress(int progress);
}
