/*
 * Builds the screen for composing or editing a voting topic: a header with a title field and two
 * chained pickers (category, then a forum inside it), and a footer that holds the voting options
 * and a row of sub-forum tags. On create it asks for all categories, and when topicId is set it
 * also loads the existing topic so the title, body and ballot can be filled in. Picking a category
 * rebuilds the forum list, and picking a forum requests that forum's sub-forums for the footer.
 * Sending checks category, section, title, body and tag in that order, then hands a request to the
 * presenter, whose callbacks close the screen on success. The steps share currentCategory,
 * currentForum, categoryId, forumId and selectSubForum.
 */
package com.huawei.honorclub.android.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.RandomTopic;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.UiSendPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.response_bean.PostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SubPostResponseBean;
import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.ForumContract;
import com.huawei.honorclub.android.forum.Contract.SendTopicContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.forum.Contract.TopicDetailContract;
import com.huawei.honorclub.android.forum.presenter.ForumPagePresenter;
import com.huawei.honorclub.android.forum.presenter.SendTopicPresenter;
import com.huawei.honorclub.android.forum.presenter.TopicDetailPresenter;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.android.util.TopicContentParser;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;
import com.huawei.honorclub.android.widget.SelectPopupWindow;
import com.huawei.honorclub.android.widget.SendVotingFooterView;
import com.huawei.honorclub.android.widget.isEmojiEditText;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布投票帖
 */
