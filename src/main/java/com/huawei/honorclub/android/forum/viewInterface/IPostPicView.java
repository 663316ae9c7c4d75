/*
 * Callbacks for picture upload: one per file with its success flag, and one with the whole file
 * list at the end.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.PicFileBean;

import java.util.List;

public interface IPostPicView {
    void postPicResult(PicFileBean picfIle, boolean successful);

    void postPicsFinish(List<PicFileBean> picfiles);
}
