/*
 * Screen for composing or editing a photo post on top of BaseSendPostActivity's header, footer and
 * content adapter. The title field comes from initHeaderView, and initContentView uses it, so the
 * header must exist before initContentView runs. The presenter loads the sub-forum list, and
 * showSubForums turns it into selectable tag chips whose choice is kept in selectSubForum.
 * sendTopic checks the title, body HTML, sub-forum and that there is at least one picture, then
 * hands a request bean to the presenter. The presenter's result callbacks either close the screen
 * or re-enable the send button.
 */
package com.huawei.honorclub.android.forum.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.UiSendPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.forum.Contract.SendTopicContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.forum.presenter.SendTopicPresenter;
import com.huawei.honorclub.android.util.EditTextUtil;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.isEmojiEditText;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;

import java.util.List;

/**
 * 发图帖
 */
@ModelPanel(needLogin = true)
public class SendPhotoPostActivity extends BaseSendPostActivity implements SendTopicContract.View, SubForumContract.View {
    private isEmojiEditText editTextTitle;
    private SendTopicPresenter sendTopicPresenter;
    private FlowLayout flowLayout;
    /**
     * Sub-forum chip the user tapped, or the one preselected in edit mode because it matches
     * tagsId. When set, it overrides the default that getSubForumId derives from footer
     * visibility.
     */
    private SubForums selectSubForum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();

        sendTopicPresenter = new SendTopicPresenter(this, this, this);


        // The answer arrives in showSubForums, which also decides the footer visibility that
        // getSubForumId later reads.
        sendTopicPresenter.getSubForums("", "1");

        // Only read when sendTopic builds the RequestSendTopicBean.
        topicType = "17";

