/*
 * Adds a read-only draftTopicId string to the common BaseResponseBean fields. It stays null when
 * the response does not provide it.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class ResponseDraftSaveBean extends BaseResponseBean {

	private String draftTopicId;
	
	public String getDraftTopicId() {
		return draftTopicId;
	}
	
}
