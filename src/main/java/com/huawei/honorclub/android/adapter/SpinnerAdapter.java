/*
 * Backs a spinner with forum sections, showing each section's forum name as a line of text. The
 * list is held by reference, so changes show after notifyDataSetChanged. Item ids are positions,
 * so they change when items move.
 */
package com.huawei.honorclub.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.AllPartBean;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private List<AllPartBean.PartBean> dataList;

    public SpinnerAdapter(List<AllPartBean.PartBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused when present. Otherwise the row is inflated with a null
        // root, so the layout's own root layout_ attributes are not applied.
        View v =  (convertView == null) ? LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_spinner_text, null) : convertView;

        TextView textView = v.findViewById(R.id.textView_spinner_content);
        textView.setText(dataList.get(position).getForumName());
        return textView;
    }
}
