/*
 * Feeds a list of TimeEntity items into an AdapterView, showing each item's time text in an
 * inflated row and highlighting one chosen position. setSelectBackground stores the position and
 * triggers a redraw, and getView then paints that row with the highlight colours and every other
 * row with the plain item background.
 */
package com.huawei.honorclub.android.widget.calendarview.monthswitchpager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.calendarview.model.TimeEntity;

import java.util.ArrayList;
import java.util.List;

public class TimeViewAdapter extends BaseAdapter {
    private List<TimeEntity> dataList;

    private Context mContext;

    // 当前被选择的postion
    private int selectPostion = -1;

    private boolean isSelected = false;

    // 返回dataList的实际大小
    @Override
    public int getCount() {
        return dataList.size();
    }

    // 返回数据项
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    // 返回数据项Id
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    public TimeViewAdapter(List<TimeEntity> dataList) {
        // Keeps the caller's list itself and leaves mContext null; getView then takes the
        // context from its parent.
        this.dataList = dataList;
    }

    public TimeViewAdapter(List<TimeEntity> dataList, Context mContext) {
        // A null list leaves dataList null, so getCount has no list to size and callers must pass
        // one. A non-null list is copied, so later changes to the caller's list are not seen here.
        if (dataList != null) {
            this.dataList = new ArrayList<>();
            this.dataList.addAll(dataList);
        }
        this.mContext = mContext;
    }

    // 设置Panel每个Item的内容和样式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is only used to read resources. Taking it from the parent lets rows from the
        // one-argument constructor work.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_spinner_text, null);
        }
        TextView etEditText = convertView.findViewById(R.id.textView_spinner_content);
        etEditText.setText(dataList.get(position).getTime());
        // Rows are recycled through convertView, so both branches must set the background and text
        // colour. Otherwise a reused row would keep the highlight of the row it last showed.
        if (selectPostion == position) {
            etEditText.setBackgroundColor(mContext.getResources().getColor(R.color.color_18ffff));
            etEditText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            etEditText.setBackground(mContext.getResources().getDrawable(R.drawable.background_item_selected));
            etEditText.setTextColor(mContext.getResources().getColor(R.color.mainTextColor));
        }
        return convertView;
    }

    // 设置选中的position,并通知刷新数据
    public void setSelectBackground(int pos) {
        selectPostion = pos;
        notifyDataSetChanged();
    }
}
