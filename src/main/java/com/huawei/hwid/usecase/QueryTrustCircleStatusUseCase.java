/*
 * Asks the cloud whether a device is in the user's trust circle and reports the answer to the
 * caller's handler. executeUseCase logs and calls queryStatus, which builds a
 * TrustCircleStatusRequest from the five RequestValues fields and sends it with TrustCircleHandler
 * as the callback. TrustCircleHandler passes the response bundle through only when it holds a
 * non-empty tcisAT value. An empty value, or any request error, becomes ErrorStatus 48 with the
 * message trust circle is not verified.
 */
package com.huawei.hwid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.UseCase;
import com.huawei.hwid.core.request.cloud.TrustCircleStatusRequest;
import com.huawei.hwid.core.request.cloud.CloudRequest;
import com.huawei.hwid.core.utils.log.LogUtils;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/**
 * 查询圈子状态<br/>
 */
public class QueryTrustCircleStatusUseCase extends UseCase<QueryTrustCircleStatusUseCase.RequestValues> {

    private Context context;
    private CloudRequestHandler handler;

    /**
     * Instantiates a new Query trust circle status use case.
     *
     * @param context the context
     * @param handler the handler
     */
    public QueryTrustCircleStatusUseCase(Context context, CloudRequestHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        checkTrustCircleStatus(requestValues);
    }

    /**
     * Check trust circle status.
     *
     * @param requestValues the request values
     */
    protected void checkTrustCircleStatus(RequestValues requestValues) {
        LogUtils.i("QueryTrustCircleStatusUseCase","QueryTrustCircleStatusUseCase", true);
        queryStatus(requestValues);
    }

    private void queryStatus(RequestValues requestValues) {
        CloudRequest request = new TrustCircleStatusRequest(context,
                requestValues.userId, requestValues.accessToken, requestValues.clientId,
                requestValues.deviceId, requestValues.requestType);
        // The account name argument is null; the request identifies the user through the user id
        // in its constructor instead.
        request.execute(context, request, null, new TrustCircleHandler());
    }

    /**
     * The type Request values.
     */
    public static final class RequestValues extends UseCase.RequestValues {

        /**
         * The only constructor takes a Parcel, so these fields are filled only by reading a
         * parcel, either through CREATOR or that constructor.
         */
        private String userId;
        private String accessToken;
        private String clientId;
        private String deviceId;
        private int requestType;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order must match the read order in RequestValues(Parcel): userId,
            // accessToken, clientId, deviceId, then requestType; changing one side alone shifts
            // every later field.
            parcel.writeString(userId);
            parcel.writeString(accessToken);
            parcel.writeString(clientId);
            parcel.writeString(deviceId);
            parcel.writeInt(requestType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Instantiates a new Request values.
         *
         * @param parcel the parcel
         */
        protected RequestValues(Parcel parcel) {
            userId = parcel.readString();
            accessToken = parcel.readString();
            clientId = parcel.readString();
            deviceId = parcel.readString();
            requestType = parcel.readInt();
        }

        /**
         * The constant CREATOR.
         */
        public static final Parcelable.Creator<RequestValues> CREATOR = new Parcelable.Creator<RequestValues>() {
            @Override
            public RequestValues createFromParcel(Parcel parcel) {
                return new RequestValues(parcel);
            }

            @Override
            public RequestValues[] newArray(int size) {
                return new RequestValues[size];
            }
        };
    }

    private class TrustCircleHandler implements CloudRequestHandler {

        @Override
        public void onFinish(Bundle bundle) {
            LogUtils.i("QueryTrustCircleStatusUseCase", "QueryTrustCircleRequestHandler onFinish ", true);
            // A finished request without a tcisAT string is still reported as an error, so a call
            // to the caller's onFinish means the value is present.
            if (TextUtils.isEmpty(bundle.getString("tcisAT"))) {
                //圈子外
                handler.onError(new ErrorStatus(48,
                        "trust circle is not verified"));
            } else {
                //圈子内
                handler.onFinish(bundle);
            }
        }

        @Override
        public void onError(ErrorStatus errorStatus) {
            //圈子外
            LogUtils.i("QueryTrustCircleStatusUseCase", "QueryTrustCircleRequestHandler error ", true);
            // The original errorStatus is dropped, so every request error reaches the caller as
            // the same code 48 and cannot be told apart from an empty tcisAT result.
            handler.onError(new ErrorStatus(48,
                    "trust circle is not verified"));
        }
    }
}
