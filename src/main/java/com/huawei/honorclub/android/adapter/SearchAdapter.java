/*
 * Shows question search results as one text line each. A topic title is rendered from HTML as it
 * is. Without one, the post title is shown with the whole keyword highlighted in the adapter's
 * color.
 */
package com.huawei.honorclub.android.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.util.ColorTextUtil;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    private char[] keywords = new char[0];
    private int color = Color.parseColor("#00B3D4");
    private String keyword = "";

    public SearchAdapter(@Nullable List<QuestionBean> data) {
        super(R.layout.itemview_search_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {

        TextView textView = (TextView) helper.getView(R.id.textView_search_content);

        // The topic title is used whenever it is non-null, even when empty.
        if (item.getTopicTitle() != null) {
            textView.setText(Html.fromHtml(item.getTopicTitle()));
        } else {
            textView.setText(ColorTextUtil.getHighLightWithWholeKeyWord(color, item.getPostTitle(), keyword));
        }

    }

    /**
     * Stores the keyword for later binds only, so rows already shown keep their old highlighting
     * until rebound. kw must not be null.
     */
    public void setKeywords(String kw) {
        keywords = kw.toCharArray();
        keyword = kw;
    }
}
