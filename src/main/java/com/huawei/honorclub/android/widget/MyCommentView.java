/*
 * Displays one comment: its text and its time, both inflated from my_comment_view into this
 * layout. The setters ignore empty input, so they only change text that is given.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;

public class MyCommentView extends LinearLayout {

    private TextView tvContent;
    private TextView tvTime;

    public MyCommentView(Context context) {
        super(context);
        init(context);
    }

    public MyCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout here and returns this view, so the
        // two lookups below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.my_comment_view, this);
        tvContent =  view.findViewById(R.id.item_comment_content);
        tvTime = findViewById(R.id.tv_comment_time);
    }

    /**
     * 设置回复内容
     *
     * @param content
     */
    public void setContent(String content) {
        // A null or empty content leaves the previous text in place, which matters when the view
        // is reused for another item.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * 设置回复时间
     *
     * @param time
     */
    public void setTime(String time){
        if (!TextUtils.isEmpty(time)){
            tvTime.setText(time);
        }
    }

    public TextView getTextViewContent(){
        if (tvContent != null){
            return tvContent;
        }else {
            // The view can be null only when the inflated layout lacks the id, and then callers
            // get this exception instead of a null.
            throw new NullPointerException("Mycommentview tvcontent null pointer");
        }
    }
}
