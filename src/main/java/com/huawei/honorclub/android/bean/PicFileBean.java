/*
 * Carries one picked local image from selection through upload: the original media, the path of
 * its compressed copy, and the URL and image id the server returns. It implements Parcelable by
 * writing and reading the same four fields in one fixed order, so the bean can travel inside an
 * Intent or Bundle.
 */
package com.huawei.honorclub.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * @Description : 上传图片配置
 */
public class PicFileBean implements Parcelable {
    //原图
    private LocalMedia sourceFile;
    //压缩文件路径
    private String compressPath;
    //上传成功返回的url
    private String serverUrl;
    //对应图像在服务器上的ID
    private String serverImgId;


    /**
     * Nothing here checks for null, and each field can be replaced through its setter after
     * construction.
     */
    public PicFileBean(LocalMedia sourceFile, String compressPath, String serverUrl, String serverImgId) {
        this.sourceFile = sourceFile;
        this.compressPath = compressPath;
        this.serverUrl = serverUrl;
        this.serverImgId = serverImgId;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public LocalMedia getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(LocalMedia sourceFile) {
        this.sourceFile = sourceFile;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerImgId() {
        return serverImgId;
    }

    public void setServerImgId(String serverImgId) {
        this.serverImgId = serverImgId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the values written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (source, compress path, URL, id) must match the read order in
        // PicFileBean(Parcel); if one side is reordered, every later value lands in the wrong
        // field.
        dest.writeParcelable(this.sourceFile, flags);
        dest.writeString(this.compressPath);
        dest.writeString(this.serverUrl);
        dest.writeString(this.serverImgId);
    }

    public PicFileBean(Parcel in) {
        // LocalMedia's class loader is needed to rebuild the nested Parcelable; a null string
        // written earlier is read back as null.
        this.sourceFile = in.readParcelable(LocalMedia.class.getClassLoader());
        this.compressPath = in.readString();
        this.serverUrl = in.readString();
        this.serverImgId = in.readString();
    }

    /**
     * Android finds this static CREATOR to rebuild instances; it hands each parcel to the Parcel
     * constructor.
     */
    public static final Creator<PicFileBean> CREATOR = new Creator<PicFileBean>() {
        @Override
        public PicFileBean createFromParcel(Parcel source) {
            return new PicFileBean(source);
        }

        @Override
        public PicFileBean[] newArray(int size) {
            return new PicFileBean[size];
        }
    };
}
