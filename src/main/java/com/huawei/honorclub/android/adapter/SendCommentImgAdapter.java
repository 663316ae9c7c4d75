/*
 * Shows a list of picture files as thumbnail cells in a RecyclerView, each cell with a delete
 * icon. The adapter keeps the list object it was given and never edits it. A tap on the delete
 * icon only reports the current adapter position to the OnPicRemoveListener, and a tap on the cell
 * reports it to the OnItemClickListener. The owner changes the list and then calls a notify
 * method. Every row uses the same layout and a single view type.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.ArrayList;
import java.util.List;

public class SendCommentImgAdapter extends RecyclerView.Adapter<SendCommentImgAdapter.ViewHolder>
{
    /**
     * The constructor's setList call replaces this initial list, so a null list passed to the
     * constructor makes getItemCount throw NullPointerException.
     */
    private ArrayList<PicFileBean> list = new ArrayList<>();
    
    private LayoutInflater mInflater;
    private Context context;
    
    protected OnItemClickListener mItemClickListener;
    
    private OnPicRemoveListener onPicRemoveListener;
    
    private onAddPicClickListener mOnAddPicClickListener;
    
    public static final int TYPE_PICTURE = 2;//普通项
    
    public SendCommentImgAdapter(Context mContext, ArrayList<PicFileBean> list, onAddPicClickListener mOnAddPicClickListener)
    {
        this.context = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        setList(list);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }
    
    public OnPicRemoveListener getOnPicRemoveListener()
    {
        return onPicRemoveListener;
    }
    
    public void setOnPicRemoveListener(
        OnPicRemoveListener onPicRemoveListener)
    {
        this.onPicRemoveListener = onPicRemoveListener;
    }
    
    /**
     * Swaps the backing list without notifying, so callers must call a notify method afterwards
     * for the RecyclerView to redraw.
     */
    public void setList(ArrayList<PicFileBean> list)
    {
        this.list = list;
    }
    
    public ArrayList<PicFileBean> getList()
    {
        return list;
    }
    
    @Override
    public int getItemCount()
    {
        return list.size();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.itemview_send_comment_img, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position)
    {
        // Visibility is set on every bind because holders are recycled between positions.
        viewHolder.imgDelete.setVisibility(View.VISIBLE);
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read at click time rather than captured at bind time, because
                // items may have shifted since binding; -1 (NO_POSITION) means the holder is being
                // removed or a layout is pending, so the tap is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position != -1 && onPicRemoveListener != null)
                {
                    onPicRemoveListener.onPicRemoved(position);
                }
            }
        });
        
        // The thumbnail shows the compressed file path with rounded corners.
        LoadImageTools.loadRoundCornerImage(list.get(position).getCompressPath(),
                viewHolder.mImg,
                context);
        
        // Set the item click listener before the list is bound, because holders bound while it is
        // null get no cell click handler until they are bound again.
        if (mItemClickListener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Here the position is passed on without a NO_POSITION check, so the listener
                    // may receive -1.
                    int position = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(position, v);
                }
            });
        }
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mImg, imgDelete;
        
        public ViewHolder(View view)
        {
            super(view);
            mImg = view.findViewById(R.id.img_show);
            imgDelete = view.findViewById(R.id.icon_delete);
        }
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mItemClickListener = listener;
    }
    
    public interface OnItemClickListener
    {
        void onItemClick(int position, View v);
    }
    
    /**
     * 移除图片接口监听器
     */
    public interface OnPicRemoveListener
    {
        void onPicRemoved(int position);
    }
    
    /**
     * Every position reports TYPE_PICTURE, so all rows share one pool of recycled holders.
     */
    @Override
    public int getItemViewType(int position)
    {
        int viewType = TYPE_PICTURE;
        return viewType;
    }
    
    public interface onAddPicClickListener
    {
        void onAddPicClick(List<String> list);
    }
    
}