        // Lets the content adapter accept up to 100 images.
        mSendTopicContentAdapter.setImageSelectMax(100);
    }

    private void initContentView() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // Falls back to the snapshot string when the caller passes no title or an empty one.
            title = getString(R.string.snapshot);
        }

        //拍照进入时，手动添加已拍摄的图片
        boolean takePhoto = getIntent().getBooleanExtra("takePhoto", false);
        if (takePhoto) {
            List<UiSendPostBean> uiSendPostBeans = mSendTopicContentAdapter.getData();
            // Points updateImgsPosition at the last adapter item so the photo taken on entry lands
            // in that item's picture list. This assumes the adapter already holds at least one
            // item.
            updateImgsPosition = mSendTopicContentAdapter.getData().size() - 1;
            takePhoto(true, uiSendPostBeans.get(uiSendPostBeans.size() - 1).getPicFileBeans());
        }


        //编辑模式下回填标题
        if (isEdit) {
            // The EnterContent extra is HTML, so it is converted to styled text before it fills
            // the title.
            editTextTitle.setText(Html.fromHtml(getIntent().getStringExtra("EnterContent")));
        }

        navigationBar.setTitleText(title);


        editTextTitle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the title can scroll vertically, the parent is told not to intercept
                // touches so the title scrolls instead of the surrounding list. Returning false
                // still lets the EditText handle the event itself.
                if ((v.getId() == R.id.editText_sendPost_title) && (EditTextUtil.canVerticalScroll(editTextTitle))) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    @Override
    public View initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.headerview_sendpost_normal, null);
        //隐藏子论坛选择spinner的父布局
        headerView.findViewById(R.id.ll_sendPost_spinnerParent).setVisibility(View.GONE);
        editTextTitle = headerView.findViewById(R.id.editText_sendPost_title);

        editTextTitle.setInputFilter(mTitleInputFilter);
        // Caps the title at 150 characters.
        editTextTitle.setInputFilter(new InputFilter.LengthFilter(150));
        editTextTitle.setTextColor(Color.BLACK);

        return headerView;
    }

    private String getSubForumId() {
        String subForumId;
        // Example: if sub-forums exist (footer visible) and none is picked, the id is "" and
        // sendTopic asks the user to choose a tag. With the footer hidden it is "0". A selected
        // chip replaces either value.
        if (footerView.getVisibility() == View.VISIBLE) {
            subForumId = "";
        } else {
            subForumId = "0";
        }
        if (selectSubForum != null) {
            subForumId = selectSubForum.getSubForumsId();
        }
        return subForumId;
    }

    @Override
    public View initFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_sendpost_normal, null);
        flowLayout = footerView.findViewById(R.id.flowLayout_sendPost_category);
        return footerView;
    }

    @Override
    public void sendTopic() {
        // Ignores taps that come too soon after the previous one, so one press cannot send twice.
        if (!UiEventUtil.isClickTimeAllow()) {
            return;
        }
        String title = editTextTitle.getText().toString();
        // The length check below runs on the escaped title, while title1 is the trimmed copy used
        // for the blank check.
        title = StringUtils.escapeReplace(title);
        String title1 = title.trim();
        if (TextUtils.isEmpty(title) || (title != null && title.length() < 5)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        // Catches titles that pass the length check but are only whitespace. For example, five
        // spaces have length 5 but trim to empty.
        if (TextUtils.isEmpty(title1)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }

        String topicHtmlString = getTopicHtmlString();
        // Body HTML shorter than 12 characters is rejected, reusing the same at-least-5 title
        // message.
        if (TextUtils.isEmpty(topicHtmlString) || (topicHtmlString != null && topicHtmlString.length() < 12)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }

        String subForumId = getSubForumId();

        if (TextUtils.isEmpty(subForumId)) {
            showToast(getString(R.string.choose_tag));
            return;
        }

        RequestSendTopicBean requestSendTopicBean = new RequestSendTopicBean(HwAccountManager.getInstance().getUserId(),
                topicType, title, topicHtmlString);
        requestSendTopicBean.setSubForumId(subForumId);
        // Mentioned users are attached only when there are any.
        if (!mMentionUserIds.isEmpty()) {
            requestSendTopicBean.setMentionUsers(mMentionUserIds);
        }
        // At least one picture is required. The loading dialog and the disabled send button stay
        // until onSendTopicResult or onEditTopicResult runs. Edits also carry the existing topicId
        // and go through editTopic instead of sendTopic.
        if (mSendTopicContentAdapter.isContainsPic()) {
            showLoadingDialog();
            navigationBar.setRightButtonEnable(false);
            if (isEdit) {
                requestSendTopicBean.setTopicId(topicId);
                sendTopicPresenter.editTopic(requestSendTopicBean);
            } else {
                sendTopicPresenter.sendTopic(requestSendTopicBean);
            }
        } else {
            showToast(String.format(getString(R.string.at_least_one_pic), 1));
        }
    }

    @Override
    public boolean shouldFinish() {
        // Returns true, letting the screen close, only when the title is empty and every content
        // item has neither image URLs nor a description. Otherwise it shows the exit dialog and
        // returns false.
        boolean flag = true;
        for (int i = 0; i < getPostContext().size(); i++) {
            if (!TextUtils.isEmpty(((PostContentBean) getPostContext().get(i)).getImageUrls()) ||
                    !TextUtils.isEmpty(((PostContentBean) getPostContext().get(i)).getDesc())) {
                flag = false;
                break;
            }
        }
        if (!TextUtils.isEmpty(editTextTitle.getText().toString()) || !flag) {
            showExitDialogMenu();
            return false;
        }
        return true;
    }

    @Override
    public void onSendTopicResult(SendTopicResponseBean sendTopicResponseBean) {
        dismissLoadingDialog();
        // Success is judged solely by a non-empty topicId in the response. The new post's detail
        // screen opens and this screen finishes.
        if (!TextUtils.isEmpty(sendTopicResponseBean.getTopicId())) {
            showToast(getString(R.string.post_success));
            startActivity(PostDetailActivity.getIntent(SendPhotoPostActivity.this, sendTopicResponseBean.getTopicId()));
            finish();
        } else {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }
    }

    @Override
    public void saveAsDraft() {

    }

    @Override
    public void onEditTopicResult(boolean result) {
        dismissLoadingDialog();
        if (result) {
            // Reports result code 1 to the caller so it knows the edit was saved.
            setResult(1);
            finish();
        } else {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }
    }

    @Override
    public void showSubForums(List<SubForums> subForumBeans) {
        dismissLoadingDialog();
        //子论坛没有，隐藏子论坛选择控件
        if (subForumBeans == null || subForumBeans.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            // Clears earlier chips so a repeated call does not add duplicates.
            flowLayout.removeAllViews();

            for (int i = 0; i < subForumBeans.size(); i++) {
                TextView textView = new TextView(this);
                final SubForums subForum = subForumBeans.get(i);
                textView.setText(subForum.getName());
                // Padding and margin are given in dp and converted to pixels for the current
                // screen density.
                textView.setPadding(DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7));
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.lightTextColor));
                textView.setBackgroundResource(R.drawable.edittext_title_back);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 6), 0);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: every chip is first restored to the unselected look,
                        // then the tapped one is highlighted and remembered. The cast holds
                        // because this method only adds TextViews to flowLayout.
                        for (int i = 0; i < flowLayout.getChildCount(); i++) {
                            TextView childAt = (TextView) flowLayout.getChildAt(i);
                            childAt.setBackgroundResource(R.drawable.edittext_title_back);
                            childAt.setTextColor(getResources().getColor(R.color.lightTextColor));
                        }
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.category_blue_back);
                        selectSubForum = subForum;
                    }
                });
                //编辑时，与原子论坛相同则选中并高亮
                if (isEdit) {
                    if (!TextUtils.isEmpty(tagsId) && tagsId.equals(subForum.getSubForumsId())) {
                        // Preselecting here means an edit sent without tapping any chip keeps the
                        // post's original sub-forum.
                        selectSubForum = subForum;

                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.category_blue_back);
                    }
                }

                flowLayout.addView(textView, layoutParams);
            }
        }
    }

    @Override
    public void picCancel(PicFileBean picFileBean) {
        // Only delegates to the base class's picture-removal handling.
        super.picCancel(picFileBean);
    }
}
