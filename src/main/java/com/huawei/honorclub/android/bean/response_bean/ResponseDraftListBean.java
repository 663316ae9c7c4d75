/*
 * Carries a total count and a list of DraftBean entries. total is a separate field and is not
 * derived from the list's size.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class ResponseDraftListBean extends BaseResponseBean{
	
	private int total;
	private List<DraftBean> resultList;
	
	public int getTotal() {
		return total;
	}
	public List<DraftBean> getResultList() {
		return resultList;
	}
	
	
}
