/*
 * Adds a type-5 article row, laid out with item_hms_article, to the topic list adapter it extends.
 * For every item, the base convert runs first. Type-5 items then also fill in their title, an
 * optional image, the author name and the view count.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.HmsArticleBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.List;

public class HmsPageAdapter extends BaseTopicListAdapter {
    private Context context;
    private Fragment fragment;

    public HmsPageAdapter(Fragment fragment, List data) {
        super(fragment, data);
        this.fragment = fragment;
        this.context = fragment.getActivity();
        setDisplayTopIcon(true);
        // Any item reporting type 5 must be an HmsArticleBean, because convert casts it to that
        // class.
        addItemType(5, R.layout.item_hms_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        super.convert(helper, item);
        if (item.getItemType() == 5){
            HmsArticleBean articleBean = (HmsArticleBean) item;
            LogUtil.i("article",articleBean.getTitle());
            helper.setText(R.id.tv_hms_article_content, articleBean.getTitle());
            ImageView pre = helper.getView(R.id.iv_hms_article_image);
            // A null image URL hides the image view; any non-null URL shows it, since the holder
            // may come from a row that hid it.
            if (articleBean.getImgUrl() != null) {
                helper.getView(R.id.iv_hms_article_image).setVisibility(View.VISIBLE);
                // URLs starting with "http" (which includes https) go to the sized overload with
                // the view's current width and a height of width times 0, which is always 0.
                // Before layout, the width is 0 as well.
                if (articleBean.getImgUrl().startsWith("http")) {
                    LoadImageTools.loadImage(articleBean.getImgUrl(), pre, context, pre.getWidth(), pre.getWidth() * 0);
                } else {
                    LoadImageTools.loadImage(articleBean.getImgUrl(), pre, context);
                }
            } else {
                helper.getView(R.id.iv_hms_article_image).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_hms_article_name,articleBean.getUserName());
            helper.setText(R.id.tv_hms_article_view_count,articleBean.getBrowseNum());
        }

    }


}
