/*
 * Callbacks for a forum section info page: its ProclamationBean and a list of MederatorBean
 * entries.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.MederatorBean;
import com.huawei.honorclub.android.bean.ProclamationBean;

import java.util.List;

public interface IPartInfolView {
    void showParInfo(ProclamationBean proclamation);

    void showMederator(List<MederatorBean> mederatorBeans);
}
