/*
 * Binds search result rows for posts: the title goes through the keyword highlighter, and the
 * author, creation time, view count and avatar are shown, with the avatar as a child click target.
 */
package com.huawei.honorclub.android.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.util.ColorTextUtil;
import com.huawei.honorclub.android.widget.headImageView;

import java.util.List;

public class PartScarchAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    private char[] keywords = new char[0];
    /**
     * Last search term from setKeywords; null until then, and passed as is to the highlight
     * helper.
     */
    private String keyword;
    /**
     * Highlight color, parsed once from a hex string.
     */
    private int color = Color.parseColor("#00B3D4");

    public PartScarchAdapter(int layoutResId,@Nullable List<QuestionBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        // The title comes from ColorTextUtil with the color and the current keyword, so a new
        // keyword changes only rows bound afterwards.
        helper.setText(R.id.tv_title, ColorTextUtil.getHighLightWithWholeKeyWord(color,item.getPostTitle(),
                keyword));
        helper.setText(R.id.tv_name,item.getNickName());

        helper.setText(R.id.tv_time,item.getCreateTime());
        helper.setText(R.id.tv_browseVolume,item.getBrowseNum());
        headImageView headImg = helper.getView(R.id.head_iv);
        // Search rows always hide the sign badge and show only the avatar.
        headImg.setSignViewGone(true);
        headImg.setHeadImagerView(item.getHeadImg());
        helper.addOnClickListener(R.id.head_iv);

    }
    public void setKeywords(String keyword) {
        // keyword must not be null, because toCharArray would throw NullPointerException.
        keywords = keyword.toCharArray();
        this.keyword = keyword;
    }
}
