/*
 * Binds each ActivityBean to a row of the activity application list, filling logo, date,
 * attendance flag, title and gift. It then sets the operate button, the status flag image and the
 * status text from two inputs: whether the activity is still available and its numeric attend
 * state. The operate button is registered as a clickable child, so the owning screen's child-click
 * listener decides what a tap on it does.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ActivityBean;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

/**
 * 活动申请
 */
public class ApplicationListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    /**
     * Used both to resolve string resources and as the context handed to the image loader and
     * DateUtils.
     */
    private Context context;

    public ApplicationListAdapter(@Nullable List<ActivityBean> data, Context context) {
        super(R.layout.item_application_list, data);
        this.context = context;
    }

    /**
     * 翻译data实体类
     *
     * @param helper helper
     * @param item   item
     */
    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        ImageView imageView = helper.getView(R.id.iv_item_application_logo);
        LoadImageTools.loadImage(item.getLogoUrl(), imageView, context);
        String time = DateUtils.timeFormat(item.getAttendTime(), context);
        // The date row reads as the localized date label, a colon and a space, then the attend
        // time as formatted by DateUtils.
        helper.setText(R.id.tv_item_application_date, context.getResources().getString(R.string.Activity_date) + ": " + time);
        helper.setText(R.id.tv_item_application_attend_status, item.getActivityFlag());
        helper.setText(R.id.tv_item_application_name, item.getTitle());
        helper.setText(R.id.tv_item_application_gift, item.getGift());
        ImageView statusFlagImg = helper.getView(R.id.iv_item_application_status_flag);
        TextView operate = helper.getView(R.id.tv_item_application_operate);
        TextView status = helper.getView(R.id.tv_item_application_status);

        // Available activities always show the operate button; state 1 offers submission and shows
        // the deadline, state 2 offers viewing and shows the finished text.
        if (item.isActivityAvailable()) {
            operate.setVisibility(View.VISIBLE);

            // getAttendState must hold a decimal integer, because Integer.parseInt throws
            // NumberFormatException otherwise; states other than 1 or 2 leave the operate text,
            // flag image and status text as they were.
            switch (Integer.parseInt(item.getAttendState())) {
                case 1:
                    operate.setText(R.string.ballot_submit);
                    statusFlagImg.setVisibility(View.GONE);
                    // The status text is the localized "submit before" label, a space, then the
                    // end time string exactly as the bean holds it.
                    status.setText(context.getResources().getString(R.string.Activity_submit_before) + " " + item.getEndTime());
                    break;
                case 2:
                    operate.setText(R.string.Activity_view);
                    statusFlagImg.setVisibility(View.GONE);
                    status.setText(R.string.Activity_finish);;
                default:
                    break;
            }

        } else {

            // Expired activities hide the operate button only in state 1; in state 2 it is
            // shown.
            switch (Integer.parseInt(item.getAttendState())) {
                case 1:
                    operate.setVisibility(View.GONE);
                    statusFlagImg.setVisibility(View.VISIBLE);
                    status.setText(R.string.Activity_expired);
                    break;
                case 2:
                    operate.setVisibility(View.VISIBLE);
                    operate.setText(R.string.Activity_view);
                    statusFlagImg.setVisibility(View.VISIBLE);
                    status.setText(R.string.Activity_finish);;
                default:
                    break;
            }
        }
        helper.addOnClickListener(R.id.tv_item_application_operate);
    }
}
