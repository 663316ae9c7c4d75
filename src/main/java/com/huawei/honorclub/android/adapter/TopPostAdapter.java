/*
 * Binds pinned posts as single text rows, each a "top" marker image followed by the post title.
 */
package com.huawei.honorclub.android.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.util.SpannableStringUtils;

import java.util.List;

public class TopPostAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {

    public TopPostAdapter(@Nullable List<PostBean> data) {
        super(R.layout.itemview_top_post, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {

        TextView textView = helper.getView(R.id.textView_topPost_content);

        // SpannableStringUtils attaches the top drawable to the segment appended just before
        // setResourceId, loading it with the view's context. The title comes next, after a space
        // that keeps it apart from the image.
        helper.setText(R.id.textView_topPost_content,
                SpannableStringUtils.getBuilder("")
                        .append("1")
                        .setContext(textView.getContext())
                        .setResourceId(R.drawable.top)
                        .append(" " + item.getTitle())
                        .create()
        );
    }

}
