/*
 * Binds comment-notification rows on top of BaseMessageListAdapter. The base convert fills the
 * shared row fields first, and this override then sets the content view to the message text
 * converted from HTML.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.CommentMessageBean;
import com.huawei.honorclub.android.bean.response_bean.MessageBean;
import com.huawei.honorclub.android.util.HtmlToolsUtils;

import java.util.List;

/**
 * 评论消息列表适配器
 */
public class CommentMessageAdapter extends BaseMessageListAdapter<CommentMessageBean> {
    public CommentMessageAdapter(Context ctx, @Nullable List<CommentMessageBean> data) {
        super(ctx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Runs the shared binding first, so the content text set below is the final value for this
        // row.
        super.convert(helper, item);
        TextView msgContent = (TextView) helper.getView(R.id.textView_message_content);
        // The raw content is trimmed before conversion, so leading or trailing whitespace in the
        // HTML adds no blank space. The TextView and context are passed to the conversion helper.
        msgContent.setText(HtmlToolsUtils.htmlToCharSequence(item.getMessageContent().trim(), msgContent, mContext));
    }
}
