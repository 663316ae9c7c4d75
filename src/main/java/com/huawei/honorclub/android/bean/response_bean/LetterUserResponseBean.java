/*
 * Read-only response carrying letter users and a total given as text; the total is stored apart
 * from the list and is not computed from it.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.LetterUserBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class LetterUserResponseBean extends BaseResponseBean {
    private String total;
    private List<LetterUserBean> letterUsers;

    public List<LetterUserBean> getLetterUsers() {
        return letterUsers;
    }

    public String getTotal() {
        return total;
    }
}
