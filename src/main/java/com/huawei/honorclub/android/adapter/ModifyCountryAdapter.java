/*
 * Binds country rows: the country name and a marker text that is filled only for the selected
 * CountryBean.
 */
package com.huawei.honorclub.android.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.bean.CountryBean;

import java.util.List;

/**
 * ModifyCountryActivity 中 RecyclerView 的适配器，继承自 BaseQuickAdapter.java，专门为这个 Activity 服务。
 * 通过重写 convert 方法完成数据绑定
 */

public class ModifyCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {
    /**
     * The layout id comes from the caller and must contain both text views used in convert.
     */
    public ModifyCountryAdapter(int layoutResId, @Nullable List<CountryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryBean item) {
        if (item.isSelected()) {
            helper.setText(R.id.textView_modifyCountry_isSelected, R.string.selected_in_mofifyCountry);
        } else {
            // Clearing the text matters because a recycled holder may still show the marker from a
            // selected row.
            helper.setText(R.id.textView_modifyCountry_isSelected, "");
        }
        helper.setText(R.id.textView_modify_country, item.getCountryName());
    }
}
