/*
 * Holds the relative path, under an app directory, where the downloaded APK file is stored.
 */
package com.huawei.appgallery.agd.internal.framework.download;

import java.io.File;

public class DownloadConstants {

    public static final String apkPath = "agdsdk" + File.separator + "download"
            + File.separator + "hiSpace.apk";
}
