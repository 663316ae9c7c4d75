/*
 * Reopens a saved draft comment so it can be edited, sent as a reply or saved again. onCreate
 * reads the draft detail and a local-draft flag from the launching intent, puts the draft text
 * into the editor's first block and builds both presenters. Sending goes through
 * PostDetailPresenter.reply, which reports back to reply or sendFailed; saving goes through
 * DraftPresenter.saveDraftComment, which reports back to saveDraft. The back and send paths
 * refresh mContent from the editor via getDraftContent first, while saveAsDraft and
 * saveDraftInLocal use whatever mContent holds at that moment. The many empty methods exist only
 * to satisfy the two view interfaces.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.android.bean.UiSendPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.GuessBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.bean.response_bean.ReplyResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftDeleteBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftSaveBean;
import com.huawei.honorclub.android.forum.presenter.DraftPresenter;
import com.huawei.honorclub.android.forum.presenter.PostDetailPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IDraftView;
import com.huawei.honorclub.android.forum.viewInterface.IPostDetailView;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import java.util.List;

public class DraftCommentEditActivity extends BaseSendPostActivity implements IPostDetailView, IDraftView {
    private NavigationBar mNavigationBar;
    private String mTopicId;
    /**
     * Latest editor text; it changes only when getDraftContent runs and is null before the first
     * read.
     */
    private String mContent;
    private String mDraftPostId;
    private DraftPresenter mDraftPresenter;
    private PostDetailPresenter mPostDetailPresenter;
    private ResponseDraftCommentBean.Detail mDraftCommentDetail;
    /**
     * True when the draft came from on-device storage; after a successful send or server save,
     * that local copy is deleted.
     */
    private boolean isLocal;
    /**
     * Taken from the loaded draft so a draft saved again on the device keeps its first creation
     * time; the current time is used only when this is null.
     */
    private String mCreateTime;

    public DraftCommentEditActivity() {
        mDraftPostId = null;
        mContent = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavigationBar = ((NavigationBar) this.findViewById(R.id.navigationBar));
        mNavigationBar.setTitleText(R.string.comment);
        mNavigationBar.setRightListener(new View.OnClickListener() {
            public void onClick(View v) {
                DraftCommentEditActivity.this.sendComment();
            }
        });
        mNavigationBar.setLeftListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Drops the tap when UiEventUtil reports that too little time has passed since the
                // last allowed one.
                if(!UiEventUtil.isClickTimeAllow()) {
                    return;
                }

                DraftCommentEditActivity.this.getDraftContent();
                // Non-empty text opens the exit dialog; empty text closes the screen at once and
                // saves nothing.
                if(!TextUtils.isEmpty(DraftCommentEditActivity.this.mContent)) {
                    DraftCommentEditActivity.this.showExitDialogMenu();
                } else {
                    DraftCommentEditActivity.this.finish();
                }

            }
        });
        // If no detail arrives, showEmpty runs and neither presenter is built, so the send and
        // save paths rely on this extra being present.
        mDraftCommentDetail = (ResponseDraftCommentBean.Detail) getIntent().getSerializableExtra("draftDetail");
        isLocal = getIntent().getBooleanExtra("isLocalDraft", false);
        if(mDraftCommentDetail != null) {
            mCreateTime = mDraftCommentDetail.getCreateTime();
            // The draft's text goes into the editor's only block.
            mSendTopicContentAdapter.getData().get(0).setContent(mDraftCommentDetail.getPostText());
            mTopicId = mDraftCommentDetail.getTopicId();
            mDraftPostId = mDraftCommentDetail.getDraftPostId();
            mDraftPresenter = new DraftPresenter(this, this);
            // The reply presenter is bound to the draft's own topic, so a sent reply goes to that
            // topic.
            mPostDetailPresenter = new PostDetailPresenter(this, this, String.valueOf(mDraftCommentDetail.getTopicId()));
        } else {
            this.showEmpty();
        }

    }

    @Override
    public void saveAsDraft() {
        // Uses mContent as last read and does not re-read the editor. A null mTopicId becomes the
        // text "null" through String.valueOf.
        RequestDraftCommentBean draftCommentRequest = new RequestDraftCommentBean(String.valueOf(mTopicId), mContent);
        draftCommentRequest.setImgIds(getImgIds());
        draftCommentRequest.setTopicId(String.valueOf(mTopicId));
        draftCommentRequest.setDraftPostId(mDraftPostId);
        mDraftPresenter.saveDraftComment(draftCommentRequest);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the left navigation button, except that empty text falls through to the
        // default back handling instead of finish.
        if(!UiEventUtil.isClickTimeAllow()) {
            return;
        }

        getDraftContent();
        if(!TextUtils.isEmpty(mContent)) {
            showExitDialogMenu();
        } else {
            super.onBackPressed();
        }
    }

    public void showEmpty() {
    }

    public void showContent(PostElementtBean content, boolean showLoading) {
    }

    public void showFollowButton(int status) {
    }

    public void showLike(PostElementtBean like) {
    }

    public void showGuess(List<GuessBean> guessBeans) {
    }

    public void showInitPageComments(List<CommentBean> comments, int listCount) {
    }

    public void showPrevPageComments(List<CommentBean> comments) {
    }

    public void showComments(List<CommentBean> comments) {
    }

    public void showContent(PostElementtBean elementtBean) {
    }

    public void showTitle(PostElementtBean elementtBean) {
    }

    public void showPoster(PostElementtBean elementtBean) {
    }

    public void showMoreComments(List<CommentBean> comments) {
    }

    public void startRefresh() {
    }

    public void stopRefresh() {
    }

    public void showMoreSubComments(PostElementtBean elementtDetailResult) {
    }

    public void like(boolean like) {
    }

    public void bestAnswer(int commentFloor) {
    }

    public void setPraiseSuccess(int praiseNum) {
    }

    public void onDeleteComment(boolean isSuccess) {
    }

    /**
     * Successful send: removes the device copy when the draft was local, then closes; the response
     * and content are not read.
     */
    public void reply(ReplyResponseBean responseBean, String content) {
        if(isLocal) {
            DraftPresenter.deleteDraftCommentInLocal(mDraftCommentDetail);
        }

        this.finish();
    }

    public void subReply(int type, String GUID, String content, int index) {
    }

    public void addHeader() {
    }

    /**
     * Failed send: keeps the text by writing a local draft, then closes whatever that save
     * returns.
     */
    public void sendFailed(int type, String content) {
        this.saveDraftInLocal();
        this.finish();
    }

    public void clearEditText() {
    }

    /**
     * A result code of 0 counts as success and removes any local copy; a null bean or any other
     * code falls back to saving on the device. The screen closes in both cases.
     */
    public void saveDraft(ResponseDraftSaveBean restultBean) {
        this.dismissLoadingDialog();
        if(restultBean != null && restultBean.getResultCode() == 0) {
            this.showToast(R.string.draft_save_success);
            if(isLocal) {
                DraftPresenter.deleteDraftCommentInLocal(mDraftCommentDetail);
            }
        } else {
            this.saveDraftInLocal();
        }

        this.finish();
    }

    private void sendComment() {
        getDraftContent();
        // Empty text, including a lone newline, is refused with a toast; otherwise the reply
        // carries the text, comma-joined image ids, the draft id and the first block's mention
        // ids.
        if(TextUtils.isEmpty(mContent)) {
            this.showToast(this.getString(R.string.cant_send_empty));
        } else {
            mPostDetailPresenter.reply(mContent, getImgIds(), mDraftPostId, mSendTopicContentAdapter.getData().get(0).getMentionUserIds());
        }
    }

    /**
     * Copies the first content entry's description into mContent, and a text of only "\n" is
     * treated as empty. If the list is null or empty, or its first entry is null, mContent keeps
     * its previous value.
     */
    private void getDraftContent() {
        List postContentBeans = this.getPostContext();
        if(postContentBeans != null && postContentBeans.size() > 0) {
            PostContentBean content = (PostContentBean) postContentBeans.get(0);
            if(content != null) {
                mContent = content.getDesc();
                if(!TextUtils.isEmpty(mContent) && mContent.equals("\n")) {
                    mContent = "";
                }
            }
        }

    }

    /**
     * Joins every picture's server image id with commas, then removes the trailing comma: ids 12
     * and 34 give "12,34", and no pictures give "". A null id is written as the text "null".
     */
    private String getImgIds() {
        UiSendPostBean bean = mSendTopicContentAdapter.getData().get(0);
        List<PicFileBean> picFileBeans = bean.getPicFileBeans();
        String imgIds = "";

        for(int i = 0; i < picFileBeans.size(); ++i) {
            String imgId = picFileBeans.get(i).getServerImgId();
            imgIds = imgIds + imgId + ",";
        }

        if(!TextUtils.isEmpty(imgIds)) {
            imgIds = imgIds.substring(0, imgIds.length() - 1);
        }

        return imgIds;
    }

    /**
     * Same joining as getImgIds, applied to server URLs; only the local draft stores these.
     */
    private String getImgUrls() {
        UiSendPostBean bean = mSendTopicContentAdapter.getData().get(0);
        List<PicFileBean> picFileBeans = bean.getPicFileBeans();
        String imgUrls = "";

        for(int i = 0; i < picFileBeans.size(); ++i) {
            String imgUrl = picFileBeans.get(i).getServerUrl();
            imgUrls = imgUrls + imgUrl + ",";
        }

        if(!TextUtils.isEmpty(imgUrls)) {
            imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
        }

        return imgUrls;
    }

    /**
     * Builds a draft detail from the current editor state and returns whether DraftPresenter
     * stored it on the device. The topic subject is read from the loaded draft, so
     * mDraftCommentDetail must be non-null when this runs.
     */
    public boolean saveDraftInLocal() {
        ResponseDraftCommentBean responseDraftCommentBean = new ResponseDraftCommentBean();
        ResponseDraftCommentBean.Detail detail = new ResponseDraftCommentBean.Detail();
        detail.setPostText(mContent);
        detail.setDraftPostId(mDraftPostId);
        detail.setTopicId(mTopicId);
        detail.setImageIds(getImgIds());
        detail.setTopicSubject(mDraftCommentDetail.getTopicSubject());
        detail.setCreateTime(mCreateTime == null?getCreateTime():mCreateTime);
        detail.setImageUrls(getImgUrls());
        return DraftPresenter.saveDraftCommentInLocal(detail);
    }

    private String getCreateTime() {
        return DateUtils.getCurrentDate(System.currentTimeMillis());
    }

    /**
     * The base class's send action follows the same path as the navigation bar's right button.
     */
    @Override
    public void sendTopic() {
        sendComment();
    }

    /**
     * Re-reads the editor and returns true only when the text is empty, a lone newline included;
     * mContent is updated as a side effect.
     */
    @Override
    public boolean shouldFinish() {
        getDraftContent();
        return TextUtils.isEmpty(mContent);
    }

    /**
     * The draft list, query, delete and error callbacks of IDraftView are not used here and do
     * nothing.
     */
    public void getDraftList(List<DraftBean> drafts) {
    }

    public void queryDraftComment(ResponseDraftCommentBean draftCommentBean) {
    }

    public void queryDraftPost(ResponseDraftPostBean draftPostBean) {
    }

    public void deleteDraft(ResponseDraftDeleteBean deleteBean) {
    }

    public void saveDraftError() {
    }

    public void loadError() {
    }

    public void getDraftListError() {
    }

    public void followUserSuccess() {
    }

    public void followUserError() {
    }

    /**
     * No header or footer view is supplied; both methods return null.
     */
    public View initHeaderView() {
        return null;
    }

    public View initFooterView() {
        return null;
    }
}
