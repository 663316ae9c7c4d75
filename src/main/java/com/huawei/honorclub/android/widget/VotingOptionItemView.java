/*
 * A vote option row inflated from its own layout, holding option text and a delete image.
 * setContent ignores empty strings. getTextViewContent and getIvImage expose the two child views
 * for callers to work with directly. setVisiableImage toggles the delete image.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;

/**
 * @describe 此类的功能: 投票选项View
 */
public class VotingOptionItemView extends LinearLayout {

    private TextView tvContent;//投票选项内容
    private ImageView ivImage;

    public VotingOptionItemView(Context context) {
        super(context);
        init(context);
    }

    public VotingOptionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VotingOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.voting_option_item_view, this);
        // inflate with this as the root returns this, so view.findViewById and findViewById search
        // the same tree.
        tvContent = view.findViewById(R.id.editText_option);
        ivImage = findViewById(R.id.iv_delete_option);
    }

    public void setContent(String content) {
        // A null or empty string leaves the current text as it is instead of clearing it.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * 获取TextView对象
     */
    public TextView getTextViewContent() {
        if (tvContent == null) {
            // The explicit NullPointerException only happens when the layout has no view with that
            // id.
            throw new NullPointerException("VotingOptionItemView tvcontent null pointer");
        }
        return tvContent;
    }

    /**
     * 设置显示隐藏图片
     */
    public void setVisiableImage(boolean flag) {
        // true hides the image (GONE) and false shows it.
        if (flag) {
            ivImage.setVisibility(GONE);
        } else {
            ivImage.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取图片删除按钮
     */
    public ImageView getIvImage() {
        return ivImage;
    }
}
