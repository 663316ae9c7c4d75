/*
 * Persists an account list supplied at construction into accounts.xml. The list and the overwrite
 * flag are fixed in the constructor, while each run's RequestValues supplies only an account name.
 * saveAccounts runs three steps in order: it passes the account name to AccountNameHandler, calls
 * FileUtil.processFile on the target file, then writes the list with the overwrite flag. Only the
 * write is wrapped in a try, and its failures are logged and swallowed, so callers get no error
 * signal from it.
 */
package com.huawei.hwid.usecase;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwid.UseCase;
import com.huawei.hwid.account.storage.AccountStorage;
import com.huawei.hwid.api.common.AccountNameHandler;
import com.huawei.hwid.core.util.FileUtil;
import com.huawei.hwid.core.util.log.LogUtils;
import com.huawei.hwid.core.datatype.HwAccount;

import java.util.ArrayList;

/**
 * WriteHwAccountUseCase
 */
public class WriteHwAccountUseCase extends UseCase {
    private ArrayList<HwAccount> accounts;

    /**
     * Passed unchanged to AccountStorage.writeAccounts as its last argument on every run of the
     * same instance.
     */
    private boolean overwrite;

    private Context context;

    /**
     * constructor
     *
     * @param context Context
     * @param accounts accounts
     * @param overwrite overwrite
     */
    public WriteHwAccountUseCase(Context context, ArrayList<HwAccount> accounts, boolean overwrite) {
        this.context = context;
        this.accounts = accounts;
        this.overwrite = overwrite;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        saveAccounts((WriteHwAccountUseCase.RequestValues) requestValues);
    }

    protected void saveAccounts(WriteHwAccountUseCase.RequestValues requestValues) {
        LogUtils.info("WriteHwAccountUseCase", "writeHwAccount", true);
        // Runs before the file is touched, and an exception here is not caught, so it stops the
        // save.
        AccountNameHandler.handleAccountName(context, requestValues.accountName);
        FileUtil.processFile(context, "accounts.xml");
        try {
            AccountStorage.writeAccounts(context, "accounts.xml", accounts, overwrite);
        } catch (Exception e) {
            // Only a fixed message is logged; the exception itself is dropped.
            LogUtils.error("WriteHwAccountUseCase", "Exception", true);
        }
    }

    /**
     * REQUEST VALUES
     */
    public static final class RequestValues extends UseCase.RequestValues {
        private String accountName;

        /**
         * constructor
         *
         * @param accountName accountName
         */
        public RequestValues(String accountName) {
            this.accountName = accountName;
        }

        protected RequestValues(Parcel in) {
            // Pairs with writeString in writeToParcel, so accountName round-trips, including null.
            accountName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountName);
        }

        public static final Parcelable.Creator<WriteHwAccountUseCase.RequestValues> CREATOR = new Parcelable.Creator<WriteHwAccountUseCase.RequestValues>() {
            @Override
            public WriteHwAccountUseCase.RequestValues createFromParcel(Parcel in) {
                return new WriteHwAccountUseCase.RequestValues(in);
            }

            @Override
            public WriteHwAccountUseCase.RequestValues[] newArray(int size) {
                return new WriteHwAccountUseCase.RequestValues[size];
            }
        };
    }
}
