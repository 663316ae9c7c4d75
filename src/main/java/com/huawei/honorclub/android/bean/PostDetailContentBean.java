/*
 * Wraps one HtmlElement parsed by RichTextUtil, with an optional image record set separately.
 * getItemType reads htmlElement on every call, so building the bean with a null element makes
 * getItemType throw NullPointerException.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.util.RichTextUtil;

/**
 * @Description : 帖子的text img 转 bean
 */
public class PostDetailContentBean {

    /**
     * Fixed values from -1 to 3; getItemType passes on whatever the element reports, with no
     * mapping to these constants in this class.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_TXT = 0;
    public static final int TYPE_P = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_VIDEO = 3;

    public PostElementtBean.ImageVOListBean getImageVOListBean() {
        return imageVOListBean;
    }

    public void setImageVOListBean(PostElementtBean.ImageVOListBean imageVOListBean) {
        this.imageVOListBean = imageVOListBean;
    }


    /**
     * Public and also reachable through its accessors; the constructor leaves it null.
     */
    public PostElementtBean.ImageVOListBean imageVOListBean;
    public RichTextUtil.HtmlElement htmlElement;

    public PostDetailContentBean(RichTextUtil.HtmlElement htmlElement){
        this.htmlElement = htmlElement;
    }

    public int getItemType(){
        return htmlElement.getType();
    }
}
