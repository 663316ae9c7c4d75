/*
 * Carries the metadata for one file to download. The store's detail response fills in where to
 * fetch it, its expected byte size and its SHA-256 digest before the download starts.
 */
package com.huawei.appgallery.agd.internal.framework.download;

public class DownloadInfo {
    private String packageName;
    /**
     * Expected total bytes. HttpDownloader divides the running byte count by this value to get the
     * reported percentage, so it must be non-zero.
     */
    private long size;
    private String sha256;
    private String downUrl;
    private int versionCode;

    public String getDownUrl() {
        return downUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSha256() {
        return sha256;
    }

    public void setDownUrl(String url) {
        this.downUrl = url;
    }

    public long getSize() {
        return size;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }
}
