/*
 * Reports the result of a version check. When the inherited success check passes and no
 * AppVersionBean is present, the app counts as up to date; otherwise resultList holds the offered
 * version. The nested bean turns the version code, force flag and download site into values that
 * callers can test directly.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class AppVersionResponseBean extends BaseResponseBean {

    /**
     * Values compared against AppVersionBean.downloadSite; only the server value 1 has its own
     * test, getDownloadSiteServer, which compares against the literal 1.
     */
    public static final int DOWNLOAD_SITE_SERVER = 1;
    public static final int DOWNLOAD_SITE_STORE = 2;

    /**
     * String values of forceFlag; getForceFlagBoolean treats only the exact string "1" as forced,
     * so null, empty or any other text counts as optional.
     */
    public static final String FLAG_FORCE = "1";
    public static final String FLAG_NOT_FORCE = "0";

    private AppVersionBean resultList;

    public AppVersionBean getResultList() {
        return resultList;
    }

    /**
     * 是否为最新版本
     */
    public boolean isNewest() {
        // A failed response is never newest, even when resultList is null, so false covers both an
        // offered update and a failed request.
        return isSuccess() && resultList == null;
    }

    public static class AppVersionBean {
        private String versionTitle;
        private int downloadSite;
        private String versionDetail;
        private String downloadUrl;
        private String forceFlag;
        private int id;
        private String versionCode;
        private int versionStatus;

        /**
         * Public and set only by the one-argument constructor; the eight-argument constructor
         * leaves it false.
         */
        public boolean needUpdate;

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setForceFlag(String forceFlag) {
            this.forceFlag = forceFlag;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setVersionDetail(String versionDetail) {
            this.versionDetail = versionDetail;
        }

        public void setDownloadSite(int downloadSite) {
            this.downloadSite = downloadSite;
        }

        public void setVersionTitle(String versionTitle) {
            this.versionTitle = versionTitle;
        }

        public String getVersionCode() {
            // A null or empty code reads as "0", which keeps getVersionCodeInt from parsing an
            // empty string.
            return TextUtils.isEmpty(versionCode) ? "0" : versionCode;
        }

        public Integer getVersionCodeInt() {
            // Parses the normalised code, so a missing code gives 0; a non-numeric value such as
            // "1.2" makes Integer.parseInt throw NumberFormatException.
            return Integer.parseInt(getVersionCode());
        }

        public String getForceFlag() {
            return forceFlag;
        }

        public Boolean getForceFlagBoolean() {
            return !TextUtils.isEmpty(forceFlag) && forceFlag.equals("1");
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getVersionDetail() {
            return versionDetail;
        }

        public int getDownloadSite() {
            return downloadSite;
        }

        public boolean getDownloadSiteServer() {
            return downloadSite == 1;
        }

        public String getVersionTitle() {
            return versionTitle;
        }

        public AppVersionBean(String versionTitle, int downloadSite, String versionDetail, String downloadUrl,
                              String forceFlag, int id, String versionCode, int versionStatus) {
            this.versionTitle = versionTitle;
            this.downloadSite = downloadSite;
            this.versionDetail = versionDetail;
            this.downloadUrl = downloadUrl;
            this.forceFlag = forceFlag;
            this.id = id;
            this.versionCode = versionCode;
            this.versionStatus = versionStatus;
        }

        /**
         * Sets needUpdate to the given argument.
         */
        public AppVersionBean(boolean checkUpdate) {
            this.needUpdate = checkUpdate;
        }
    }
}
