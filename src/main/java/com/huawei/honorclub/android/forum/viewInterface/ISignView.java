/*
 * Callbacks for a sign action: the sign result, the sign configuration list, and two failures, one
 * general and one for network errors.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.SignBean;
import com.huawei.honorclub.android.bean.SignConfigBean;

import java.util.List;

public interface ISignView {
    void signResult(SignBean sign);

    void getSignConfig(List<SignConfigBean> signConfigBeans);

    void errorView();

    void netError();
}
