/*
 * Binds moderator rows: the avatar loaded from getHeadImg into headImageView, with
 * setSignViewGone(true) on every row, and the nickname underneath.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ProclamationBean;
import com.huawei.honorclub.android.widget.headImageView;

import java.util.List;

/**
 * 版主列表适配器
 */
public class MederatorAdapter extends BaseQuickAdapter<ProclamationBean.ResultListBean.ModeratorListBean, BaseViewHolder> {
    private Context context;

    public MederatorAdapter(Context context, @Nullable List<ProclamationBean.ResultListBean.ModeratorListBean> data) {
        super(R.layout.itemview_mederator, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProclamationBean.ResultListBean.ModeratorListBean item) {
        headImageView moderatorIv = helper.getView(R.id.iv_head);
        moderatorIv.setHeadImagerView(item.getHeadImg());
        // Called with true for every moderator, whereas MyCommentAdapter decides per user from the
        // special flag.
        moderatorIv.setSignViewGone(true);
        helper.setText(R.id.tv_name, item.getNickName());
    }
}
