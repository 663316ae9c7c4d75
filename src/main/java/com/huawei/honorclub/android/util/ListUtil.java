/*
 * Finds which already-picked image came from the same source file as a newly picked media item, by
 * comparing paths, so duplicates can be detected or replaced.
 */
package com.huawei.honorclub.android.util;

import android.text.TextUtils;

import com.huawei.honorclub.android.bean.PicFileBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 列表查找
 */
public class ListUtil {

    /**
     * 在已选图片里查找同一原图（按路径比较）
     *
     * @return 找到时返回下标，否则-1
     */
    public static int containsMedia(List<PicFileBean> picFileBeans, LocalMedia localMedia) {
        // A null list, null media or empty path can never match, so -1 is returned without
        // scanning.
        if (picFileBeans == null || localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
            return -1;
        }
        for (int i = 0; i < picFileBeans.size(); i++) {
            PicFileBean picFileBean = picFileBeans.get(i);
            // Null entries and entries without a source file are skipped; the first match wins if
            // paths repeat.
            if (picFileBean != null && picFileBean.getSourceFile() != null
                    && localMedia.getPath().equals(picFileBean.getSourceFile().getPath())) {
                return i;
            }
        }
        return -1;
    }
}
