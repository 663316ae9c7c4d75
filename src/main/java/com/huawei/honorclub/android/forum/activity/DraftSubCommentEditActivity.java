/*
 * Lets the user edit a saved sub-comment draft, then send it or save it again. onCreate reads the
 * draft detail and a local-storage flag from the intent and fills the emoji edit text with the
 * draft's HTML rendered as spans. It then wires the navigation bar: the right button sends through
 * PostDetailPresenter, while the left button and back ask about saving when the text has changed.
 * A save goes to the server through DraftPresenter, and the saveDraft callback falls back to a
 * local copy when the server does not confirm it. A local draft is deleted once it has been sent,
 * or once the server has stored it. Many IPostDetailView and IDraftView callbacks are left empty
 * because this screen only sends and saves.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftSubCommentBean;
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
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.android.widget.isEmojiEditText;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class DraftSubCommentEditActivity extends BaseActivity implements IPostDetailView, IDraftView {

    /**
     * Taken from the draft detail; the post-detail presenter is only created when this is
     * non-empty.
     */
    private String mTopicId;

    private isEmojiEditText isEmojiEditText;

    private NavigationBar mNavigationBar;

    private PostDetailPresenter mPostDetailPresenter;

    /**
     * The draft being edited, set only when the intent extra really is a
     * ResponseDraftCommentBean.Detail.
     */
    private ResponseDraftCommentBean.Detail mDraftDetail;

    /**
     * Passed to the presenter with every send.
     */
    private List<Integer> mMentionUserIds = new ArrayList<>();

    private DraftPresenter mDraftPresenter;

    /**
     * True when the draft was opened from local storage, so a later send or server save must
     * remove that local copy.
     */
    private boolean isLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_sub_comment_edit);
        mNavigationBar = findViewById(R.id.nb_sub_comment_draft_edit);
        isEmojiEditText = findViewById(R.id.eet_sub_comment_draft_edit);
        mDraftPresenter = new DraftPresenter(this, this);
        initDataFromIntent();
        // The presenter needs the topic id, and the editor can only be filled from an existing
        // draft, so both are handled together.
        if (!TextUtils.isEmpty(mTopicId) && mDraftDetail != null) {
            mPostDetailPresenter = new PostDetailPresenter(this, this, mTopicId);
            setCommentContent(this, mDraftDetail.getPostText());
        }
        mNavigationBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        mNavigationBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompts only when there is unsaved, changed text; otherwise the screen closes at
                // once.
                if (isNeedSaveDraft()) {
                    showExitDialogMenu();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same check as the navigation bar's left button, so the hardware back button
        // behaves the same way.
        if (isNeedSaveDraft()) {
            showExitDialogMenu();
        } else {
            super.onBackPressed();
        }
    }

    private void postComment() {
        // Empty text sends nothing, and the screen stays open.
        if (TextUtils.isEmpty(getCommentContent())) {
            return;
        }
        // The comment type chooses the endpoint: 2 replies to the comment given by superPostId, 3
        // replies to a reply and also needs replyPostId. Any other type does nothing.
        switch (mDraftDetail.getCommentType()) {
            case 2:
                mPostDetailPresenter.subReply(0, mDraftDetail.getSuperPostId(),
                        getCommentContent(), mDraftDetail.getDraftPostId(), mMentionUserIds);
                break;
            case 3:
                // Integer.valueOf throws NumberFormatException if replyPostId is not a decimal
                // integer string.
                mPostDetailPresenter.subSubReply(0, mDraftDetail.getSuperPostId(),
                        "", getCommentContent(), Integer.valueOf(mDraftDetail.getReplyPostId()), mDraftDetail.getDraftPostId(), mMentionUserIds);
                break;
            default:
        }
    }

    @Override
    public void reply(ReplyResponseBean bean, String content) {
    }

    @Override
    public void subReply(int postId, String superId, String content, int draftPostId) {
        // Called by the presenter after the sub-reply. A draft that came from local storage is
        // removed so it is not listed again, and then the screen closes.
        if (isLocal) {
            DraftPresenter.deleteDraftCommentInLocal(mDraftDetail);
        }
        finish();
    }

    @Override
    public void queryDraftPost(ResponseDraftPostBean bean) {

    }

    @Override
    public void queryDraftComment(ResponseDraftCommentBean bean) {
    }

    @Override
    public void saveDraft(ResponseDraftSaveBean bean) {
        dismissLoadingDialog();
        // A result code of 0 means the server stored the draft, so a local copy is no longer
        // needed. A null bean or any other code stores the text locally so the edit is not lost.
        // The screen closes in both cases.
        if (bean != null && bean.getResultCode() == 0) {
            showToast(R.string.draft_save_success);
            if (isLocal) {
                DraftPresenter.deleteDraftCommentInLocal(mDraftDetail);
            }
        } else {
            saveLocalDraft();
        }
        finish();
    }

    @Override
    public void deleteDraft(ResponseDraftDeleteBean bean) {

    }

    @Override
    public void saveDraftError() {

    }

    private boolean isNeedSaveDraft() {
        // Example: original "hi" and current "hi" gives false, and "hello" gives true. Cleared
        // text also gives false, so clearing the editor lets the user leave without a prompt.
        return !TextUtils.isEmpty(getCommentContent()) && !getCommentContent().equals(mDraftDetail.getPostText());
    }

    private void saveDraft() {
        // Carries the topic, super post and reply post ids with the current text. The draftPostId
        // identifies the existing draft. The loading dialog shown here is dismissed in the
        // saveDraft callback.
        RequestDraftSubCommentBean requestBean = new RequestDraftSubCommentBean(mDraftDetail.getTopicId(), mDraftDetail.getSuperPostId(), mDraftDetail.getReplyPostId(), getCommentContent());
        requestBean.setDraftPostId(mDraftDetail.getDraftPostId());
        showLoadingDialog();
        mDraftPresenter.saveSubCommentDraft(requestBean);
    }

    private void saveLocalDraft() {
        // Overwrites the in-memory draft text before it is stored, so the local copy holds the
        // edited text.
        mDraftDetail.setPostText(getCommentContent());
        DraftPresenter.saveDraftCommentInLocal(mDraftDetail);
    }

    @Override
    public void getDraftListError() {

    }

    @Override
    public void getDraftList(List<DraftBean> beanList) {
    }

    private void initDataFromIntent() {
        // The instanceof check also rejects a missing extra, because null is never an instance.
        if (getIntent().getSerializableExtra("draftDetail") instanceof ResponseDraftCommentBean.Detail) {
            mDraftDetail = (ResponseDraftCommentBean.Detail) getIntent().getSerializableExtra("draftDetail");
        }
        if (mDraftDetail != null) {
            mTopicId = mDraftDetail.getTopicId();
        }
        // The draft list sends the flag as a boolean extra.
        isLocal = getIntent().getBooleanExtra("isLocalDraft", false);
    }

    private void setCommentContent(Context context, String text) {
        // Emoji img tags resolve to drawables from EmojiManager. Any other image gets a
        // BitmapDrawable with no bitmap, so it takes no space in the text.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                if (RichTextUtil.isEmojiImage(source)) {
                    source = RichTextUtil.getEmojiName(source);
                    drawable = EmojiManager.getInstance(context).getEmojiByName(source);
                    if (drawable != null) {
                        // A square as wide as the text size keeps emoji in line with the letters.
                        drawable.setBounds(0, 0, (int) isEmojiEditText.getTextSize(), (int) isEmojiEditText.getTextSize());
                    }
                } else {
                    drawable = new BitmapDrawable(context.getResources(), (Bitmap) null);
                }
                return drawable;
            }
        };
        isEmojiEditText.setOnTouchListener(null);
        // The draft text is passed through HtmlParser before Html.fromHtml turns it into spans.
        text = HtmlParser.replaceHtmlString(text);
        isEmojiEditText.setText(Html.fromHtml(text, imageGetter, null));
    }

    private void showExitDialogMenu() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.menu_exit_send_post, null);
        ListView listView = view.findViewById(R.id.lv_menu_send_post_draft);
        // The order of these items must match the click positions below: 0 saves, 1 discards, 2
        // cancels.
        final String[] menuItems = new String[]{getString(R.string.draft_save), getString(R.string.draft_not_save), getString(R.string.cancel_in_modifyDialog)};
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                R.layout.menu_item_send_post_draft, R.id.tv_menu_item_draft, menuItems) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses a recycled row when the list offers one; it only inflates when there is
                // none.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_send_post_draft, null);
                }
                TextView tv = convertView.findViewById(R.id.tv_menu_item_draft);
                tv.setText(menuItems[position]);
                // The discard item at position 1 is drawn red; the others are black.
                if (position == 1) {
                    tv.setTextColor(Color.RED);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The sheet stays open here; the activity finishes in the saveDraft
                        // callback after the server answers.
                        saveDraft();
                        break;
                    case 1:
                        // Leaves without saving, and the stored draft is not touched.
                        finish();
                        break;
                    case 2:
                        bottomSheetDialog.dismiss();
                        break;
                    default:
                }
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }

    private String getCommentContent() {
        // Returns the editor's characters without HTML markup; this string is what gets sent,
        // saved and compared.
        return isEmojiEditText.getText().toString();
    }

    @Override
    public void clearEditText() {

    }

    @Override
    public void showLike(PostElementtBean element) {

    }

    @Override
    public void like(boolean likeEachOther) {

    }

    @Override
    public void showContent(PostElementtBean element) {

    }

    @Override
    public void showContent(PostElementtBean element, boolean isPost) {

    }

    @Override
    public void showGuess(List<GuessBean> list) {

    }

    @Override
    public void showMoreSubComments(PostElementtBean element) {

    }

    @Override
    public void showFollowButton(int followStatus) {

    }

    @Override
    public void followUserSuccess() {

    }

    @Override
    public void followUserError() {

    }

    @Override
    public void showTitle(PostElementtBean element) {

    }

    @Override
    public void showPoster(PostElementtBean elementt) {

    }

    @Override
    public void addHeader() {

    }

    @Override
    public void showComments(List<CommentBean> beanList) {

    }

    @Override
    public void showInitPageComments(List<CommentBean> beanList, int pages) {

    }

    @Override
    public void showMoreComments(List<CommentBean> beanList) {

    }

    @Override
    public void showPrevPageComments(List<CommentBean> beanList) {

    }

    @Override
    public void sendFailed(int code, String message) {

    }

    @Override
    public void onDeleteComment(boolean result) {

    }

    @Override
    public void setPraiseSuccess(int position) {

    }

    @Override
    public void bestAnswer(int type) {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void showEmpty() {

    }
}
