package com.huawei.hwid.usecase;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hwid.UseCase;
import com.huawei.hwid.core.utils.FileUtil;

/**
 * 删除帐号（应用帐号管）数据accounts.xml、settings.properties和HwAccount文件 <br/>
 */
public class ClearDataUseCase extends UseCase<ClearDataUseCase.RequestValues> {

    private Context context;

    /**
     * Instantiates a new Clear data use case.
     *
     * @param context the context
     */
    public ClearDataUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        clearData(requestValues);
    }

    /**
     * 清除数据
     *
     * @param requestValues 传入参数
     */
    protected void clearData(RequestValues requestValues) {
        // Each deletion is independent, so one missing file does not stop the other two from being
        // attempted. No callback is invoked here, so callers get no success or failure signal from
        // this use case.
        FileUtil.deleteFile(context, "accounts.xml");
        FileUtil.deleteFile(context, "settings.properties");
        FileUtil.deleteFile(context, "HwAccount");

    }

    /**
     * The type Request values.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        /**
         * Instantiates a new Request values.
         */
        public RequestValues() {
            // do nothing
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so zero is the only correct flag.
            return 0;
        }

        /**
         * The request carries no fields, so nothing is written and the parcel constructor reads
         * nothing back. Adding a field means updating both in the same order.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // do nothing
        }

        /**
         * Instantiates a new Request values.
         *
         * @param parcel the parcel
         */
        protected RequestValues(Parcel parcel) {
            // do nothing
        }

        /**
         * The constant CREATOR.
         */
        public static final Parcelable.Creator<RequestValues> CREATOR = new Parcelable.Creator<RequestValues>() {
            @Override
            public RequestValues createFromParcel(Parcel parcel) {
                // Delegates to the parcel constructor, which consumes no bytes.
                return new RequestValues(parcel);
            }

            @Override
            public RequestValues[] newArray(int size) {
                return new RequestValues[size];
            }
        };
    }


}
