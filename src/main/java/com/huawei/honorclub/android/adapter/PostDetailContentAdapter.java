/*
 * Shows a post's detail body as a list of typed content blocks (text, image, video), each inflated
 * as a custom view that binds itself through IBaseContentItemView. setData swaps in the block list
 * together with the post's full image URL list, which every block receives when bound. Attach and
 * detach hooks reset the text widget's enabled state and release video blocks once they leave the
 * window.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.forum.viewInterface.IBaseContentItemView;
import com.huawei.honorclub.android.widget.TextContentItemView;
import com.huawei.honorclub.android.widget.VideoContentItemView;

import java.util.ArrayList;
import java.util.List;

public class PostDetailContentAdapter extends RecyclerView.Adapter<PostDetailContentAdapter.ContentViewHolder> {

    private LayoutInflater mInflater;

    private List<TopicDetailContent> contentBeansList = new ArrayList<>();

    private RecyclerView mParent;

    private ArrayList<String> imgUrls = new ArrayList<>();

    private Context mContext;

    public PostDetailContentAdapter(Context context, RecyclerView parent) {
        mInflater = LayoutInflater.from(context);
        mParent = parent;
        mContext = context;
    }

    /**
     * Stores both lists by reference and redraws everything; the adapter shows no rows until this
     * is called.
     */
    public void setData(ArrayList<TopicDetailContent> datas,ArrayList<String> imgUrls) {
        contentBeansList = datas;
        this.imgUrls = imgUrls;
        notifyDataSetChanged();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Types 0 and 1 share the text layout, 2 is image and 3 is video. Any other value inflates
        // nothing, and no holder is returned.
        switch (viewType) {
            case 0:
            case 1:
                v = mInflater.inflate(R.layout.text_content_item_view, parent, false);
                break;
            case 2:
                v = mInflater.inflate(R.layout.image_content_item_view, parent, false);
                break;
            case 3:
                v = mInflater.inflate(R.layout.video_content_item_view, parent, false);
                break;
        }

        if (v != null) {
            return new ContentViewHolder(v);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout in onCreateViewHolder, so it has to be one of 0 to
        // 3.
        return contentBeansList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        if (holder != null) {
            holder.bindView(contentBeansList.get(position));
        }
    }

    // 重置文本控件的可用状态
    @Override
    public void onViewAttachedToWindow(ContentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Toggling enabled off and then on resets the text widget's state each time a recycled
        // text block is shown again.
        if (holder.view instanceof TextContentItemView) {
            ((TextContentItemView) holder.view).findViewById(R.id.post_detail_text_content).setEnabled(false);
            ((TextContentItemView) holder.view).findViewById(R.id.post_detail_text_content).setEnabled(true);
        }
    }

    // 主要用来对视频资源释放
    @Override
    public void onViewDetachedFromWindow(ContentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Destroys the video view when its block scrolls out or is removed. Any exception here
            // is dropped, so detaching never fails.
            if (holder.view instanceof VideoContentItemView) {
                VideoContentItemView view =
                        ((VideoContentItemView) ((VideoContentItemView) holder.view)
                                .findViewById(R.id.videoFragment));
                view.onDestroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return contentBeansList.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null when the inflated root is not an IBaseContentItemView; binding then does nothing.
         */
        IBaseContentItemView view;

        public ContentViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof IBaseContentItemView) {
                view = (IBaseContentItemView) itemView;
            }
        }

        public void bindView(TopicDetailContent bean) {
            if (view != null) {
                // Each block gets the whole image URL list, not just its own URL.
                view.setDataWithImg(bean, imgUrls);
            }
        }
    }
}
