/*
 * Binds user search results: avatar, nickname, and a sign badge that shows only for users whose
 * special flag is "Y". A row click is forwarded to the listener set through setItemClickListener,
 * together with the row view and its current position.
 */
package com.huawei.honorclub.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.widget.headImageView;

import java.util.ArrayList;

public class RequeryUserAdapter extends BaseQuickAdapter<PersonalBean, BaseViewHolder> {

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RequeryUserAdapter(ArrayList<PersonalBean> data) {
        super(R.layout.itemview_query_user, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, PersonalBean personalBean) {
        headImageView imageView_item_user_headimg = baseViewHolder.getView(R.id.imageView_contacts_headImg);
        imageView_item_user_headimg.setHeadImagerView(personalBean.getHeadImg());
        baseViewHolder.<TextView>getView(R.id.textView_contacts_username).setText(personalBean.getNickName());
        // Null, empty or any value other than exactly "Y" hides the sign; "y" also hides it.
        if (TextUtils.isEmpty(personalBean.getSpecia()) || !personalBean.getSpecia().equals("Y")){
            imageView_item_user_headimg.setSignViewGone(true);
        } else if (personalBean.getSpecia().equals("Y")){
            imageView_item_user_headimg.setSignViewGone(false);
        }
        // Checked at bind time, so the listener must be set before rows are bound to take effect
        // on them.
        if (itemClickListener != null) {
            baseViewHolder.getView(R.id.item_query_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not when bound.
                    itemClickListener.onItemClick(RequeryUserAdapter.this, baseViewHolder.getView(R.id.item_query_user), baseViewHolder.getAdapterPosition());
                }
            });

        }
    }
}
