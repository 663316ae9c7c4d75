/*
 * Reads the account status from a content provider and reports it through the use case callback.
 * executeUseCase goes straight to queryAccountStatus, which queries the provider URI and reads the
 * accountstatus column of the first row. It then always delivers a Bundle to onSuccess, so a
 * failed or empty query still succeeds with a null status in the Bundle. RequestValues carries no
 * data, so its parcel methods write and read nothing.
 */
package com.huawei.hwid.usecase;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwid.UseCase;
import com.huawei.hwid.core.utils.log.LogUtils;

/**
 * 查询账户状态<br/>
 */
public class GetAccountStatusUseCase extends UseCase<GetAccountStatusUseCase.RequestValues> {
    private Context context;

    /**
     * Instantiates a new Get account status use case.
     *
     * @param context the context
     */
    public GetAccountStatusUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        queryAccountStatus(requestValues);
    }

    /**
     * Query account status.
     *
     * @param requestValues the request values
     */
    protected void queryAccountStatus(RequestValues requestValues) {
        LogUtils.i("GetAccountStatusUseCase", "GetAccountStatusUseCase", true);
        // Stays null unless a first row is found, so callers see null for a missing cursor, an
        // empty result or a caught exception.
        String accountStatus = null;
        Bundle bundle = new Bundle();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.huawei.hwid.api.provider/hwid_account_status");
        Cursor cursor = null;
        try {
            // Projection, selection and sort order are all null, so every column is requested in
            // the provider's own order; only the first row is read.
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                accountStatus = cursor.getString(cursor.getColumnIndex("accountstatus"));
            }
        } catch (RuntimeException e) {
            LogUtils.e("GetAccountStatusUseCase", "RuntimeException", true);
        } catch (Exception e) {
            LogUtils.e("GetAccountStatusUseCase", "Exception", true);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached on every path, including after an exception, so the callback is onSuccess even
        // when the status could not be read.
        bundle.putString("accountstatus", accountStatus);
        getUseCaseCallback().onSuccess(bundle);
    }

    /**
     * 空参数<br/>
     */
    public static final class RequestValues extends UseCase.RequestValues {
        /**
         * Instantiates a new Request values.
         */
        public RequestValues() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        /**
         * Instantiates a new Request values.
         *
         * @param parcel the parcel
         */
        protected RequestValues(Parcel parcel) {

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

}
