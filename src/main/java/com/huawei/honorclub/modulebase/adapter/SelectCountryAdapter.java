/*
 * Binds a list of CountryBean items into rows for a country picker, showing each country's name
 * and marking the chosen one through the image view's selected state.
 */
package com.huawei.honorclub.modulebase.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.bean.CountryBean;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {
    private Context context;

    public SelectCountryAdapter(Context context, int layoutResId, @Nullable List<CountryBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryBean item) {
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // item's mark, and a state-based drawable on the image can switch its look.
        helper.getView(R.id.imageView_select_country).setSelected(item.isSelected());
        helper.setText(R.id.textView_select_country, item.getCountryName());
    }
}
