/*
 * Loads the stored account list on request and hands it back through the use case callback.
 * executeUseCase casts the generic request to this class's RequestValues and passes it to
 * loadAccounts. loadAccounts reads accounts.xml with the request's refresh flag, packs the
 * resulting list into a Bundle under the key "account" and reports success. RequestValues carries
 * only that flag and can cross process boundaries as a Parcelable, encoded as one byte.
 */
package com.huawei.hwid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwid.UseCase;
import com.huawei.hwid.account.storage.AccountStorage;
import com.huawei.hwid.core.util.log.LogUtils;
import com.huawei.hwid.core.datatype.HwAccount;

import java.util.ArrayList;

/**
 * ReadHwAccountUseCase
 */
public class ReadHwAccountUseCase extends UseCase {
    private Context context;

    /**
     * constructor
     *
     * @param context Context
     */
    public ReadHwAccountUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // The cast throws ClassCastException if a different RequestValues subtype is passed, so
        // callers must build ReadHwAccountUseCase.RequestValues.
        loadAccounts((ReadHwAccountUseCase.RequestValues) requestValues);
    }

    protected void loadAccounts(ReadHwAccountUseCase.RequestValues requestValues) {
        LogUtils.info("ReadHwAccountUseCase", "readHwAccount", true);
        // The file name matches the one WriteHwAccountUseCase writes, so both use the same list.
        ArrayList<HwAccount> accounts = AccountStorage.readAccounts("accounts.xml", context, requestValues.refresh);
        Bundle ret = new Bundle();
        ret.putParcelableArrayList("account", accounts);
        // This method never calls a failure callback, so consumers read the list from the
        // "account" key of the success Bundle.
        getUseCaseCallback().onSuccess(ret);
    }

    /**
     * REQUEST VALUES
     */
    public static final class RequestValues extends UseCase.RequestValues {
        boolean refresh;

        /**
         * RequestValues
         *
         * @param refresh refresh
         */
        public RequestValues(boolean refresh) {
            this.refresh = refresh;
        }

        protected RequestValues(Parcel in) {
            // Mirrors writeToParcel, so 1 reads back as true and any other byte as false.
            refresh = in.readByte() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (refresh ? 1 : 0));
        }

        public static final Parcelable.Creator<ReadHwAccountUseCase.RequestValues> CREATOR = new Parcelable.Creator<ReadHwAccountUseCase.RequestValues>() {
            @Override
            public ReadHwAccountUseCase.RequestValues createFromParcel(Parcel in) {
                return new ReadHwAccountUseCase.RequestValues(in);
            }

            @Override
            public ReadHwAccountUseCase.RequestValues[] newArray(int size) {
                return new ReadHwAccountUseCase.RequestValues[size];
            }
        };
    }
}