@ModelPanel(needLogin = true)
public class SendVotingPostActivity extends BaseSendPostActivity implements SendTopicContract.View,
        SubForumContract.View, ForumContract.View, TopicDetailContract.View {
    /**
     * Built in initFooterView. getSubForumId also reads its visibility to pick the default
     * sub-forum id.
     */
    private SendVotingFooterView footerView;

    //new Spinner 样式
    private TextView spinnerLanmu, spinnerPart;
    /**
     * Parent row of both pickers. It is hidden when the category reply is empty, and setupCategory
     * and setupForum only show a preselected value while it is visible.
     */
    private View llSpinnerParent;
    private View rlPart;
    /**
     * Both adapters wrap lanmuList and partList themselves, so clearing and refilling those lists
     * followed by notifyDataSetChanged updates the popups.
     */
    private SpinnerStringAdapter lanmuAdapter, partAdapter;
    private int lanmuPosition = 0;
    private int partPosition = 0;
    private SendTopicPresenter sendTopicPresenter;
    private ForumPagePresenter forumPagePresenter;
    private ArrayList<String> lanmuList = new ArrayList<>();
    private ArrayList<String> partList = new ArrayList<>();
    /**
     * Indexes line up with lanmuList, because the category popup's selected position is used
     * directly on this list.
     */
    private List<Category> categoryList = new ArrayList<>();
    /**
     * When true, the title is prefilled from activity_name, and a successful send or edit returns
     * a result to the caller instead of opening the detail page.
     */
    private boolean isPostDetail = false;//当前是否是从帖子详情页来的
    private String activity_name;
    private ImageView ivSpinnerSection;
    private isEmojiEditText editTextTitle;
    //选择完成后的category和forum
    private Category currentCategory = null;
    private Forum currentForum = null;
    private SubForums selectSubForum = null;

    //投票接口
    private TopicDetailPresenter topicDetailPresenter;
    private TopicDetail topicDetail = null;//如果是编辑投票贴\其中的投票数据用这个替换
    //防止重复提交
    private boolean isSubmitFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // editTextTitle is assigned only in initHeaderView and is used just below, so the header
        // must exist by the time this call returns.
        super.onCreate(savedInstanceState);
        // The same type value "3" is passed when building the request in sendTopic.
        topicType = "3";
        // Its results come back through onSendTopicResult, onEditTopicResult and showSubForums.
        sendTopicPresenter = new SendTopicPresenter(this, this, this);
        forumPagePresenter = new ForumPagePresenter(this, this);
        isPostDetail = getIntent().getBooleanExtra("isPostDetail", false);
        if (isPostDetail) {
            activity_name = getIntent().getStringExtra("activity_name");
            if (!TextUtils.isEmpty(activity_name)) {
                // For example, an activity_name of Summer gives the title "#Summer#".
                String temp = "#" + activity_name + "#";
                editTextTitle.setText(temp);
            }
        }
        // Runs after the hashtag title is set. It only overwrites the title when isPostDetail is
        // false, so the "#name#" text is kept.
        initContentView();
        //判断是否是编辑投票帖，如果是需要调获取帖子接口
        if (!TextUtils.isEmpty(topicId)) {
            topicDetailPresenter = new TopicDetailPresenter(this, this, topicId);
            topicDetailPresenter.getTopicDetail();
            forumPagePresenter.getAllForum("1");
        } else {
            forumPagePresenter.getAllForum("1");
        }
    }

    /**
     * 初始化navigation
     * 获取EnterContent的内容
     */
    private void initContentView() {
        Intent localIntent = getIntent();
        String str = localIntent.getStringExtra("title");
        // A missing title extra becomes an empty string, so the navigation bar gets no null text.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitleText(str);
        //获取草稿箱的内容
        String enter_content = "";
        // Outside edit mode the text stays empty, so the title gets empty HTML.
        if (isEdit) {
            enter_content = getIntent().getStringExtra("EnterContent");
        }
        String html = HtmlParser.replaceHtmlString(enter_content);
        if (!isPostDetail) {
            editTextTitle.setText(Html.fromHtml(html));
        }
    }

    /**
     * subForumsId必传，调用sendPost时需要赋值子论坛id，String.
     */
    private String getSubForumId() {
        // With no tag chosen, this returns "" when the footer is visible, which makes sendTopic
        // ask for a tag. It returns "0" when the footer is hidden, and the post is then sent
        // without a tag. It also refreshes selectSubForum from the footer before reading it.
        String defaultId = "";
        if (footerView.getVisibility() == View.VISIBLE) {
            defaultId = "";
        } else {
            defaultId = "0";
        }
        selectSubForum = footerView.getSelectSubForums();
        return selectSubForum != null ? selectSubForum.getSubForumsId() : defaultId;
    }

    /**
     * 业务处理(headerView)
     */
    @Override
    public View initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.headerview_sendpost_normal, null);
        spinnerLanmu = headerView.findViewById(R.id.spinner_sendPost_lanmu);
        spinnerPart = headerView.findViewById(R.id.spinner_sendPost_part);
        rlPart = headerView.findViewById(R.id.rl_sendPost_part);
        llSpinnerParent = headerView.findViewById(R.id.ll_sendPost_spinnerParent);
        editTextTitle = headerView.findViewById(R.id.editText_sendPost_title);
        editTextTitle.setInputFilter(mTitleInputFilter);
        editTextTitle.setInputFilter(new InputFilter.LengthFilter(150));
        editTextTitle.setTextColor(getResources().getColor(R.color.mainTextColor));
        // Created before any category data exists. showAllForum fills the shared lists later.
        lanmuAdapter = new SpinnerStringAdapter(lanmuList, this);
        partAdapter = new SpinnerStringAdapter(partList, this);
        ivSpinnerSection = headerView.findViewById(R.id.iv_spinner_section);
        //选择栏目
        spinnerLanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens at the spinner's left edge, 2 dp below its bottom. Its width is
                // half of the screen width minus 100 px; for example, a 1080 px screen gives (1080
                // - 100) / 2 = 490 px.
                int[] spinnerXY = new int[2];
                spinnerLanmu.getLocationOnScreen(spinnerXY);
                int x_lanmu = spinnerXY[0];
                int y_lanmu = spinnerXY[1];
                int height_lanmu = spinnerLanmu.getHeight();
                SelectPopupWindow lanmuLayoutWindow = new SelectPopupWindow(SendVotingPostActivity.this);
                lanmuLayoutWindow.setAdapter(lanmuAdapter);
                lanmuLayoutWindow.setWidth((ScreenUtils.getScreenWidth(SendVotingPostActivity.this) - 100) / 2);
                lanmuLayoutWindow.setMaxHeight();
                lanmuLayoutWindow.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        x_lanmu,
                        y_lanmu + height_lanmu + DensityUtil.dip2px(SendVotingPostActivity.this, 2));
                lanmuLayoutWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // This is a reference comparison, so picking the category that is already
                        // selected does nothing and the chosen forum stays. A different category
                        // updates categoryId and calls setupForum, which clears the forum, hides
                        // the footer and empties the tags.
                        if (currentCategory == null || currentCategory != categoryList.get(position)) {
                            currentCategory = categoryList.get(position);
                            categoryId = currentCategory.getCategoryId();
                            spinnerLanmu.setText(currentCategory.getCategoryName());
                            spinnerLanmu.setTextColor(Color.BLACK);
                            setupForum();
                            // The position is stored after setupForum so that the highlighted row
                            // matches the new selection.
                            lanmuPosition = position;
                            lanmuAdapter.setSelectBackground(lanmuPosition, true);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });

        //选择部落时随着page调用子论坛接口
        spinnerPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same placement and width rule as the category popup, anchored to the
                // forum spinner.
                int[] spinnerXY = new int[2];
                spinnerPart.getLocationOnScreen(spinnerXY);
                int x_part = spinnerXY[0];
                int y_part = spinnerXY[1];
                int height_lanmu = spinnerPart.getHeight();
                SelectPopupWindow partLayoutWindow = new SelectPopupWindow(SendVotingPostActivity.this);
                partLayoutWindow.setAdapter(partAdapter);
                partLayoutWindow.setWidth((ScreenUtils.getScreenWidth(SendVotingPostActivity.this) - 100) / 2);
                partLayoutWindow.setMaxHeight();
                partLayoutWindow.showAtLocation(
                        v,
                        Gravity.NO_GRAVITY,
                        x_part, y_part + height_lanmu
                                + DensityUtil.dip2px(SendVotingPostActivity.this, 2));
                partLayoutWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // currentCategory is read without a null check. The popup's rows come from
                        // partList, which setupForum fills only from a non-null currentCategory.
                        if (currentForum == null || currentForum != currentCategory.getForumList().get(position)) {
                            currentForum = currentCategory.getForumList().get(position);
                            forumId = currentForum.getForumId();
                            // The tag and footer are cleared before requesting page "1" of the new
                            // forum's sub-forums, and showSubForums refills them when the reply
                            // arrives.
                            selectSubForum = null;//切换分区时清空已选标签
                            footerView.clearFlowLayout();
                            sendTopicPresenter.getSubForums(forumId, "1");
                            spinnerPart.setText(currentForum.getForumName());
                            spinnerPart.setTextColor(Color.BLACK);
                            partPosition = position;
                            partAdapter.setSelectBackground(partPosition, true);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });

        return headerView;
    }

    /**
     * 业务处理(footerView)
     */
    @Override
    public View initFooterView() {
        footerView = new SendVotingFooterView(this);
        return footerView;
    }

    @Override
    public boolean shouldFinish() {
        // The screen closes without asking only when the title is empty and no content block has
        // an image URL or text. Otherwise the exit dialog is shown and false keeps the screen
        // open. A title made only of spaces still counts as content here.
        boolean isEmptyContent = true;
        for (int i = 0; i < getPostContext().size(); i++) {
            if (!TextUtils.isEmpty(getPostContext().get(i).getImageUrls()) || !TextUtils.isEmpty(getPostContext().get(i).getDesc())) {
                isEmptyContent = false;
                break;
            }
        }
        if (TextUtils.isEmpty(editTextTitle.getText().toString()) && isEmptyContent) {
            return true;
        }
        showExitDialogMenu();
        return false;
    }

    @Override
    public void saveAsDraft() {
    }

    /**
     * 发布帖子
     */
    @Override
    public void sendTopic() {
        // Taps that come too soon after the previous one are ignored.
        if (!UiEventUtil.isClickTimeAllow()) {
            return;
        }
        setSubmitFlag(false);
        //分区
        if (!checkCategory()) {
            return;
        }
        if (!checkSection()) {
            return;
        }
        // Length is measured on the escaped text. For example, "Hi" fails the 5-character minimum,
        // and five spaces pass the length test but fail once trimmed.
        String titleContent = StringUtils.escapeReplace(editTextTitle.getText().toString());
        String strTemp = titleContent.trim();
        if (TextUtils.isEmpty(titleContent) || titleContent.length() < 5) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        } else if (TextUtils.isEmpty(strTemp)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        // The body is the HTML string, markup included, and must be at least 12 characters long
        // and not blank after trimming.
        String textContent = getTopicHtmlString();
        String strTemp2 = textContent.trim();
        if (TextUtils.isEmpty(textContent) || textContent.length() < 12) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        } else if (TextUtils.isEmpty(strTemp2)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        RequestSendTopicBean requestBean = new RequestSendTopicBean(
                HwAccountManager.getInstance().getUserId(),
                "3",
                titleContent,
                textContent);
        // Reads currentForum directly, so a forum must already be picked or preselected.
        requestBean.setForumId(currentForum.getForumId());
        if (!TextUtils.isEmpty(topicId)) {
            // When editing, the ballot from the loaded detail is sent unchanged, so edits to the
            // voting options in the footer are not submitted. Sending waits until topicDetail has
            // arrived.
            if (topicDetail == null) {
                return;
            }
            requestBean.setBallotInfo(topicDetail.getBallotInfo());
        } else {
            requestBean.setBallotInfo(footerView.getVotingData(this));
        }
        if (isSubmitFlag()) {
            return;
        }
        //子论坛id
        String subForumId = getSubForumId();
        // An empty id means tags are on offer but none is chosen, so the user is asked to pick one
        // and nothing is sent.
        if (TextUtils.isEmpty(subForumId)) {
            showToast(getResources().getString(R.string.choose_tag));
            return;
        } else {
            requestBean.setSubForumId(subForumId);
        }

        // Each result callback dismisses the dialog. The send button is enabled again only when
        // the send or edit fails, so a success leaves it off until the screen finishes.
        showLoadingDialog();
        navigationBar.setRightButtonEnable(false);
        // A non-empty topicId turns the request into an edit of that topic; otherwise a new topic
        // is created.
        if (!TextUtils.isEmpty(topicId)) {//编辑过
            requestBean.setTopicId(topicId);
            sendTopicPresenter.editTopic(requestBean);
        } else {
            sendTopicPresenter.sendTopic(requestBean);
        }
    }

    /**
     * 返回所有分区成功
     */
    @Override
    public void showAllForum(List<Category> categorys) {
        dismissLoadingDialog();
        // A null or empty list hides both pickers. Otherwise setupCategory runs first, because it
        // sets currentCategory, which setupForum needs.
        if (categorys == null || categorys.size() == 0) {
            llSpinnerParent.setVisibility(View.GONE);
        } else {
            categoryList = categorys;
            setupCategory();//填充category
            setupForum();//填充category底下的forum
        }
    }

    /**
     * 发表帖子结果
     */
    @Override
    public void onSendTopicResult(SendTopicResponseBean responseBean) {
        dismissLoadingDialog();
        // Success is judged only by a non-empty topicId in the reply. The analytics event is
        // logged before finish in both the caller-result path and the detail-page path.
        if (!TextUtils.isEmpty(responseBean.getTopicId())) {
            showToast(getString(R.string.post_success));
            if (isPostDetail) {
                Intent intent = new Intent();
                intent.putExtra("postId", responseBean.getTopicId());
                setResult(Activity.RESULT_OK, intent);
            } else {
                startActivity(PostDetailActivity.getIntent(this, responseBean.getTopicId()));
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("item_name", "post_send");
            mFirebaseAnalytics.logEvent("click_post_send", mBundle);
            finish();
        } else {
            // Failure keeps the screen open and enables the send button again so the user can
            // retry.
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }
    }

    /**
     * 编辑帖子结果
     */
    @Override
    public void onEditTopicResult(boolean isSuccess) {
        dismissLoadingDialog();
        if (isSuccess) {
            // setResult(1) is overwritten by RESULT_OK on the detail-page path. finish() is called
            // once the result is set.
            setResult(1);
            if (isPostDetail) {
                Intent intent = new Intent();
                // The edit reply carries only a boolean, so the screen's own topicId is returned.
                intent.putExtra("postId", topicId);
                setResult(Activity.RESULT_OK, intent);
            } else {
                startActivity(PostDetailActivity.getIntent(this, topicId));
            }
            finish();
        } else {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }
    }

    /**
     * 返回子论坛列表成功
     */
    @Override
    public void showSubForums(List<SubForums> subForums) {
        dismissLoadingDialog();
        // An empty reply clears the tags but leaves the footer visibility as it was. A non-empty
        // reply shows the footer and passes the current tag and the base-class flags, so the
        // footer can mark a preselected tag.
        if (subForums == null || subForums.size() == 0) {
            footerView.clearFlowLayout();
        } else {
            footerView.setVisibility(View.VISIBLE);
            footerView.clearFlowLayout();
            footerView.setFlowLayoutData(subForums, selectSubForum, isPostDetail, isDraft, isEdit, tagsId);
        }
    }


    /**
     * 创建分区列表
     */
    private void setupCategory() {
        // Clears the selection and then rebuilds the names. A category whose id equals categoryId
        // (set when editing or resubmitting) becomes current; if several match, the last one wins.
        lanmuList.clear();
        currentCategory = null;
        int size = categoryList.size();
        Category category;
        for (int i = 0; i < size; i++) {
            category = categoryList.get(i);
            lanmuList.add(category.getCategoryName());
            if (!TextUtils.isEmpty(categoryId)) {
                if (categoryId.equals(category.getCategoryId())) {
                    currentCategory = category;
                    lanmuPosition = i;
                }
            }
        }
        //编辑或者驳回的时候
        if (llSpinnerParent.getVisibility() == View.VISIBLE && currentCategory != null) {
            lanmuAdapter.setSelectBackground(lanmuPosition, true);
            lanmuAdapter.notifyDataSetChanged();
            spinnerLanmu.setText(currentCategory.getCategoryName());
            spinnerLanmu.setTextColor(Color.BLACK);
        }
    }

    /**
     * 创建第二级选择分区列表
     */
    private void setupForum() {
        // Every call resets the forum, hides the footer and empties the tags before anything is
        // rebuilt, so a stale tag can never belong to another forum.
        currentForum = null;
        partList.clear();
        footerView.setVisibility(View.GONE);//切换分区时隐藏子论坛
        footerView.clearFlowLayout();
        spinnerPart.setText(R.string.common_section);
        spinnerPart.setTextColor(getResources().getColor(R.color.lightTextColor));
        // With no category, or a category without forums, the forum spinner is made unclickable
        // and shows the disabled icon.
        if (currentCategory == null || currentCategory.getForumList() == null || currentCategory.getForumList().size() == 0) {
            spinnerPart.setClickable(false);
            ivSpinnerSection.setImageResource(R.drawable.ic_spinner_disable);
        } else {
            spinnerPart.setClickable(true);
            ivSpinnerSection.setImageResource(R.drawable.ic_spinner_triangle);
            int size = currentCategory.getForumList().size();
            Forum forum;
            for (int i = 0; i < size; i++) {
                forum = currentCategory.getForumList().get(i);
                // Preselects the forum whose id equals forumId. The names are added to partList in
                // the same order, so popup positions map to getForumList().
                if (!TextUtils.isEmpty(forumId)) {
                    if (forumId.equals(forum.getForumId())) {
                        currentForum = forum;
                        partPosition = i;
                    }
                }
                partList.add(forum.getForumName());
            }
            //编辑或者驳回的时候
            if (llSpinnerParent.getVisibility() == View.VISIBLE && rlPart.getVisibility() == View.VISIBLE && currentForum != null) {
                partAdapter.setSelectBackground(partPosition, true);
                spinnerPart.setText(currentForum.getForumName());
                spinnerPart.setTextColor(Color.BLACK);
                partAdapter.notifyDataSetChanged();
                sendTopicPresenter.getSubForums(forumId, "1");
            }
        }
    }

    /**
     * Read in sendTopic after the ballot is attached. sendTopic resets it to false at its start.
     */
    public boolean isSubmitFlag() {
        return isSubmitFlag;
    }

    public void setSubmitFlag(boolean submitFlag) {
        isSubmitFlag = submitFlag;
    }


    /**
     * 编辑投票贴：展示帖子详情
     */
    @Override
    public void showTopicDetail(TopicDetail topicDetailResponse) {
        // A null detail is ignored, and sendTopic then keeps waiting. Otherwise the detail is
        // stored for the ballot, and the title is replaced, including any "#name#" or draft text.
        if (topicDetailResponse != null) {
            this.topicDetail = topicDetailResponse;

            editTextTitle.setText(topicDetailResponse.getTopicSubject());
            if (!TextUtils.isEmpty(topicDetailResponse.getTopicText())) {
                setTopicContent(topicDetailResponse.getTopicText());
            }
            // The footer receives the ballot together with topicId, so it shows the existing
            // options in edit mode.
            if (topicDetailResponse.getBallotInfo() != null) {//编辑投票帖
                this.footerView.setBallot(topicDetailResponse.getBallotInfo(), topicId);
            }
        }
    }

    @Override
    public void showTopicContent(TopicDetail topicDetailResponse) {
        //do nothing
    }

    /**
     * 设置Topic内容
     * topicText目前是一整串Html源码，不分行等等
     */
    public void setTopicContent(String topicText) {
        // Image sizes in the HTML are adjusted first. The result is then split into content blocks
        // that replace the adapter's data.
        topicText = PostDetailHeaderContentView2.changeHtmlImgSize(this, topicText, true);//替换图片
        ArrayList<com.huawei.honorclub.android.bean.TopicDetailContent> data = TopicContentParser.parseForumContentMore(topicText);

        setAdapterData(data); //设置到adapter中

        /**处理adapter，如果有图片，需要在最后添加一个图片不存在的数据来显示添加图片*/
        if (mSendTopicContentAdapter.isContainsPic()) {
            mSendTopicContentAdapter.addData(new UiSendPostBean());
            mSendTopicContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        //do nothing
    }

    /**
     * Of the TopicDetailContract.View callbacks in this class, only showTopicDetail has a body;
     * this one and the ones below are empty.
     */
    @Override
    public void showVotingContent(TopicDetail topicDetail) {
    }

    @Override
    public void onCreatePostResult(PostResponseBean postResponseBean) {
    }

    @Override
    public void onCreatePostError() {
    }

    @Override
    public void onDeleteTopicResult(boolean isSuccess) {
    }

    @Override
    public void onTopTopicResult(boolean isSuccess, boolean isTopCache) {
    }

    @Override
    public void onAllTopTopicResult(boolean isSuccess, boolean istop) {
    }

    @Override
    public void getLastComment(boolean mRefreshLastResultFlag, List<Post> postTemp) {
    }

    @Override
    public void showPrevPageComments(boolean hasPrev, List<Post> posts) {
    }

    @Override
    public void showIndexPageComments(List<Post> posts, int page, String commentId) {
    }

    @Override
    public void showPageComments(List<Post> posts, int page) {
    }

    @Override
    public void onDigestTopicResult(boolean isSuccess, boolean isDigest) {
    }

    @Override
    public void showNextPageComments(boolean hasNext, List<Post> posts) {
    }

    @Override
    public void showGuessTopics(List<RandomTopic> topics) {

    }

    @Override
    public void onTopPostResult(boolean isSuccess, String error) {
    }

    @Override
    public void onAcceptAnswerResult(boolean isSuccess) {
    }

    @Override
    public void onDeletePostResult(boolean isSuccess) {
    }

    @Override
    public void updateSubPost(SubPostResponseBean subPostResponseBean) {
    }

    /**
     * The vote callbacks are left empty, because this screen sends ballot data with the topic
     * request rather than voting.
     */
    @Override
    public void onVoteTopicResult(VoteResponseBean voteResponseBean) {
    }

    @Override
    public void onVotePostResult(VoteResponseBean responseBean) {
    }

    @Override
    public void onVotingResult(BaseResponseBean baseResponseBean) {

    }

    /**
     * Empty as well; the ballot shown in the footer comes from showTopicDetail.
     */
    @Override
    public void userBallotResult(TopicDetail topicDetailResponse) {
    }
}
