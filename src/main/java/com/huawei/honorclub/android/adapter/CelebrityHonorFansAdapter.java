/*
 * Holds CelebrityHonorFansBean entries under a layout chosen by the caller. Its convert binds
 * nothing, so each row shows only what the layout itself contains.
 */
package com.huawei.honorclub.android.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.bean.CelebrityHonorFansBean;

import java.util.List;

/**
 * 名人堂 --- 荣耀迷
 */

public class CelebrityHonorFansAdapter extends BaseQuickAdapter<CelebrityHonorFansBean, BaseViewHolder> {

    /**
     * The layout resource comes from the caller rather than being fixed in the adapter.
     */
    public CelebrityHonorFansAdapter(int layoutResId, @Nullable List<CelebrityHonorFansBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CelebrityHonorFansBean item) {
    }

}
