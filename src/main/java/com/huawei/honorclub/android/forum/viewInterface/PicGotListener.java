/*
 * Callback that receives picked pictures, either as the picker library's LocalMedia entries or as
 * a list of compressed PicFileBean results.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.PicFileBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public interface PicGotListener {
    void onPicGot(List<LocalMedia> picFileBeanArrayList);

    void onCompressPicGot(ArrayList<PicFileBean> picFileBeanArrayList);
}
