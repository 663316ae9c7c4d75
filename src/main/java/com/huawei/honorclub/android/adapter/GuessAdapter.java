/*
 * Binds suggested topics: a title built by running the subject through
 * HtmlParser.replaceHtmlString and then Html.fromHtml, the author name, and a plural-aware reply
 * count after " · ". The separator below a row is hidden only at adapter position 2.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.RandomTopic;
import com.huawei.honorclub.android.util.HtmlParser;

import java.util.List;

public class GuessAdapter extends BaseQuickAdapter<RandomTopic, BaseViewHolder> {

        private Context mContext;

        public GuessAdapter(int layoutResId, @Nullable List<RandomTopic> data, Context context) {
                super(layoutResId, data);
                this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, RandomTopic item) {
                View sep = helper.getView(R.id.sep);
                // Adapter position 2 is the third adapter position; every other position shows the
                // separator, which is reset on each bind for reused holders.
                if (helper.getAdapterPosition() == 2) {
                      sep.setVisibility(View.GONE);
                } else {
                      sep.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.textView_post_title, Html.fromHtml(HtmlParser.replaceHtmlString(item.getSubject())));
                helper.setText(R.id.tv_UserName, item.getUserName());
                TextView replyNumTv = helper.getView(R.id.tv_userGroup);
                // The total replies string is parsed twice: once to choose the plural form and
                // once as the format argument. A null or non-numeric value throws
                // NumberFormatException; "1" and "5" pick the locale's forms for one and many.
                String replyStr =  mContext.getResources().getQuantityString(R.plurals.comment, Integer.parseInt(item.getTotalReplies()), Integer.parseInt(item.getTotalReplies()));
                replyNumTv.setText(" · " + replyStr);
        }
}
