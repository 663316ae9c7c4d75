/*
 * Base class for server responses: resultCode decides the outcome, with 1 meaning success and the
 * ERROR_ constants naming failure codes, while resultDesc and resultMsg carry text. The instance
 * checks test this bean's own resultCode, and the static twins test any code passed in, so callers
 * that hold only an error code can classify it too.
 */
package com.huawei.honorclub.modulebase.bean;

import java.net.HttpURLConnection;

public class BaseResponseBean {
    public String resultDesc;
    public int    resultCode;

    /** resultCode 1:success ,other is fail */
    public static final int ERROR_PARAMS           = 2;
    public static final int ERROR_SYS_ERROR        = 3;
    public static final int ERROR_USER_ERROR       = 7;
    public static final int ERROR_HAVE_NOT_AGREE   = 8;
    public static final int ERROR_AUTH_FAIL        = 9;
    public static final int ERROR_BLACK_LIST       = 10;
    public static final int ERROR_AUTH_FAIL_BUSINESS       = 15;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode(){
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * 1 is the only success value and has no named constant, so the same literal appears again in
     * the static isSuccess.
     */
    public boolean isSuccess() {
        return getResultCode() == 1;
    }

    /**
     * A second message field alongside resultDesc; no method here reads either one.
     */
    private String resultMsg;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public boolean isNotHaveAgree() {
        return resultCode == ERROR_HAVE_NOT_AGREE;
    }

    public boolean isPamramError(){
        return resultCode == ERROR_PARAMS;
    }
    /**
     * Matches code 9 only; the business auth failure code 15 is checked separately by
     * isBusinessAuthFail.
     */
    public boolean isAuthFail() {
        return resultCode == ERROR_AUTH_FAIL;
    }

    public boolean isUserError() {
        return resultCode == ERROR_USER_ERROR;
    }

    public static boolean isSuccess(int errorCode){
        return errorCode == 1;
    }
    public static boolean isPamramError(int errorCode){
        return errorCode == ERROR_PARAMS;
    }
    public static boolean isSysError(int errorCode){
        return errorCode == ERROR_SYS_ERROR;
    }
    public static boolean isUserError(int errorCode){
        return errorCode == ERROR_USER_ERROR;
    }
    public static boolean isNotHaveAgree(int errorCode){
        return errorCode == ERROR_HAVE_NOT_AGREE;
    }
    public static boolean isAuthFail(int errorCode){
        return errorCode == ERROR_AUTH_FAIL;
    }
    /**
     * Compares against HTTP 400 rather than a server resultCode, so it suits HTTP status codes
     * passed in.
     */
    public static boolean isBadRequest(int errorCode){
        return errorCode == HttpURLConnection.HTTP_BAD_REQUEST;
    }
    public boolean isBlickList(){
        return resultCode == ERROR_BLACK_LIST;
    }

    public static boolean isBusinessAuthFail(int errorCode) {
        return errorCode == ERROR_AUTH_FAIL_BUSINESS;
    }

    public static boolean isNoLogin(int errorCode) {
        return false;
    }

    public static boolean isBlickList(int errorCode) {
        return errorCode == ERROR_BLACK_LIST;
    }
}
