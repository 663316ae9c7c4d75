// Stand-in for the app-download SDK's store reply: responseCode says whether the exchange itself worked
// (set by StoreKit), rtnCode is the server's own result from the JSON reply; 0 is success for both.
package com.huawei.appgallery.agd.internal.framework.storekit.bean;

public class ResponseBean extends JsonBean {
    public static final int RESPONSE_OK = 0;
    /** No server address is known for the request's server tag. */
    public static final int RESPONSE_NO_SERVER = 1;
    /** The connection failed or the server did not answer 200. */
    public static final int RESPONSE_CONNECT_FAILED = 2;
    /** The reply was not JSON. */
    public static final int RESPONSE_PARSE_FAILED = 3;

    private int responseCode = RESPONSE_OK;

    @NetworkTransmission
    private int rtnCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getRtnCode() {
        return rtnCode;
    }
}
