/*
 * Binds the column-name list in which one UiLanmuBean can be marked selected.
 */
package com.huawei.honorclub.android.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.UiLanmuBean;

import java.util.List;

/**
 * AllPart（全机型）Fragment 中 RecyclerView 的适配器，继承自 BaseQuickAdapter.java，专门为这个 Fragment 服务
 * 制定 Fragment 栏目名称的 Adapter，通过重写 convert 方法完成数据绑定
 */
public class LanmuAdapter extends BaseQuickAdapter<UiLanmuBean, BaseViewHolder> {
    public LanmuAdapter(@Nullable List<UiLanmuBean> data) {
        super(R.layout.itemview_allpart_lanmu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UiLanmuBean item) {
        TextView textView = helper.getView(R.id.textView_allPart_lanmu);
        // Every divider flag follows the selected state; for a selected item at position 0,
        // view_lin and view_bottomLine get true, view_endLine gets false, and view_topLine gets
        // false only because the row is first.
        helper.setGone(R.id.view_lin, item.isSelected());
        helper.setGone(R.id.view_topLine, item.isSelected() && helper.getLayoutPosition() != 0);
        helper.setGone(R.id.view_endLine, !item.isSelected());
        helper.setGone(R.id.view_bottomLine, item.isSelected());
        // A selected item gets a white background with #FF333333 text; any other item gets #F7F7F7
        // with #FF666666 text.
        textView.setBackgroundColor(item.isSelected() ? Color.WHITE : Color.parseColor("#F7F7F7"));
        textView.setTextColor(Color.parseColor(item.isSelected() ? "#FF333333" : "#FF666666"));
        helper.setText(R.id.textView_allPart_lanmu, item.getLanmu());
    }
}
