/*
 * Drives a screen for writing a new forum post or editing one: the user picks a category, then a
 * board inside it, then optionally a tag, and types a title above the body that the inherited base
 * activity holds. On create it reads intent extras and asks ForumPagePresenter for the category
 * tree. showAllForum then runs setupCategory and setupForum, which restore any preset selection
 * and ask SendTopicPresenter for the board's tags; these arrive in showSubForums as clickable
 * chips. sendTopic checks the title, body and tag, then sends either a new-topic or an edit-topic
 * request, and the result callbacks either close the screen or re-enable the send button. The
 * strings categoryId and forumId are kept in step with currentCategory and currentForum so later
 * lookups match.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.forum.Contract.ForumContract;
import com.huawei.honorclub.android.forum.Contract.SendTopicContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.forum.presenter.ForumPagePresenter;
import com.huawei.honorclub.android.forum.presenter.SendTopicPresenter;
import com.huawei.honorclub.android.util.EditTextUtil;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.SelectPopupWindow;
import com.huawei.honorclub.android.widget.isEmojiEditText;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Both presenters built in onCreate get this instance as their view, so their results come back
 * through showAllForum, showSubForums, onSendTopicResult and onEditTopicResult.
 */
@ModelPanel(needLogin = true)
public class SendNormalPostActivity extends BaseSendPostActivity implements SendTopicContract.View, SubForumContract.View,
        ForumContract.View {

    private TextView spinnerLanmu;  // 版块spinner
    private TextView spinnerPart; // 版面 spinner
    private View rlPart; // 版面 整行
    private isEmojiEditText editTextTitle;
    private FlowLayout flowLayout;
    private ImageView ivSpinnerSection;
    private View llSpinnerParent;

    private SendTopicPresenter sendTopicPresenter;
    private ForumPagePresenter forumPagePresenter;

    /**
     * Positions of the highlighted board and category in their popups, passed to the adapters so
     * the popup marks the current pick.
     */
    private int partPosition = 0;
    private int lanmuPosition = 0;

    /**
     * Names shown in the category and board popups. setupCategory and setupForum rebuild them in
     * the same order as categoryList and the current category's forum list, so a popup position
     * also indexes those lists.
     */
    private ArrayList<String> lanmuList = new ArrayList<>();
    private ArrayList<String> partList  = new ArrayList<>();

    private SpinnerStringAdapter lanmuAdapter;
    private SpinnerStringAdapter partAdapter;

    /**
     * Category tree taken from showAllForum; a position picked in the category popup is used
     * directly as an index here.
     */
    private List<Category> categoryList =  new ArrayList<>();

    /**
     * Set from the isAgPost extra or, for drafts, from topicType "20". It chooses topicType,
     * preselects the first tag, and makes a successful send return the post id instead of opening
     * the post.
     */
    private boolean isAgPost = false;
    private String activity_name;

    /**
     * The current picks, where null means nothing is chosen; selectSubForum decides the tag id
     * sent with the post.
     */
    private Category currentCategory    = null;
    private Forum currentForum             = null;
    private SubForums selectSubForum  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title field is used below, so the header view from initHeaderView must already exist
        // when super.onCreate returns.
        super.onCreate(savedInstanceState);
        sendTopicPresenter = new SendTopicPresenter(this, this, this);
        forumPagePresenter = new ForumPagePresenter(this, this);
        // Preset category and board; setupCategory and setupForum match against these to restore
        // the selection.
        categoryId = getIntent().getStringExtra("categoryId");
        forumId = getIntent().getStringExtra("forumId");

        // AG活动过来
        isAgPost = getIntent().getBooleanExtra("isAgPost", false);
        // An AG post starts with the activity name wrapped in hashes: activity "Summer" gives the
        // title "#Summer#".
        if (isAgPost) {
            activity_name = getIntent().getStringExtra("activity_name");
            if (!TextUtils.isEmpty(activity_name)) {
                String title = "#" + activity_name + "#";
                editTextTitle.setText(title);
            }
        }
        // Runs asynchronously; the category tree comes back through showAllForum, which fills the
        // pickers.
        forumPagePresenter.getAllForum("1");
        initContentView();

    }

    /**
     * Puts the "title" extra on the navigation bar and loads the stored title text into the title
     * field.
     */
    private void initContentView(){
        String title = getIntent().getStringExtra("title");
        String content = "";
        title = TextUtils.isEmpty(title) ? "" : title;
        navigationBar.setTitleText(title);
        if (isEdit) {
            content = getIntent().getStringExtra("EnterContent");
        }
        if (isDraft) {
            // A reopened draft gets its AG flag back from its stored topicType, so a type "20"
            // draft is sent as an AG post again. Integer.parseInt throws if topicType is not
            // numeric.
            isAgPost = Integer.parseInt(topicType) == 20;
            content = mDraftTitle;
        }
        // Normalised here so sendTopic sends "20" for AG posts and "1" for all others.
        topicType = isAgPost ? "20" : "1";
        // The stored text may hold HTML. HtmlParser cleans it and Html.fromHtml renders it, so
        // markup does not show up literally in the field.
        content = HtmlParser.replaceHtmlString(content);
        // Skipped for AG posts that are not drafts, so the "#name#" title from onCreate is not
        // overwritten; a new normal post gets an empty title here.
        if(!isAgPost || isDraft){
            editTextTitle.setText(Html.fromHtml(content));
        }
    }



    /**
     *   如果标签栏可见并且没有选择标签，则传空字符串；标签栏不可见且未选择标签时传"0"。其余情况从标签组件中获取标签ID
     */
    private String getSubForumId(){
        // If tags are shown and none is tapped, this gives "", which sendTopic rejects with the
        // choose-tag toast. A board with no tags hides the footer and gives "0", which is sent as
        // is.
        String subForumId = footerView.getVisibility() == View.VISIBLE ? "" : "0";
        return selectSubForum != null ? selectSubForum.getSubForumsId() : subForumId;
    }




    /**
     *   版区 版面 标题
     * @return
     */
    @Override
    public View initHeaderView() {
        // Besides inflating the header, this binds the views that the pickers and title field use,
        // so the rest of the activity depends on it having run.
        headerView = LayoutInflater.from(this).inflate(R.layout.headerview_sendpost_normal, null);

        spinnerLanmu = headerView.findViewById(R.id.spinner_sendPost_lanmu);
        spinnerPart = headerView.findViewById(R.id.spinner_sendPost_part);
        rlPart             = headerView.findViewById(R.id.rl_sendPost_part);
        llSpinnerParent = headerView.findViewById(R.id.ll_sendPost_spinnerParent);
        editTextTitle = headerView.findViewById(R.id.editText_sendPost_title);
        editTextTitle.setInputFilter(mTitleInputFilter);
        // Caps the title at 150 characters.
        editTextTitle.setInputFilter(new InputFilter.LengthFilter(150));
        editTextTitle.setTextColor(0xff000000);
        ivSpinnerSection = headerView.findViewById(R.id.iv_spinner_section);
        lanmuAdapter = new SpinnerStringAdapter(lanmuList, this);
        partAdapter = new SpinnerStringAdapter(partList, this);
        // Lets a long title scroll inside itself: while it can scroll vertically, the parent is
        // told not to take the gesture. Returning false keeps normal text handling.
        editTextTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.editText_sendPost_title && EditTextUtil.canVerticalScroll(editTextTitle)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });


        // "版区" spinner
        spinnerLanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is placed just below the spinner, at its on-screen left edge and 2dp
                // under its bottom.
                int[] location = new int[2];
                spinnerLanmu.getLocationOnScreen(location);
                int startX = location[0];
                int startY = location[1];

                int editHeight = spinnerLanmu.getHeight();
                SelectPopupWindow mPopupWindow = new SelectPopupWindow(SendNormalPostActivity.this);
                mPopupWindow.setAdapter(lanmuAdapter);
                // Half the screen width after taking off 100 px, e.g. (1080 - 100) / 2 = 490 px.
                mPopupWindow.setWidth((ScreenUtils.getScreenWidth(SendNormalPostActivity.this) - 100) / 2);
                mPopupWindow.setMaxHeight();
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, startX, startY + editHeight + DensityUtil.dip2px(SendNormalPostActivity.this, 2));
                mPopupWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                        // Picking the category that is already chosen does nothing, so the board
                        // and tag picks survive.
                        if (currentCategory != null && currentCategory == categoryList.get(pos)) return;

                        currentCategory = categoryList.get(pos);
                        categoryId = currentCategory.getCategoryId();
                        spinnerLanmu.setText(currentCategory.getCategoryName());
                        spinnerLanmu.setTextColor(Color.BLACK);
                        // setupForum clears the board and tags and rebuilds the board list.
                        // forumId still holds the old board, so that board is picked again only if
                        // the new category contains it.
                        setupForum();

                        lanmuPosition = pos;
                        lanmuAdapter.setSelectBackground(lanmuPosition, true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        });


        // "版面" spinner
        spinnerPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                spinnerPart.getLocationOnScreen(location);
                int startX = location[0];
                int startY = location[1];

                int editHeight = spinnerPart.getHeight();
                SelectPopupWindow mPopupWindow = new SelectPopupWindow(SendNormalPostActivity.this);
                mPopupWindow.setAdapter(partAdapter);
                mPopupWindow.setWidth((ScreenUtils.getScreenWidth(SendNormalPostActivity.this) - 100) / 2);
                mPopupWindow.setMaxHeight();
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, startX, startY + editHeight + DensityUtil.dip2px(SendNormalPostActivity.this, 2));
                mPopupWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // currentCategory is the category whose forums filled partList, so pos
                        // indexes its forum list.
                        if (currentForum != null && currentForum == currentCategory.getForumList().get(pos)) return;

                        currentForum = currentCategory.getForumList().get(pos);
                        forumId = currentForum.getForumId();
                        // A new board voids the tag pick; tags stay cleared and hidden until
                        // showSubForums delivers the new board's list.
                        selectSubForum = null;
                        sendTopicPresenter.getSubForums(forumId, "1");
                        footerView.setVisibility(View.GONE);
                        flowLayout.removeAllViews();

                        spinnerPart.setTextColor(0xff000000);
                        spinnerPart.setText(currentForum.getForumName());

                        partPosition = pos;
                        partAdapter.setSelectBackground(partPosition, true);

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
     * 标签
     * @return
     */
    @Override
    public View initFooterView(){
        // Tag chips go into this flow layout. showSubForums refills it and toggles the footer,
        // whose visibility getSubForumId reads.
        this.footerView = LayoutInflater.from(this).inflate(R.layout.footerview_sendpost_normal, null);
        flowLayout = footerView.findViewById(R.id.flowLayout_sendPost_category);
        return footerView;
    }

    @Override
    public boolean shouldFinish() {
        // The content counts as empty only if no block has image URLs or a description; an empty
        // block list counts as empty.
        boolean isEmptyAll = true;
        for (int i = 0; i < getPostContext().size(); i++) {
            if (!TextUtils.isEmpty(getPostContext().get(i).getImageUrls())
                    || !TextUtils.isEmpty(getPostContext().get(i).getDesc())) {
                isEmptyAll = false;
                break;
            }
        }
        // Leaving goes ahead at once only with an empty title and empty content; otherwise the
        // exit dialog is shown and the close is refused.
        boolean result = TextUtils.isEmpty(editTextTitle.getText().toString()) && isEmptyAll;
        if(result){
            return true;
        }else{
            showExitDialogMenu();
            return false;
        }
    }

    @Override
    public void sendTopic(){
        // Repeated taps within the allowed click interval are ignored.
        if (!UiEventUtil.isClickTimeAllow())return;
        // 检查分区
        boolean isCategoryOK = checkCategory();
        if (!isCategoryOK) return;
        boolean isSectionOK = checkSection();
        if (!isSectionOK) return;

        String title = editTextTitle.getText().toString();
        // Lengths are checked on the escaped title, and that escaped form is what gets sent.
        title = StringUtils.escapeReplace(title);
        String tempTitle = title.trim();
        // The title needs at least 5 characters and must not be blank. "abcd" fails on length;
        // five spaces pass the length test but trim to empty, so they fail too.
        if (!TextUtils.isEmpty(title) && title.length() >= 5) {
            if (TextUtils.isEmpty(tempTitle)) {
                showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
                return;
            }
        } else {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }

        String content = getTopicHtmlString();
        String tempContent = content.trim();

        // The same rule applies to the body with a limit of 12 characters, counted on the string
        // from getTopicHtmlString.
        if (!TextUtils.isEmpty(content) && content.length() >= 12) {
            if (TextUtils.isEmpty(tempContent)) {
                showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
                return;
            }
        } else {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }


        String subForumId = getSubForumId();
        if (TextUtils.isEmpty(subForumId)) {
            showToast(getString(R.string.choose_tag));
            return;
        }


        // currentForum must be non-null here. Mentions are attached only when some are present.
        RequestSendTopicBean requestBean = new RequestSendTopicBean(
                HwAccountManager.getInstance().getUserId(), topicType, title, content);
        requestBean.setForumId(currentForum.getForumId());
        requestBean.setSubForumId(subForumId);
        if (!mMentionUserIds.isEmpty()) {
            requestBean.setMentionUsers(mMentionUserIds);
        }
        Log.i("BaseSendPostActivity", "mMentionUserIds size : " + mMentionUserIds.size());
        // The send button stays disabled until a result callback arrives. Only failures re-enable
        // it, since success finishes the activity.
        showLoadingDialog();
        navigationBar.setRightButtonEnable(false);

        // A known topic id marks an edit, answered by onEditTopicResult; otherwise this is a new
        // post, answered by onSendTopicResult.
        if (!TextUtils.isEmpty(topicId)) {
            requestBean.setTopicId(topicId);
            sendTopicPresenter.editTopic(requestBean);
        } else {
            sendTopicPresenter.sendTopic(requestBean);
        }
    }

    @Override
    public void saveAsDraft() {

    }


    /**
     *  所有的二级版区
     * @param list
     */
    @Override
    public void showAllForum(List<Category> list) {
        dismissLoadingDialog();
        // A null or empty tree hides the whole picker row and leaves categoryList unchanged.
        if(list == null || list.size() == 0){
            llSpinnerParent.setVisibility(View.GONE);
            return;
        }

        categoryList = list;
        // Order matters: setupForum reads the currentCategory that setupCategory has just chosen.
        setupCategory();
        setupForum();

    }


    /**
     *    帖子发送结果
     * @param sendTopicBean
     */
    @Override
    public void onSendTopicResult(SendTopicResponseBean sendTopicBean) {
        dismissLoadingDialog();
        // A non-empty topic id is the only sign of success.
        if (!TextUtils.isEmpty(sendTopicBean.getTopicId())) {
            showToast(getString(R.string.post_success));

            //发布帖子成功 ,如果是从AG活动过来的，就只关闭发布页面
            if(isAgPost){
                // The caller receives the new post id under "postId" with RESULT_OK.
                Intent data = new Intent();
                data.putExtra("postId", sendTopicBean.getTopicId());
                setResult(RESULT_OK,data);
            }else{
                startActivity(PostDetailActivity.getIntent(this, sendTopicBean.getTopicId()));
            }

            // 上传发帖点击
            Bundle fireBundle = new Bundle();
            fireBundle.putString("item_name", "post_send");
            // Logged only after a successful new post, before the screen closes.
            mFirebaseAnalytics.logEvent("click_post_send", fireBundle);

            finish();
        } else {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }
    }

    @Override
    public void onEditTopicResult(boolean isSuccess) {
        dismissLoadingDialog();
        if (isSuccess) {
            // Result code 1 tells the caller the edit went through; no data is attached.
            setResult(1);
            finish();
        } else {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }

    }

    /**
     * 标签显示
     * @param list
     */
    @Override
    public void showSubForums(List<SubForums> list) {

        dismissLoadingDialog();
        // With no tags the footer is hidden, so getSubForumId returns "0" and the post needs no
        // tag.
        if(list == null || list.size() == 0){
            footerView.setVisibility(View.GONE);
            flowLayout.removeAllViews();
            return;
        }

        // The chips are rebuilt from scratch on each call, one TextView per tag in list order.
        footerView.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        for(int i=0; i < list.size(); i++){
            TextView textView = new TextView(this);
            final SubForums subForum = list.get(i);
            textView.setText(subForum.getName());
            textView.setPadding(
                    DensityUtil.dip2px(this, 22),
                    DensityUtil.dip2px(this, 7),
                    DensityUtil.dip2px(this, 22),
                    DensityUtil.dip2px(this, 7)
            );
            textView.setTextSize(13);
            textView.setTextColor(getResources().getColor(R.color.lightTextColor));
            // AG posts preselect the first tag, so they can be sent without tapping one.
            if (isAgPost && i == 0) {
                selectSubForum = subForum;
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.category_blue_back);
            } else {
                textView.setBackgroundResource(R.drawable.edittext_title_back);
            }
            ViewGroup.MarginLayoutParams mlayoutParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlayoutParam.setMargins(0, 0 , DensityUtil.dip2px(this, 6), 0);
            // Every child of flowLayout is a TextView added by this method, which the cast below
            // relies on. A tap resets all chips, then highlights this one and makes it the
            // selection.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for(int i=0; i < flowLayout.getChildCount(); i++){
                        TextView textView1 = (TextView) flowLayout.getChildAt(i);
                        textView1.setBackgroundResource(R.drawable.edittext_title_back);
                        textView1.setTextColor(getResources().getColor(R.color.lightTextColor));
                    }
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.category_blue_back);
                    selectSubForum = subForum;

                }

            });

            //如果是编辑帖子或草稿，选中原有的标签
            if ((isEdit || isDraft) && !TextUtils.isEmpty(tagsId) && tagsId.equals(subForum.getSubForumsId())) {
                selectSubForum = subForum;
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.category_blue_back);
            }

            flowLayout.addView(textView, mlayoutParam);

        }

    }



    /**
     *   设置"版区"
     */
    private void setupCategory(){
        // Rebuilds the category names and picks currentCategory by categoryId; currentCategory
        // stays null when nothing matches.
        lanmuList.clear();
        currentCategory = null;
        Category category;
        int count = categoryList.size();
        for(int i = 0; i < count; i++){
            category = categoryList.get(i);
            lanmuList.add(category.getCategoryName());
            // A reopened draft knows only its board: its category is the one that holds it.
            if (isDraft && TextUtils.isEmpty(categoryId) && category.getForumList() != null) {
                for (Forum forum : category.getForumList()) {
                    if (forum.getForumId().equals(forumId)) {
                        categoryId = category.getCategoryId();
                    }
                }
            }

            // Example: a draft with forumId "F" and an empty categoryId. The category whose forums
            // include "F" sets categoryId above, and this check matches it in the same pass.
            if(!TextUtils.isEmpty(categoryId) && categoryId.equals(category.getCategoryId())){
                currentCategory = category;
                lanmuPosition = i;
            }
        }

        // The spinner text and highlight change only when the picker row is visible and a category
        // matched; otherwise the spinner keeps its current text.
        if(llSpinnerParent.getVisibility() == View.VISIBLE && currentCategory != null){
            //选中当前版区
            lanmuAdapter.setSelectBackground(lanmuPosition, true);
            lanmuAdapter.notifyDataSetChanged();
            spinnerLanmu.setText(currentCategory.getCategoryName());
            spinnerLanmu.setTextColor(Color.BLACK);


        }


    }



    /**
     *  设置"版面"
     */
     private void setupForum() {
        // Starts from a clean board state: no board, no tags, and placeholder text in grey.
        currentForum = null;
        partList.clear();
        footerView.setVisibility(View.GONE);
        flowLayout.removeAllViews();
        spinnerPart.setText(R.string.common_section);
        spinnerPart.setTextColor(getResources().getColor(R.color.lightTextColor));
        // A category without boards disables the board spinner and shows the disabled arrow.
        if(currentCategory == null || currentCategory.getForumList() == null || currentCategory.getForumList().size() == 0){
            spinnerPart.setClickable(false);
            ivSpinnerSection.setImageResource(R.drawable.ic_spinner_disable);
            return;
        }

        spinnerPart.setClickable(true);
        ivSpinnerSection.setImageResource(R.drawable.ic_spinner_triangle);

        Forum forum ;
        int count = currentCategory.getForumList().size();

        for(int i = 0; i < count; i++){
            forum = currentCategory.getForumList().get(i);

            // A forumId from the intent, an edit, a draft or the previous pick restores that
            // board; the last matching index is kept in partPosition.
            if(!TextUtils.isEmpty(forumId) && forumId.equals(forum.getForumId())){
                currentForum = forum;
                partPosition = i;
            }

            partList.add(forum.getForumName());
        }

        // Tags are requested only for a restored board shown in a visible row; otherwise the user
        // must pick a board, and its handler requests them.
        if(llSpinnerParent.getVisibility() == View.VISIBLE && rlPart.getVisibility() == View.VISIBLE && currentForum != null){
            partAdapter.setSelectBackground(partPosition, true);
            spinnerPart.setText(currentForum.getForumName());
            spinnerPart.setTextColor(Color.BLACK);
            partAdapter.notifyDataSetChanged();
            sendTopicPresenter.getSubForums(forumId, "1");
        }

    }









}
