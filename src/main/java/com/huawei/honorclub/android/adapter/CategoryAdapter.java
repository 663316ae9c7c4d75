/*
 * Shows each sub-forum as a text chip whose background and text colour follow its selected flag.
 * Selected entries use the "true" shape with the first colour, and all others use the "false"
 * shape with the second. Because the state lives in the beans, changing a bean's flag takes effect
 * on the next bind of its row.
 */
package com.huawei.honorclub.android.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.SubForums;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<SubForums, BaseViewHolder> {

    public CategoryAdapter(@Nullable List<SubForums> data ) {
        super(R.layout.itemview_pop_text, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SubForums item) {
        helper.setText(R.id.textView_spinner_content, item.getName());
        helper.setBackgroundRes(R.id.textView_spinner_content, item.isSelected() ? R.drawable.shape_categroy_item_true : R.drawable.shape_categroy_item_false);
        helper.setTextColor(R.id.textView_spinner_content,item.isSelected() ? Color.parseColor("#FFFFFFFF") : Color.parseColor("#FF333333"));

    }
}
