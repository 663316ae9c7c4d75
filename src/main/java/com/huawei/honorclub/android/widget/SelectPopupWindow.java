/*
 * A dropdown popup that shows a ListView inflated from the select_popup_window layout. Items come
 * from setAdapter or from setNewData, which wraps a string list in SpinnerStringAdapter. In both
 * cases a click forwards the item to the registered OnItemSelectedListener, if any, and then
 * dismisses the popup. showAsDropDown sizes the width to the widest item each time it shows, and
 * setMaxHeight caps the height at ten items when there are more.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.modulebase.util.DensityUtil;

import java.util.List;

public class SelectPopupWindow extends PopupWindow {

    private Context mContext;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    private ListView listView;

    public SelectPopupWindow(Context context) {
        super(context);
        mContext = context;
        // Focusable plus outside-touchable lets a tap outside dismiss the popup. The transparent
        // background also gives measureViewWidth a non-null background whose padding it adds.
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景为透明
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();
    }


    public void initView(){
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = inflater.inflate(R.layout.select_popup_window, null);
        setContentView(view);

        listView = view.findViewById(R.id.listview);
    }


    @Override
    public void setWidth(int width) {
        super.setWidth(width);

    }


    /**
     * The click listener is set with the adapter so every selection notifies the listener and
     * closes the popup.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
                dismiss();
            }
        });
    }

    // 测量每个列表样式item的最大宽
    public int measureViewWidth() {
        // Each item is measured with unspecified constraints and the widest is kept, reusing the
        // previous view as the convert view. The result adds the list's horizontal padding and the
        // background padding; e.g. widths 120, 180, 150 with 8px padding per side give 196. It is
        // 0 when no adapter is set.
        int width = 0;
        if (listView.getAdapter() != null) {
            int maxWidth = 0;
            View itemView = null;
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                itemView = listView.getAdapter().getView(i, itemView, listView);
                itemView.measure(0, 0); // 测量宽
                if (itemView.getMeasuredWidth() > maxWidth) {
                    maxWidth = itemView.getMeasuredWidth();
                }
            }

            // 列表Width
            int listViewWidth = maxWidth + (listView.getPaddingRight() + listView.getPaddingLeft());


            // popupWindow Width
            Rect rect = new Rect();
            getBackground().getPadding(rect);
            width = rect.left + rect.right + listViewWidth;
        }
        return width;
    }

    public void setNewData(List<String> values) {
        // Builds a string adapter and installs it with the same click-then-dismiss behavior as
        // setAdapter.
        SpinnerStringAdapter spinnerStringAdapter = new SpinnerStringAdapter(values);

        spinnerStringAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        });
        listView.setAdapter(spinnerStringAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
                dismiss();
            }
        });
    }

    public void setOnSelectListener(AdapterView.OnItemSelectedListener onItemSelectListener) {
        this.onItemSelectedListener = onItemSelectListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The width is recomputed from the current adapter each time the popup is shown, before it
        // shows, as a showing popup takes a new width only when shown again.
        setWidth(measureViewWidth());
        super.showAsDropDown(anchor);
    }


    /**
     * Sums every item's natural height plus the list's vertical padding; returns 0 without a list
     * or adapter.
     */
    public int getListHeight() {
        int height = 0;

        if (listView != null && listView.getAdapter() != null) {
            int itemHeight = 0;
            View itemView = null;
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                itemView = listView.getAdapter().getView(i, itemView, listView);
                itemView.measure(0, 0); // 测量
                itemHeight += itemView.getMeasuredHeight();
            }

            height = itemHeight + (listView.getPaddingTop() + listView.getPaddingBottom());
        }
        return height;
    }

    /**
     * Measures at most the first ten items. The height is changed only when an eleventh item
     * exists; e.g. 15 items of 48px with no padding give 480px plus 10dp, and the rest scroll.
     * With ten or fewer items the height is left as is.
     */
    public void setMaxHeight() {
        if (listView != null) {
            int itemHeight = 0;
            View itemView = null;
            boolean canScroll = false;

            if (listView.getAdapter() != null) {
                int maxShow = 10; // 定义10个Item之后隐藏
                for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                    if (i >= maxShow) {
                        canScroll = true;
                        break;
                    }
                    itemView = listView.getAdapter().getView(i, itemView, listView);
                    itemView.measure(0, 0); // 测量
                    itemHeight += itemView.getMeasuredHeight();
                }
                itemHeight = itemHeight + (listView.getPaddingTop() + listView.getPaddingBottom());
            }

            if (canScroll) {
                int padding = DensityUtil.dip2px(mContext, 10f);
                setHeight(itemHeight + padding);
            }
        }
    }
}
