/*
 * Holds sign-in settings as raw strings and converts some of them on read. The integral value and
 * the login-day range parse to int with 0 as fallback, continuous days defaults to "0", and isSign
 * reads the flag as a boolean.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

public class SignConfigBean {

    private String integralVal;
    private String continuousDays;
    private String loginDayBegin;
    private String loginDayEnd;
    private String loginType;
    private String continuousString;
    private String signFlag;

    public int getIntegralVal() {
        try {
            // Any parse failure, including a null or non-numeric value such as "abc", is caught
            // and gives 0, so callers cannot tell a missing value from a real 0.
            return Integer.parseInt(integralVal);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setIntegralVal(String integralVal) {
        this.integralVal = integralVal;
    }

    public String getContinuousDays() {
        // Only null is replaced with "0"; an empty string is returned as is.
        return continuousDays == null ? "0" : continuousDays;
    }

    public void setContinuousDays(String continuousDays) {
        this.continuousDays = continuousDays;
    }

    public int getLoginDayBegin() {
        try {
            return Integer.parseInt(loginDayBegin);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setLoginDayBegin(String loginDayBegin) {
        this.loginDayBegin = loginDayBegin;
    }

    public int getLoginDayEnd() {
        try {
            return Integer.parseInt(loginDayEnd);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setLoginDayEnd(String loginDayEnd) {
        this.loginDayEnd = loginDayEnd;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setContinuousString(String continuousString) {
        this.continuousString = continuousString;
    }

    public String getContinuousString() {
        return continuousString;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public boolean isSign() {
        // The check is case-sensitive: only "true" counts, so "TRUE" or "1" gives false.
        return !TextUtils.isEmpty(signFlag) && signFlag.equals("true");
    }
}
