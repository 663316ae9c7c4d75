/*
 * Single callback that takes the request bean together with a Post.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.request_bean.RequestSubPostBean;

public interface ISubPostInterface {
    //发帖接口
    void requestSubPost(RequestSubPostBean requestSubPostBean, Post gmsPost);
}
