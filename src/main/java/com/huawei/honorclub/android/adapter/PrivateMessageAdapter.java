/*
 * Extends the shared message list binding with private-message fields: the content preview, the
 * unread dot and optional click handling. After the base convert runs, items that are
 * PrivateMessageBean get their text and dot set, while other types are only logged. When a
 * listener is set, taps on four views in the row are all forwarded to it with the tapped view and
 * the row's current position.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PrivateMessageBean;
import com.huawei.honorclub.android.bean.response_bean.MessageBean;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.List;

public class PrivateMessageAdapter extends BaseMessageListAdapter<PrivateMessageBean>
{

    /**
     * Optional; when null, convert attaches no extra click handlers.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    public PrivateMessageAdapter(Context context, @Nullable List<PrivateMessageBean> data)
    {
        super(context, data);
    }

    /**
     * Only affects rows bound after this call.
     */
    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MessageBean item)
    {
        super.convert(helper, item);
        if (item instanceof PrivateMessageBean)
        {
            PrivateMessageBean itemBean = (PrivateMessageBean) item;

            // 是否已读
            boolean isReaded = itemBean.getRead() == 0 ? true : false;
            // A read flag of 0 counts as read, and messages sent by the current user never show
            // the unread dot.
            boolean isSend = itemBean.isMeSend();
            // Empty paragraph markup is removed before HtmlParser cleans the string, so blank
            // lines do not show in the preview.
            String str = HtmlParser.replaceHtmlString(itemBean.getNewContext().replace("<p><br></p>", ""));

            //私信内容
            if (itemBean.getContextType() == 0)
            {
                // Type 0 is rendered as HTML text; every other type shows the fixed picture label
                // instead of the content.
                helper.setText(R.id.textView_message_content, Html.fromHtml(str));
            } else
            {
                helper.setText(R.id.textView_message_content, R.string.private_message_picture_tag);
            }
            if (isReaded || isSend)
            {
                //已读消息隐藏标志
                helper.getView(R.id.imageView_systemMessage_dot).setVisibility(View.INVISIBLE);
            } else
            {
                //未读消息显示标志
                helper.getView(R.id.imageView_systemMessage_dot).setVisibility(View.VISIBLE);
            }
        } else
        {
            // Leaves the content and dot as the base binding set them.
            LogUtil.e(TAG, "data type error , request private Message");
        }
        // The listener is checked at bind time, and the new handlers replace the ones a recycled
        // row had.
        if (itemClickListener != null)
        {
            helper.getView(R.id.content).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // getAdapterPosition is read at tap time, so the position stays right after
                    // inserts or removals above the row.
                    itemClickListener.onItemClick(PrivateMessageAdapter.this, helper.getView(R.id.content), helper.getAdapterPosition());
                }
            });
            helper.getView(R.id.imageView_message_headImg).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemClickListener.onItemClick(PrivateMessageAdapter.this, helper.getView(R.id.imageView_message_headImg), helper.getAdapterPosition());
                }
            });
            // The views with ids left and right forward the same way, so the listener tells the
            // four targets apart by the view it receives.
            helper.getView(R.id.left).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemClickListener.onItemClick(PrivateMessageAdapter.this, helper.getView(R.id.left), helper.getAdapterPosition());
                }
            });
            helper.getView(R.id.right).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    itemClickListener.onItemClick(PrivateMessageAdapter.this, helper.getView(R.id.right), helper.getAdapterPosition());
                }
            });
        }
    }

}
