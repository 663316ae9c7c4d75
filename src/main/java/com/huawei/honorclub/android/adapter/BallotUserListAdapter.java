/*
 * Binds each ballot entry to a row showing the voter's avatar, an optional special badge, name,
 * level and formatted ballot time.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.android.forum.viewInterface.JumpPostDetailInterface;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

import java.util.List;

/**
 * 评价
 */
public class BallotUserListAdapter extends BaseQuickAdapter<BallotInfo, BaseViewHolder> {

    private Context context;
    private JumpPostDetailInterface jumpPostDetailInterface;

    public BallotUserListAdapter(@Nullable List<BallotInfo> data, Context context) {
        super(R.layout.itemview_ballot_user, data);
        this.context = context;
    }

    /**
     * 翻译data实体类
     *
     * @param helper helper
     * @param item   item
     */
    @Override
    protected void convert(BaseViewHolder helper, BallotInfo item) {

        // Null items and items without a ballot user return before any view is touched.
        if (item == null || item.getBallotUser() == null) {
            return;
        }

        UserInfoBean userInfoBean = item.getBallotUser();
        headImageView headImg = helper.getView(R.id.iv_ballot_user);
        headImg.setHeadImagerView(userInfoBean.getHeadImg());
        // The badge is shown only when the special flag is exactly "Y"; any other value, including
        // null or empty, hides the sign view.
        if (!TextUtils.isEmpty(userInfoBean.getSpecial()) && userInfoBean.getSpecial().equals("Y")) {
            headImg.setSignViewGone(false);
            headImg.setSignImagerView(userInfoBean.getGroupUrl());
        } else {
            headImg.setSignViewGone(true);
        }
        helper.setText(R.id.tv_user_name, userInfoBean.getUserName());
        helper.setText(R.id.tv_user_level, userInfoBean.getLevelName());
        // Ballot time is formatted by DateUtils with the adapter's context.
        helper.setText(R.id.tv_user_ballot_time, DateUtils.timeFormat(item.getBallotTime(), context));
        //隐藏底部分割线
        if (helper.getAdapterPosition() == getData().size()-1) {
            helper.setVisible(R.id.comment_split, false);
        }
    }
}
