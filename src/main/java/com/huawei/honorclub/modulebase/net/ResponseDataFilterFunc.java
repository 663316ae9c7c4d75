/*
 * Filters parsed server responses. A response passes through when its result code is 0 or its
 * description is exactly "成功". Any other response is turned into a ServerException carrying the
 * code and description, the type NetExceptionHandlerFunc classifies.
 */
package com.huawei.honorclub.modulebase.net;

import android.text.TextUtils;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.exception.ServerException;

import io.reactivex.functions.Function;

public class ResponseDataFilterFunc implements Function<BaseResponseBean, BaseResponseBean> {

    @Override
    public BaseResponseBean apply(BaseResponseBean baseResponseBean) {
        int code = baseResponseBean.getResultCode();
        // A null description is replaced with "" so the equals check below cannot fail on null.
        if (TextUtils.isEmpty(baseResponseBean.getResultDesc())) {
            baseResponseBean.setResultDesc("");
        }
        if (code == 0) {

            return baseResponseBean;
        }else if (!baseResponseBean.getResultDesc().equals("成功")) {//返回码和描述都不是成功

            // Example: code 5 with an empty description throws ServerException(5, "").
            throw new ServerException(code, baseResponseBean.getResultDesc());
        } else {
            return baseResponseBean;
        }
    }
}
