/*
 * Callbacks for a personal page: the MyInfoBean, a MessageNumBean, and failures that carry the
 * Throwable.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.MyInfoBean;

public interface IPersonalView {
    void getMyInfo(MyInfoBean myInfoBean);

    void getMessageNum(MessageNumBean myInfoBean);

    void errorView(Throwable e);
}
