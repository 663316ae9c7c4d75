/*
 * Requests the tcisAT value for a user and device through an authenticated XML post to
 * /IUserPwdMng/getTCISAT. The constructor records the identifiers and sets up the post, and
 * buildRequestBody serializes them into a GetTCISATReq document. parseResponse reads the result
 * code from the reply, then either the tcisAT and fullyTrustedDev values or the error code and
 * description. toBundle exposes the token, user ID and trust value. send routes the request
 * through RequestManager to TrustCircleCallbackHandler, which reports to the caller's
 * CloudRequestHandler.
 */
package com.huawei.hwid.core.request.cloud;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.common.NumberUtil;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.RequestResultHandler;
import com.huawei.hwid.core.request.http.BaseRequest;
import com.huawei.hwid.core.request.http.RequestManager;
import com.huawei.hwid.core.util.BaseUtil;
import com.huawei.hwid.core.util.XmlUtil;
import com.huawei.hwid.core.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TrustCircleStatusRequest extends BaseRequest {

    private String userId;

    private String uuid;
    private String udid;
    /**
     * The constructor replaces this default with its clientType argument.
     */
    private String clientType = "7";
    /**
     * Filled from the fullyTrustedDev element of a successful reply and passed on by toBundle.
     */
    private String fullyTrustedDevice;
    private String tcisAt;

    private int requestType;

    /**
     * path starts as this value, and nothing in this class changes it.
     */
    private String defaultPath = "/IUserPwdMng/getTCISAT";

    private String path = defaultPath;

    public TrustCircleStatusRequest(Context context, String userId, String udid, String uuid,
            String clientType, int type) {
        // The identifiers are set before createBasicPost runs. The type argument goes only to
        // onStatus and is not stored.
        requestType = 2;
        requestStatus = 0;
        setType(DataType.XMLType);
        setUserId(userId);
        setUdid(udid);
        setUuid(uuid);
        setClientType(clientType);
        onStatus(context, type);
        createBasicPost(requestType);
        setRequiresAuth(true);
    }

    @Override
    protected String buildRequestBody() throws IllegalArgumentException,
            IllegalStateException, IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // The finally block closes the stream whether serialization succeeds or throws, and a
        // close failure is only logged.
        try {
            XmlSerializer xmlSerializer = XmlUtil.createSerializer(outStream);
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag(null, "GetTCISATReq");
            // Inside GetTCISATReq the children are written in the order version, userID, uuid,
            // udid, reqClientType.
            XmlUtil.writeTag(xmlSerializer, "version", "40200");
            XmlUtil.writeTag(xmlSerializer, "userID", userId);
            XmlUtil.writeTag(xmlSerializer, "uuid", uuid);
            XmlUtil.writeTag(xmlSerializer, "udid", udid);
            XmlUtil.writeTag(xmlSerializer, "reqClientType", clientType);
            xmlSerializer.endTag(null, "GetTCISATReq");

            xmlSerializer.endDocument();
            return outStream.toString("UTF-8");
        } finally {
            try {
                outStream.close();
            } catch (IOException e) {
                Logger.error("QueryTrustCircleStatusRequest", "IOException", true);
            }
        }
    }

    @Override
    protected void parseResponse(String response)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlUtil.createParser(response.getBytes("UTF-8"));
        int event = parser.getEventType();
        // Each parse event is visited once, and only start tags are acted on.
        while (XmlPullParser.END_DOCUMENT != event) {
            String name = parser.getName();
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // The resultCode attribute of the result element decides which branch later
                    // tags take.
                    if ("result".equals(name)) {
                        resultCode = parseResultCode(parser);
                    }
                    // Tags are sorted by the current resultCode. For a reply of result with
                    // resultCode="0" followed by tcisAT and fullyTrustedDev, both values are
                    // stored. With a non-zero code, errorCode and errorDesc are read instead.
                    if (resultCode == 0) {

                        if ("tcisAT".equals(name)) {
                            tcisAt = parser.nextText();
                        } else if ("fullyTrustedDev".equals(name)) {
                            fullyTrustedDevice = parser.nextText();
                        }
                    } else {
                        if ("errorCode".equals(name)) {
                            errorCode = NumberUtil.parseInt(parser.nextText());
                        } else if ("errorDesc".equals(name)) {
                            errorDesc = parser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            event = parser.next();
        }

    }

    private int parseResultCode(XmlPullParser parser) {
        // Returns -1 when the attribute is absent or empty, or when NumberUtil.parseInt throws
        // NumberFormatException. For resultCode="0" it returns 0.
        int resultCode = -1;
        String resultCodeStr = parser.getAttributeValue(null, "resultCode");
        if (!TextUtils.isEmpty(resultCodeStr)) {
            try {
                resultCode = NumberUtil.parseInt(resultCodeStr);
            } catch (NumberFormatException e) {
                Logger.error("QueryTrustCircleStatusRequest", "getResultCode NumberFormatException", true);
            }
        }
        return resultCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private void setUdid(String udid) {
        this.udid = udid;
    }

    private void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        // The parsed values are added on top of what the base bundle already holds. Either value
        // stays null if the reply lacked its element or carried a non-zero result.
        bundle.putString("tcisAT",tcisAt);
        bundle.putString("userID",userId);
        bundle.putString("fullyTrustedDev",fullyTrustedDevice);
        return bundle;
    }

    @Override
    protected String getServerAddress(Context context) {
        return BaseUtil.getServerUrl(context);
    }

    @Override
    public void send(Context context, BaseRequest request, String serverAddress, final CloudRequestHandler callback) {
        RequestManager.execute(context,
                request,
                serverAddress,
                buildCallback(context, request, new TrustCircleCallbackHandler(context, callback)));
    }
    /**
     * On success it adds isSuccess true to the bundle before calling onFinish. On failure it logs
     * and forwards the requestError status, or a fixed error 32 when the bundle carries none.
     */
    static class TrustCircleCallbackHandler extends RequestResultHandler {
        private CloudRequestHandler callback;

        public TrustCircleCallbackHandler(Context context, CloudRequestHandler callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onSuccess(Bundle bundle) {
            super.onSuccess(bundle);
            bundle.putBoolean("isSuccess",true);
            callback.onFinish(bundle);

        }

        @Override
        public void onFailure(Bundle bundle) {
            super.onFailure(bundle);
            ErrorStatus errorStatus = (ErrorStatus) bundle.getParcelable("requestError");
            if (errorStatus != null) {
                Logger.info("QueryTrustCircleStatusRequest", "requestError code = " + errorStatus.getErrorCode() + " msg = " + errorStatus.getErrorReason(), true);
                callback.onError(errorStatus);
            } else {
                callback.onError(new ErrorStatus(32, "ErrorStatus is null"));
            }
        }
    }
}
