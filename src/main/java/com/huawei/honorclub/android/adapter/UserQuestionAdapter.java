/*
 * Binds a user's questions as rows showing the creation time and the title. The title is cleaned
 * by HtmlParser and parsed as HTML. When the question carries stamp images, ImageSpanUtil then
 * adds them to the title view, so that call runs after the title text is set.
 */
package com.huawei.honorclub.android.adapter;

import android.text.Html;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.android.util.ImageSpanUtil;

import java.util.List;

public class UserQuestionAdapter extends BaseQuickAdapter<SimplePostBean, BaseViewHolder> {


    public UserQuestionAdapter(@Nullable List<SimplePostBean> data) {
        super(R.layout.itemview_user_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimplePostBean item) {
        helper.setText(R.id.textView_userQuestions_time, item.getCreateTime());

        TextView titleView = helper.getView(R.id.textView_userQuestions_title);
        titleView.setText(Html.fromHtml(HtmlParser.replaceHtmlString(item.getTitle())));

        PostBean.TopicStampVOBean stampVO = item.getTopicStampVO();

        // A null stamp object, a null image list or an empty list leaves the plain title.
        if (stampVO != null && stampVO.getSgin_imgs() != null && stampVO.getSgin_imgs().size() > 0) {
            // mContext here is the base adapter's context field.
            ImageSpanUtil.TransformImageSpan(mContext, titleView, stampVO.getSgin_imgs());
        }
    }
}
