/*
 * Fetches user information for an account from the cloud, first renewing service authorization
 * when no cookie is cached for the user. executeUseCase calls getUserInfo, which looks up the
 * account's user id in CookieCache. With a cookie, it sends GetUserInfoRequest straight to the
 * caller's handler. Without one, it sends GetServiceAuthRequest, and TokenRetryHandler either
 * retries the user info request on success or forwards the error on failure. The context, account
 * and handler are fixed at construction and shared by every step.
 */
package com.huawei.hwid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.UseCase;
import com.huawei.hwid.cache.CookieCache;
import com.huawei.hwid.core.request.cloud.impl.GetUserInfoRequest;
import com.huawei.hwid.core.request.cloud.impl.GetServiceAuthRequest;
import com.huawei.hwid.core.request.cloud.CloudRequest;
import com.huawei.hwid.core.utils.log.LogUtils;
import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/**
 * 拉取用户信息功能类
 */
public class GetUserInfoUseCase extends UseCase<GetUserInfoUseCase.RequestValues> {
    private Context context;
    /**
     * Caller's callback; it receives the user info result or the error, either directly or through
     * TokenRetryHandler.
     */
    private CloudRequestHandler handler;
    private HwAccount account;

    /**
     * Instantiates a new Get user info use case.
     *
     * @param context the context
     * @param account the account
     * @param handler the handler
     */
    public GetUserInfoUseCase(Context context, HwAccount account, CloudRequestHandler handler) {
        this.context = context;
        this.account = account;
        this.handler = handler;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        getUserInfo(requestValues);
    }

    /**
     * Query user info.
     *
     * @param requestValues the request values
     */
    protected void getUserInfo(RequestValues requestValues) {
        LogUtils.i("GetUserInfoUseCase", "GetUserInfoUseCase", true);
        // With a null account no request is sent and the handler gets no callback; fetchWithAuth
        // and fetchUserInfo dereference account without their own check, so they rely on this one.
        if (account != null) {
            // An empty or missing cached cookie for the user id is treated as needing
            // authorization first.
            if (TextUtils.isEmpty(CookieCache.getInstance(context).getCookie(account.getUserId()))) {
                LogUtils.i("GetUserInfoUseCase", "memery has no cookie,need stauth", true);
                fetchWithAuth();
            } else {
                fetchUserInfo();
            }
        } else {
            LogUtils.i("GetUserInfoUseCase", "mHwAccount is null", true);
        }
    }

    private void fetchWithAuth() {
        // Builds the authorization request from the account's service token, app id, site id,
        // device id and device type; its result goes to TokenRetryHandler rather than to the
        // caller.
        CloudRequest cloudRequest = new GetServiceAuthRequest(context, account.getServiceToken(),
                account.getAppId(), account.getSiteId(), account.getDeviceId(), account.getDeviceType());
        cloudRequest.execute(context, cloudRequest, account.getAccountName(), new TokenRetryHandler());
    }

    private void fetchUserInfo() {
        // The account name sent in the request comes from getRequestValues(), not from the
        // account, while the account's own name is what is passed to execute.
        CloudRequest request = new GetUserInfoRequest(context, account.getUserId(), getRequestValues().accountName,
                null, account.getSiteId());
        request.execute(context, request, account.getAccountName(), handler);
    }

    /**
     * The type Request values.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        private String accountName;

        /**
         * Instantiates a new Request values.
         *
         * @param accountName the account name
         */
        public RequestValues(String accountName) {
            this.accountName = accountName;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(accountName);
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
            accountName = parcel.readString();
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

    private class TokenRetryHandler implements CloudRequestHandler {

        /**
         * The result bundle is not used; a successful authorization is simply followed by the user
         * info request, whose result goes to the caller's handler.
         */
        @Override
        public void onFinish(Bundle bundle) {
            // if get service token succeed,retry get user info
            fetchUserInfo();
        }

        /**
         * A null errorStatus is ignored, which leaves the caller without any callback.
         */
        @Override
        public void onError(ErrorStatus errorStatus) {
            // if get service token error,return user info error
            if (errorStatus != null) {
                int errorCode = errorStatus.getErrorCode();
                LogUtils.i("GetUserInfoUseCase", "service token error:" + errorCode, true);
                // Only these two codes are turned into ErrorStatus 4099 with the message token
                // invalid; any other code is passed on unchanged.
                if (70002016 == errorCode || 70002015 == errorCode) {
                    handler.onError(new ErrorStatus(4099, "token invalid"));
                } else {
                    handler.onError(errorStatus);
                }
            }
        }
    }

}
