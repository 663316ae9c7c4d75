package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SendPostImgAdapter extends RecyclerView.Adapter<SendPostImgAdapter.ViewHolder>
{
    private List<String> list = new ArrayList<>();

    private LayoutInflater mInflater;

    private Context context;

    protected OnItemClickListener mItemClickListener;

    private OnPicRemoveListener onPicRemoveListener;

    private onAddPicClickListener mOnAddPicClickListener;

    public static final int TYPE_PICTURE = 2;//普通项

    public static final int TYPE_CAMERA = 1;//相机项

    Pattern pattern = Pattern.compile("^http(s)?://.*$");

    /**
     * Default cap of 6 images. getItemCount reads it on every call, so a value set through
     * setSelectMax shows at the next layout or notify.
     */
    private int selectMax = 6;

    /**
     * Set only by the four-argument constructor, otherwise 0.
     */
    private int parentPosition;

    public SendPostImgAdapter(Context context, List<String> list, onAddPicClickListener onAddPicClickListener)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        setList(list);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public SendPostImgAdapter(Context context, List<String> list, int parentPosition, onAddPicClickListener onAddPicClickListener)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        setList(list);
        this.parentPosition = parentPosition;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public OnPicRemoveListener getOnPicRemoveListener()
    {
        return onPicRemoveListener;
    }

    public void setOnPicRemoveListener(OnPicRemoveListener onPicRemoveListener)
    {
        this.onPicRemoveListener = onPicRemoveListener;
    }

    public void setSelectMax(int selectMax)
    {
        this.selectMax = selectMax;
    }

    public void setList(List<String> list)
    {
        this.list = list;
    }

    public List<String> getList()
    {
        return list;
    }

    @Override
    public int getItemCount()
    {
        // The add cell is appended only below the cap. Example: with selectMax 6, four images give
        // 5 rows, the last being the add cell, while six images give 6 rows and no add cell.
        if (list.size() < selectMax)
        {
            return list.size() + 1;
        }
        else
        {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Separate view types keep add-cell holders and image holders in separate recycle pools,
        // so a click listener set on an add cell's image never carries over to an image cell.
        int viewType = isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.itemview_send_post_img, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position)
    {
        // Both branches yield list.size(), so the add cell is the position just after the last
        // image; an empty list makes position 0 the add cell. When the list is at the cap, no
        // position reaches size, so no add cell exists.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position)
    {
        // 1 is TYPE_CAMERA, the add cell.
        if (getItemViewType(position) == 1)
        {
            viewHolder.mImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The listener receives the same list object this grid displays, plus this
                    // grid's parentPosition. The listener must be non-null once an add cell can be
                    // tapped.
                    mOnAddPicClickListener.onAddPicClick(getList(),parentPosition);
                }
            });
            // INVISIBLE rather than GONE keeps the icon's layout space in the add cell.
            viewHolder.imgDelete.setVisibility(View.INVISIBLE);
        }
        else
        {
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Read at click time because positions shift after removals; -1 (NO_POSITION)
                    // drops the tap.
                    int position = viewHolder.getAdapterPosition();
                    if (position != -1 && onPicRemoveListener != null)
                    {
                        onPicRemoveListener.onPicRemoved(position);
                    }
                }
            });

            String url = list.get(position);
            if (pattern.matcher(url).matches())
            {
                // Remote URLs load at high priority, with the default placeholder shown until the
                // image arrives.
                LoadImageTools.glideLoad(LoadImageTools.glideWith(context),
                        url,
                        Priority.HIGH,
                        false)
                        .placeholder(R.drawable.place_holder_default)
                        .into(viewHolder.mImg);
            }
            else
            {
                LoadImageTools.loadRoundCornerImage(url, viewHolder.mImg, context);
            }
            if (mItemClickListener != null)
            {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // As in the delete handler, the position is read at click time, but here
                        // it is passed on without a NO_POSITION check.
                        int position = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(position, v);
                    }
                });
            }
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

    public interface onAddPicClickListener
    {
        void onAddPicClick(List<String> list,int position);
    }

    /**
     * 移除图片接口监听器
     */
    public interface OnPicRemoveListener
    {
        void onPicRemoved(int position);
    }
}
