/*
 * A ViewFlipper that shows one single-line text child per AppJumpBean title. setData stores the
 * list and the activity, then rebuilds the children in list order. Every child shares one click
 * listener, which uses the index of the displayed child to pick the bean passed to AppJump.jumpTo.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.AppJumpBean;

import java.util.List;

/**
 * 轮播文本
 */
public class TextViewFLipper extends ViewFlipper implements View.OnClickListener {

    private Context mContext;
    private List<AppJumpBean> dataList;
    private BaseActivity activity;

    public TextViewFLipper(Context context) {
        super(context);
    }

    public TextViewFLipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children are rebuilt from the new list, so their indices match it.
     */
    public void setData(BaseActivity activity, List<AppJumpBean> data) {
        this.dataList = data;
        this.activity = activity;
        // The list is stored before the rebuild, so onClick always indexes the list that the
        // current children came from.
        initChildrens(data);
    }

    private void initChildrens(List<AppJumpBean> data) {
        // Old children are cleared first, so repeated setData calls do not add to the earlier
        // entries.
        removeAllViews();
        for (AppJumpBean bean : data) {
            initChild(bean);
        }
    }

    private void initChild(AppJumpBean bean) {
        TextView textView = new TextView(getContext());
        // Every child uses this flipper as its listener, so a click is resolved by the displayed
        // index and not by which TextView was tapped.
        textView.setOnClickListener(this);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.scarchColor));
        textView.setMaxLines(1);
        // Long titles are cut to one line ending in an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(bean.getTitle());
        addView(textView);
    }

    @Override
    public void onClick(View v) {
        // The index lines up with dataList because the children were added in the list's order.
        int currentChild = getDisplayedChild();
        AppJump.jumpTo(activity, dataList.get(currentChild));

    }
}
