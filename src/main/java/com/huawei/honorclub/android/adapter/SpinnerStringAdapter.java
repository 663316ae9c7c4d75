/*
 * Supplies spinner rows from a list of strings, rendering each entry as HTML into an inflated text
 * view. A caller can mark one position with setSelectBackground, and on the next redraw getView
 * paints that row with a solid color and every other row with the selected-item drawable.
 * Highlighting needs the Context from the two-argument constructor, because the color and drawable
 * are read from its resources.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.honorclub.android.R;

import java.util.List;

public class SpinnerStringAdapter extends BaseAdapter {

    private List<String> dataList;
    private Context mContext;
    /**
     * -1 means no row is chosen, and getView skips highlighting while the value is negative.
     */
    private int position = -1;
    private boolean isSelected = false;

    public SpinnerStringAdapter(List<String> list) {
        this.dataList = list;
    }

    public SpinnerStringAdapter(List<String> list, Context mContext) {
        this.dataList = list;
        this.mContext = mContext;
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
        // The layout is inflated only when there is no recycled view; a reused convertView gets
        // just its text and background rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_spinner_text, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.textView_spinner_content);
        textView.setText(Html.fromHtml(dataList.get(position)));

        // All three conditions must hold, so with the one-argument constructor mContext stays null
        // and no row is ever highlighted.
        if (isSelected && this.position > -1 && mContext != null) {
            if (this.position == position) {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.backgrounp_refresh));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.background_item_selected));
            }
        }

        return textView;
    }

    /**
     * Stores the row and flag only, without a redraw, so the new background appears only after the
     * list rebinds its views.
     */
    public void setSelectBackground(int position, boolean isSelected) {
        this.position = position;
        this.isSelected = isSelected;
    }

}
