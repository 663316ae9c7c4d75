/*
 * Adds two read-only int counters to the base response. Both default to 0 when the response does
 * not fill them.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class ResponseDraftDeleteBean extends BaseResponseBean{
	
	/**
	 * summary: success 删除成功的条数, fail 删除失败的条数
	 */
	private int success;
	private int fail;
	
	public int getSuccess() {
		return success;
	}
	public int getFail() {
		return fail;
	}
	
}
