/*
 * Extends the shared message-list binding for system messages: the base adapter fills the common
 * row parts, then this subclass rewrites the content text view. Message types 7, 8 and 24 show a
 * fixed "Click here" prompt, and other types show text taken from the message's line fields. Items
 * that are not a SystemMessageBean keep only the base binding, and an error is logged.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.SystemMessageBean;
import com.huawei.honorclub.android.bean.response_bean.MessageBean;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.List;

public class SystemMessageAdapter extends BaseMessageListAdapter<SystemMessageBean> {
    public SystemMessageAdapter(Context context, @Nullable List<SystemMessageBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // The base binding runs first, so this method only overrides the content view afterwards.
        super.convert(helper, item);
        if (item instanceof SystemMessageBean) {
            SystemMessageBean messageBean = (SystemMessageBean) item;
            TextView clickHereView = helper.getView(R.id.textView_message_content);
            // A type matching any of 7, 8 or 24 takes this branch.
            if (messageBean.getMessageType() == 7 || ((messageBean.getMessageType() == 8) || (messageBean.getMessageType() == 24))) {
                // Visibility is set only in this branch; the other branch leaves it as the base
                // binding left it.
                clickHereView.setVisibility(View.VISIBLE);
                clickHereView.setText("Click here");
            } else {
                CharSequence message = TextUtils.isEmpty(messageBean.getLine1()) ? ""
                        : Html.fromHtml(messageBean.getLine2());
                clickHereView.setText(message);
            }

        } else {
            // TAG comes from the base adapter.
            LogUtil.e(TAG, "data type error , request system Message");
        }
    }
}
