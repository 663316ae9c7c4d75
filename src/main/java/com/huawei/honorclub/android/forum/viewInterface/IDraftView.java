/*
 * Callbacks for draft handling: the draft list, plus the response beans for querying a comment
 * draft or a post draft, for deleting and for saving.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftDeleteBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftSaveBean;

import java.util.List;

public interface IDraftView {
    void getDraftList(List<DraftBean> drafts);

    void queryDraftComment(ResponseDraftCommentBean draftCommentBean);

    void queryDraftPost(ResponseDraftPostBean draftPostBean);

    void deleteDraft(ResponseDraftDeleteBean deleteBean);

    void saveDraft(ResponseDraftSaveBean saveBean);

    /**
     * Save failures have their own callback, apart from loadError and getDraftListError.
     */
    void saveDraftError();

    void loadError();

    void getDraftListError();
}
