/*
 * Renders each UiSendPostBean section of a post being composed as a row with a text editor and an
 * image grid. For each bound row, convert builds a fresh SendPostImgAdapter over the item's image
 * URL list. It wires the grid's delete callback to remove the same index from the item's three
 * picture lists. It also reattaches the editor's text watchers so that only the current item's
 * watcher stays. The fields imageRecyclerView, contentEditText, updateImgPosition and curPosition
 * are overwritten on every bind, so they hold the most recently bound row. Span count, image cap
 * and tip visibility are read at bind time, so their setters affect only rows bound afterwards.
 */
package com.huawei.honorclub.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.UiSendPostBean;
import com.huawei.honorclub.android.image.MyImageGetter;
import com.huawei.honorclub.android.util.EditTextUtil;
import com.huawei.honorclub.android.widget.MultiPostEditText;
import com.huawei.honorclub.android.widget.layoutManager.WrapGridLayoutManager;

import java.util.List;

public class SendTopicContentAdapter
    extends
    BaseQuickAdapter<UiSendPostBean, BaseViewHolder>
{
    private Context mContext;
    
    private SendPostImgAdapter.onAddPicClickListener mOnAddPicClickListener;
    
    private Activity mActivity;
    
    /**
     * Index in getData() of the last bound item; it is passed to the image grid as parentPosition
     * so add-picture taps identify their section.
     */
    private int updateImgPosition;
    
    /**
     * Layout position of the last bound row, also stored as the editor's tag.
     */
    private int curPosition;
    
    private int imageListSpanCount = 4;
    
    private RecyclerView imageRecyclerView;
    
    private MultiPostEditText contentEditText;
    
    private int imageSelectMax = 9;
    
    private boolean showUploadTips = false;
    
    public SendTopicContentAdapter(Activity activity,
            @Nullable List<UiSendPostBean> data, SendPostImgAdapter.onAddPicClickListener onAddPicClickListener)
    {
        super(R.layout.itemview_sendpost_sendcontent, data);
        mActivity = activity;
        mContext = activity.getBaseContext();
        mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * Returns true at the first item with a non-empty picture bean list and false for empty data.
     * Each item's getPicFileBeans() must be non-null here, because this loop has no null check.
     */
    public boolean isContainsPic()
    {
        List<UiSendPostBean> data = getData();
        for (UiSendPostBean uiSendPostBean :
                data) {
            if(!uiSendPostBean.getPicFileBeans().isEmpty())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UiSendPostBean item)
    {
        imageRecyclerView = helper.getView(R.id.recyclerView_sendPost_pics);
        contentEditText = helper.getView(R.id.editText_sendPost_content);
        String picHint = mContext.getResources().getString(R.string.tips_upload_photo);
        picHint = String.format(picHint, 100, 20);
        helper.setText(R.id.tv_tips_upload_photo,picHint);
        // The tip visibility is set on every bind because the row view is recycled.
        if(showUploadTips)
        {
            helper.getView(R.id.tv_tips_upload_photo).setVisibility(View.VISIBLE);
        }
        else
        {
            helper.getView(R.id.tv_tips_upload_photo).setVisibility(View.GONE);
        }
        // indexOf relies on the bean's equals, so when two items are equal both rows get the first
        // one's index.
        updateImgPosition = this.getData().indexOf(item);
        curPosition = helper.getLayoutPosition();
        // A new inner adapter per bind lets the delete callback below close over exactly this item
        // and this grid.
        SendPostImgAdapter sendPostImgAdapter = new SendPostImgAdapter(mContext, item.getImgUrlList(), updateImgPosition, mOnAddPicClickListener);
        sendPostImgAdapter.setOnPicRemoveListener(new SendPostImgAdapter.OnPicRemoveListener()
        {
            @Override
            public void onPicRemoved(int position)
            {
                // The removed index comes from the grid, whose rows follow getImgUrlList. Each of
                // the other lists is trimmed only if it is non-null and longer than the index.
                // Example: removing index 2 when the net URL list holds two entries leaves that
                // list unchanged.
                if(item.getPicFileBeans() != null && item.getPicFileBeans().size() > position)
                {
                    item.getPicFileBeans().remove(position);
                }
                if(item.getImgUrlList() != null && item.getImgUrlList().size() > position)
                {
                    item.getImgUrlList().remove(position);
                }
                if(item.getNetImgUrlList() != null && item.getNetImgUrlList().size() > position)
                {
                    item.getNetImgUrlList().remove(position);
                }
                // A full refresh is needed because removal shifts later positions and can bring
                // back the add cell.
                sendPostImgAdapter.notifyDataSetChanged();
            }
        });
        sendPostImgAdapter.setSelectMax(imageSelectMax);
        imageRecyclerView.setLayoutManager(new WrapGridLayoutManager(mContext, imageListSpanCount));
        sendPostImgAdapter.setList(item.getImgUrlList());
        imageRecyclerView.setAdapter(sendPostImgAdapter);
        
        // A recycled editor may still carry the watcher of the item it showed before, so every
        // item's watcher is detached first; without this, typing would update several items.
        for (int position = 0; position < getData().size(); position++)
        {
            UiSendPostBean uiSendPostBeantemp = (UiSendPostBean) getData().get(position);
            contentEditText.removeTextChangedListener(uiSendPostBeantemp.getTextWatcher());
        }
        contentEditText.addTextChangedListener(item.getTextWatcher());
        
        // While the editor can scroll vertically, the parent is told not to intercept touches so
        // the text scrolls. Returning false leaves cursor and selection handling to the editor.
        contentEditText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (view.getId() == R.id.editText_sendPost_content && EditTextUtil.canVerticalScroll(contentEditText))
                {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                else
                {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        new MyImageGetter(mContext, contentEditText);
        
        // Text loaded into the item (an edited post or a draft) is shown until the editor holds its own.
        contentEditText.setText(item.getEditable() != null ? item.getEditable() : Html.fromHtml(item.getContent(true), new MyImageGetter(mContext, contentEditText), null));
        // The tag records the layout position at bind time and is not updated if rows move without
        // a rebind.
        contentEditText.setTag(curPosition);
        contentEditText.setDataLister(item);
        
    }
    
    public int getCurPosition()
    {
        return curPosition;
    }
    
    public int getUpdateImgPosition()
    {
        return updateImgPosition;
    }
    
    public void setImageListSpanCount(int imageListSpanCount)
    {
        this.imageListSpanCount = imageListSpanCount;
    }
    
    /**
     * The default of 9 replaces the inner grid's own default of 6 on every bind.
     */
    public void setImageSelectMax(int imageSelectMax)
    {
        this.imageSelectMax = imageSelectMax;
    }
    
    public void setShowUploadTips(boolean showUploadTips)
    {
        this.showUploadTips = showUploadTips;
    }
    
}
