/*
 * Binds message entries to swipeable rows and supports a delete mode in which rows show a
 * selection marker and left swipe is disabled. The mode is one adapter-wide flag set through
 * setDeleteMode and read on every bind, so rows show a change as they are rebound. The avatar, the
 * swipe menu's left and right views and the content view are registered as click targets, and the
 * content also as a long-click target, for the owning screen to handle.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.MessageBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.widget.myswipemenulayout.MySwipeMenuLayout;

import java.util.List;

public class BaseMessageListAdapter<T extends MessageBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected Context mContext;
    /**
     * True while delete mode is on.
     */
    private boolean mIsSelected = false;

    public BaseMessageListAdapter(Context context, @Nullable List<T> messageList) {
        super(R.layout.itemview_message_private, messageList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        ImageView headImg = helper.getView(R.id.imageView_message_headImg);
        LoadImageTools.loadCircleImage(item.getHeadImage(), headImg, mContext, R.drawable.header_default);
        ImageView messageDot = helper.getView(R.id.imageView_systemMessage_dot);
        // Read status 1 hides the unread dot with INVISIBLE, which keeps its layout space; any
        // other value shows it.
        messageDot.setVisibility(item.getReadStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        helper.setText(R.id.textView_message_date, item.getTime());
        if (TextUtils.isEmpty(item.getMessageTitle())) {
            helper.setText(R.id.textView_message_name, "");
        } else {
            helper.setText(R.id.textView_message_name, Html.fromHtml(item.getMessageTitle()));
        }
        View content = helper.getView(R.id.content);
        // The layout must nest R.id.content directly inside a MySwipeMenuLayout, or this cast
        // throws.
        MySwipeMenuLayout viewGroup = (MySwipeMenuLayout) content.getParent();
        viewGroup.setCanLeftSwipe(!mIsSelected);

        // Outside delete mode each item's selection is cleared as it is bound, so earlier
        // selections don't carry into the next delete session.
        if (!mIsSelected) {
            item.setSelected(false);
        }
        helper.setVisible(R.id.imageView_select, mIsSelected);
        if (mIsSelected) {
            View selectView = helper.getView(R.id.imageView_select);
            selectView.setSelected(item.isSelected());
        }
        helper.addOnClickListener(R.id.imageView_message_headImg);
        helper.addOnClickListener(R.id.left);
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.content);
        helper.addOnLongClickListener(R.id.content);
    }

    public void setDeleteMode(boolean selected) {
        mIsSelected = selected;
    }

    public boolean isDeleteMode() {
        return mIsSelected;
    }


}
