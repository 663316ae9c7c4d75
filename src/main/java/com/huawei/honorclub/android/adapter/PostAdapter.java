/*
 * Binds each forum post row: author avatar, name, title, optional device model joined to the
 * creation time, and browse count, then fills a nested image grid. The nested RecyclerView keeps
 * its grid layout manager and PostImgsAdapter across recycles, and each bind only resets the span
 * count and swaps the URL list. Because there is one column per image, a row shows all its images
 * side by side in one line. Tapping any image opens the post detail screen for the bound post, and
 * the avatar tap goes to the base adapter's child-click listener.
 */
package com.huawei.honorclub.android.adapter;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.widget.layoutManager.WrapGridLayoutManager;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class PostAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder>
{

    private Fragment fragment;

    private Context context;


    public PostAdapter(Context context, @Nullable List<PostBean> data)
    {
        super(R.layout.itemview_homepage_post, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item)
    {

        // A model, when present, is followed by three spaces so it reads as a prefix of the time:
        // model "X10" and time "12:00" show "X10   12:00", while an empty model shows only the
        // time.
        String willAppendStr = TextUtils.isEmpty(item.getModel()) ? "" : item.getModel() + "   ";
        //头像
        LoadImageTools.loadCircleImage(item.getHeadImg(), (ImageView) helper.getView(R.id.imageView_post_personImg), context, R.drawable.header_default);

        //名字
        helper.setText(R.id.textView_post_personName, item.getNickName());

        //帖子标题
        helper.setText(R.id.textView_post_msg, item.getTitle());

        //型号和时间
        helper.setText(R.id.textView_post_time, willAppendStr + item.getCreateTime());

        //浏览数
        helper.setText(R.id.textView_post_likeNum, item.getBrowseNum());

        // Registers the avatar as a child view, so taps reach whatever OnItemChildClickListener
        // the owner sets on this adapter.
        helper.addOnClickListener(R.id.imageView_post_personImg);
        //图片列表
        RecyclerView imgView = helper.getView(R.id.recyclerView_post_imgs);
        // Null only the first time this inner RecyclerView is bound; after that the adapter
        // attached below stays on it and is reused.
        PostImgsAdapter imgAdapter = (PostImgsAdapter) imgView.getAdapter();

        // One column per image, so three URLs give a 3-column grid holding them all in a single
        // row. With no images the layout manager is left as it was.
        int spanCount = item.getUrlList().size();
        if (spanCount != 0)
        {
            GridLayoutManager layoutManager = (GridLayoutManager) imgView.getLayoutManager();
            if (layoutManager == null)
            {
                // Scrolling is turned off both ways so the inner grid never takes scroll gestures
                // from the outer list.
                layoutManager = new WrapGridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
                {
                    @Override
                    public boolean canScrollVertically()
                    {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally()
                    {
                        return false;
                    }
                };
            } else
            {
                // A recycled row may have held a different image count, so the span is reset on
                // every bind.
                layoutManager.setSpanCount(spanCount);
            }
            imgView.setLayoutManager(layoutManager);
        }

        if (imgAdapter == null)
        {
            imgAdapter = new PostImgsAdapter(context, item.getUrlList());
            imgAdapter.bindToRecyclerView(imgView);

        } else
        {
            // Reuses the adapter attached on an earlier bind; only the URL list changes.
            imgAdapter.setNewData(item.getUrlList());
        }

        // Set on every bind so the listener captures the current item rather than the one the
        // recycled row showed before.
        imgAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // A missing or empty topic id is passed on as an empty string.
                String topicId = TextUtils.isEmpty(item.getTopicId()) ? "" : item.getTopicId();
                context.startActivity(PostDetailActivity.getIntent(context, topicId));
            }
        });
    }

}
