// Stand-in for the sign-in SDK's user profile, returned under "userInfo" by CloudAccount.getUserInfo.
package com.huawei.hwid.core.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private final String nickName;
    private final String headPictureUrl;

    public UserInfo(String nickName, String headPictureUrl) {
        this.nickName = nickName;
        this.headPictureUrl = headPictureUrl;
    }

    protected UserInfo(Parcel in) {
        nickName = in.readString();
        headPictureUrl = in.readString();
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(headPictureUrl);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
