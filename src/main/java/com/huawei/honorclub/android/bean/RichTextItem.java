/*
 * Wraps one parsed HTML element from RichTextUtil as a list item, so a multi-type adapter can pick
 * a layout from the element's own type. An image entry and a colour can be attached alongside it.
 */
package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.util.RichTextUtil;

public class RichTextItem implements MultiItemEntity {

    public static final int TYPE_TXT = 0;
    public static final int TYPE_P = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_UNKNOWN = -1;

    public RichTextUtil.HtmlElement htmlElement;
    public CommentBean.ImageVOListBean imageVOListBean;

    /**
     * Stays -1 until setColor is called.
     */
    private int color = -1;

    public RichTextItem(RichTextUtil.HtmlElement htmlElement) {
        this.htmlElement = htmlElement;
    }

    public CommentBean.ImageVOListBean getImageVOListBean() {
        return imageVOListBean;
    }

    public void setImageVOListBean(CommentBean.ImageVOListBean imageVOListBean) {
        this.imageVOListBean = imageVOListBean;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getItemType() {
        // Reads the type from the wrapped element, so htmlElement must be non-null before the
        // adapter asks for it.
        return htmlElement.getType();
    }
}
