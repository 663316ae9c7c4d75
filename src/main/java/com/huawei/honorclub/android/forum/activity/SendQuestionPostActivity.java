/*
 * Lets a signed-in user write a question post, with the question text, a category picker and a
 * section picker in the header and the section's sub-forum tags in the footer. onCreate asks for
 * all forums, and showAllForum then runs setupCategory and setupForum to fill both pickers.
 * Picking a section asks for its sub-forums, and showSubForums turns them into tappable labels.
 * While the user types, a search for matching questions runs one second after the last edit and
 * fills the list under the text box. sendTopic checks the choices and lengths before calling send
 * or edit, and the result callbacks either close the screen or turn the send button back on.
 */
package com.huawei.honorclub.android.forum.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lankton.flowlayout.FlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.forum.Contract.ForumContract;
import com.huawei.honorclub.android.forum.Contract.SearchContract;
import com.huawei.honorclub.android.forum.Contract.SendTopicContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.forum.presenter.ForumPagePresenter;
import com.huawei.honorclub.android.forum.presenter.NewSearchPresenter;
import com.huawei.honorclub.android.forum.presenter.SendTopicPresenter;
import com.huawei.honorclub.android.util.ColorTextUtil;
import com.huawei.honorclub.android.util.EditTextUtil;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.SelectPopupWindow;
import com.huawei.honorclub.android.widget.isEmojiEditText;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Login is required for this screen, and the four view contracts let the three presenters call
 * back into it.
 */
@ModelPanel(needLogin = true)
public class SendQuestionPostActivity extends BaseSendPostActivity implements SendTopicContract.View,
        SubForumContract.View, ForumContract.View, SearchContract.View {

    private View rlPart;
    private TextView spinnerLanmu;
    /**
     * Category names kept in the same order as categoryList, so a position picked in the category
     * popup indexes both lists.
     */
    private ArrayList<String> lanmuList = new ArrayList<>();
    private TextView spinnerPart;
    private View llSpinnerParent;
    private isEmojiEditText editTextQuestion;
    private RecyclerView recyclerViewQuestion;
    /**
     * Section names in the order of currentCategory's forum list, so a position picked in the
     * section popup indexes that forum list directly.
     */
    private ArrayList<String> partList = new ArrayList<>();
    private SpinnerStringAdapter lanmuAdapter, partAdapter;
    private ImageView ivSpinnerSection;
    private SendTopicPresenter sendTopicPresenter;
    private NewSearchPresenter searchPresenter;
    private RequestSearchBean searchRequest;
    private ForumPagePresenter forumPagePresenter;
    private List<Category> categoryList = new ArrayList<>();
    /**
     * The category the user picked or that matched categoryId; it stays null until one of these
     * happens, and setupForum builds the section list from it.
     */
    private Category currentCategory = null;
    /**
     * Reset to null by every setupForum call; sendTopic reads its forum id when it builds the
     * request.
     */
    private Forum currentForum = null;
    private FlowLayout flowLayout;
    /**
     * The tag chosen in the footer; it goes back to null whenever the section changes, and while
     * it is null getSubForumId falls back to "0" or "".
     */
    private SubForums selectSubForum = null;
    /**
     * Runs the delayed question search; each text change removes the pending run, so only the last
     * one fires.
     */
    private Handler handler = new Handler();
    private QuestionAdapter questionAdapter;

    /**
     * Rows marked as selected in each popup, passed to the adapters' setSelectBackground.
     */
    private int lanmuPosition = 0, partPosition = 0;

    /**
     * The latest question text, read by the delayed search and by the highlight in
     * QuestionAdapter.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_sendPost_face).setVisibility(View.GONE);
        sendTopicPresenter = new SendTopicPresenter(this, this, this);
        searchPresenter = new NewSearchPresenter(this, this);
        forumPagePresenter = new ForumPagePresenter(this, this);
        topicType = "5";
        // The forum tree comes back through showAllForum, which fills the category and section
        // pickers.
        forumPagePresenter.getAllForum("1");
        // A new post opened with a forum id already set hides the pickers; setupCategory and
        // setupForum then skip showing a selection and skip loading sub-forums, so no tags appear
        // and getSubForumId returns "0". llSpinnerParent must already be assigned by
        // initHeaderView at this point.
        if (!isEdit && !isDraft && !TextUtils.isEmpty(forumId)) {
            llSpinnerParent.setVisibility(View.GONE);
        }
        initContentView();
        // In edit mode initContentView has already scheduled a search by setting the text; that
        // run happens later on the handler, after this request is built.
        searchRequest = new RequestSearchBean();
        searchRequest.setLoginUserId(HwAccountManager.getInstance().getUserId());
        searchRequest.setSearchType("Question");
    }

    /**
     * Sets the bar title from the "title" extra, or the post string when it is empty, and in edit
     * mode fills the question from the "EnterContent" extra parsed as HTML.
     */
    private void initContentView() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.post);
        }
        if (isEdit) {
            // Setting the text fires the watcher, which schedules a search for the loaded
            // question.
            editTextQuestion.setText(Html.fromHtml(getIntent().getStringExtra("EnterContent")));
        }
        navigationBar.setTitleText(title);
    }

    /**
     * Returns the id of the selected tag. With no tag, it returns "0" when the footer is hidden
     * (the section has no sub-forums) and "" when tags are showing; sendTopic treats "" as a
     * missing tag.
     */
    private String getSubForumId() {
        String subForumId = "0";
        if (footerView.getVisibility() == View.VISIBLE) {
            subForumId = "";
        }
        if (selectSubForum != null) {
            subForumId = selectSubForum.getSubForumsId();
        }
        return subForumId;
    }

    @Override
    public View initHeaderView() {
        // headerView is inherited; the pickers, the related-question list and the text box all
        // come from this layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.headerview_sendpost_question, null);
        spinnerLanmu = headerView.findViewById(R.id.spinner_sendPost_lanmu);
        spinnerPart = headerView.findViewById(R.id.spinner_sendPost_part);
        rlPart = headerView.findViewById(R.id.rl_sendPost_part);
        llSpinnerParent = headerView.findViewById(R.id.ll_sendPost_spinnerParent);
        lanmuAdapter = new SpinnerStringAdapter(lanmuList, SendQuestionPostActivity.this);
        partAdapter = new SpinnerStringAdapter(partList, SendQuestionPostActivity.this);
        spinnerLanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens just under the spinner: for a spinner at screen y 300 with
                // height 120 on a density-3 screen, 2dp is 6px, so the popup top is at 426.
                int[] location = new int[2];
                spinnerLanmu.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int height = spinnerLanmu.getHeight();


                SelectPopupWindow selectPopupWindow = new SelectPopupWindow(SendQuestionPostActivity.this);
                selectPopupWindow.setAdapter(lanmuAdapter);
                // Half of the screen width less 100px; on a 1080px screen that is 490px.
                selectPopupWindow.setWidth((ScreenUtils.getScreenWidth(SendQuestionPostActivity.this) - 100) / 2);
                selectPopupWindow.setMaxHeight();
                selectPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y + height + DensityUtil.dip2px(SendQuestionPostActivity.this, 2));
                selectPopupWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The check compares references, so picking the current category again
                        // does nothing and the section choice is kept.
                        if (currentCategory == null || currentCategory != categoryList.get(position)) {
                            currentCategory = categoryList.get(position);
                            // categoryId is inherited; setupCategory uses it to find this category
                            // again whenever the list is rebuilt.
                            categoryId = currentCategory.getCategoryId();
                            spinnerLanmu.setText(currentCategory.getCategoryName());
                            spinnerLanmu.setTextColor(Color.BLACK);
                            // Rebuilds the section list for the new category and clears the
                            // section choice. forumId is left as it is, so a forum with the same
                            // id in the new category is matched again.
                            SendQuestionPostActivity.this.setupForum();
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

        spinnerPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                spinnerPart.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int height = spinnerPart.getHeight();

                SelectPopupWindow selectPopupWindow = new SelectPopupWindow(SendQuestionPostActivity.this);
                selectPopupWindow.setAdapter(partAdapter);
                selectPopupWindow.setWidth((ScreenUtils.getScreenWidth(SendQuestionPostActivity.this) - 100) / 2);
                selectPopupWindow.setMaxHeight();
                selectPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y + height + DensityUtil.dip2px(SendQuestionPostActivity.this, 2));
                selectPopupWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // currentCategory is non-null here, because setupForum only makes this
                        // spinner clickable when the category has forums. Picking a different
                        // section stores its id, drops the old tag and asks for the new section's
                        // sub-forums.
                        if (currentForum == null || currentForum != currentCategory.getForumList().get(position)) {
                            currentForum = currentCategory.getForumList().get(position);
                            forumId = currentForum.getForumId();
                            selectSubForum = null;
                            sendTopicPresenter.getSubForums(forumId, "1");
                            // The hidden footer makes getSubForumId report "0" until showSubForums
                            // shows the new tags.
                            footerView.setVisibility(View.GONE);
                            flowLayout.removeAllViews();
                            spinnerPart.setTextColor(Color.BLACK);
                            spinnerPart.setText(currentForum.getForumName());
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

        editTextQuestion = headerView.findViewById(R.id.editText_sendPost_question);
        editTextQuestion.setTextColor(Color.BLACK);
        ivSpinnerSection = headerView.findViewById(R.id.iv_spinner_section);
        recyclerViewQuestion = headerView.findViewById(R.id.recyclerView_sendPost_questions);
        recyclerViewQuestion.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; searchResult and the search runnable replace it later.
        questionAdapter = new QuestionAdapter(null);
        questionAdapter.bindToRecyclerView(recyclerViewQuestion);
        questionAdapter.setLoadMoreView(new LoadingMoreView());
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A question with an empty id still opens the detail screen, with "" as its id.
                SearchTopicResponseBean bean = questionAdapter.getItem(position);
                String topicId = "";
                if (TextUtils.isEmpty(bean.getTopicId())) {
                } else {
                    topicId = bean.getTopicId();
                }
                startActivity(PostDetailActivity.getIntent(SendQuestionPostActivity.this, topicId));
            }
        });
        editTextQuestion.setInputFilter(mTitleInputFilter);
        editTextQuestion.setInputFilter(new InputFilter.LengthFilter(150));
        editTextQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the text and restarts a one-second timer, so typing "abc"
                // quickly sends a single search for "abc" one second after the last key.
                key = s.toString();
                handler.removeCallbacks(searchQuestionRunnable);
                handler.postDelayed(searchQuestionRunnable, 1000);
            }
        });

        editTextQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the question box can scroll, the parent is asked not to intercept touches,
                // so a drag scrolls the text and not the page.
                if ((v.getId() == R.id.editText_sendPost_question && EditTextUtil.canVerticalScroll(editTextQuestion))) {
                    //可滚动
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //不可滚动
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the text box handle the touch itself as well.
                return false;
            }
        });
        return headerView;
    }

    @Override
    public View initFooterView() {
        // footerView is inherited and starts without tags; showSubForums fills flowLayout and
        // decides whether the footer is visible.
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_sendpost_normal, null);
        flowLayout = footerView.findViewById(R.id.flowLayout_sendPost_category);
        return footerView;
    }

    @Override
    public boolean shouldFinish() {
        // Stays true only if no content block has an image URL or a description.
        boolean only_text = true;
        for (int i = 0; i < getPostContext().size(); i++) {
            if ((!TextUtils.isEmpty(getPostContext().get(i).getImageUrls())) || (!TextUtils.isEmpty(getPostContext().get(i).getDesc()))) {
                only_text = false;
                break;
            }
        }
        // The screen closes at once only when both the question and the blocks are empty;
        // otherwise the exit dialog is shown and false is returned.
        if (TextUtils.isEmpty(editTextQuestion.getText().toString()) && only_text) {
            return true;
        } else {
            showExitDialogMenu();
            return false;
        }
    }

    @Override
    public void saveAsDraft() {

    }

    @Override
    public void sendTopic() {
        // Taps that come too quickly after an earlier one are ignored.
        if (!UiEventUtil.isClickTimeAllow()) {
            return;
        }
        // checkCategory and checkSection are inherited and stop the send when either returns
        // false.
        if (!checkCategory()) {
            return;
        }

        if (!checkSection()) {
            return;
        }
        // The escaped text is the one that is both measured and sent.
        String title = StringUtils.escapeReplace(editTextQuestion.getText().toString());
        String trimTitle = title.trim();
        // A 4-character question such as "Why?" shows the toast and stops here.
        if (TextUtils.isEmpty(title) || title.length() < 5) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        // Catches a question made only of spaces, which passes the length check but is empty once
        // trimmed.
        if (TextUtils.isEmpty(trimTitle)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        String content = getTopicHtmlString();
        String trimContent = content.trim();
        // The generated body must be at least 12 characters, and a body of only whitespace is
        // rejected next.
        if (TextUtils.isEmpty(content) || content.length() < 12) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        if (TextUtils.isEmpty(trimContent)) {
            showToast(String.format(getString(R.string.pls_input_at_least_ltitle), 5));
            return;
        }
        String subForumId = getSubForumId();
        // "" means tags are showing but none has been picked.
        if (TextUtils.isEmpty(subForumId)) {
            showToast(getString(R.string.choose_tag));
            return;
        }
        RequestSendTopicBean sendTopicBean = new RequestSendTopicBean(
                HwAccountManager.getInstance().getUserId(), topicType, title,
                content);
        // The forum id is taken from currentForum, not from the forumId field.
        sendTopicBean.setForumId(currentForum.getForumId());
        sendTopicBean.setSubForumId(subForumId);
        // Mentioned users are added only when there is at least one.
        if (!mMentionUserIds.isEmpty()) {
            sendTopicBean.setMentionUsers(mMentionUserIds);
        }
        // The loading dialog and the disabled send button stay until onSendTopicResult or
        // onEditTopicResult runs.
        showLoadingDialog();
        navigationBar.setRightButtonEnable(false);
        if (isEdit) {
            // In edit mode the inherited topicId tells the server which post to replace.
            sendTopicBean.setTopicId(topicId);
            sendTopicPresenter.editTopic(sendTopicBean);
        } else {
            sendTopicPresenter.sendTopic(sendTopicBean);
        }
    }

    @Override
    public void searchForumResult(PostBeansList bean) {

    }

    @Override
    public void searchHotWordsResult(HotWordsListResponseBean bean) {

    }

    @Override
    public void searchResult(SearchResponseBean bean) {
        // An empty result hides the list but leaves its old rows in the adapter.
        if (bean == null || bean.getTopics() == null || bean.getTopics().isEmpty()) {
            recyclerViewQuestion.setVisibility(View.GONE);
            return;
        }
        recyclerViewQuestion.setVisibility(View.VISIBLE);
        questionAdapter.setNewData(bean.getTopics());
    }

    @Override
    public void searchResultUser(SearchUserResponseBean bean) {

    }

    /**
     * Shows one matching question per row: its title rendered from HTML and an answer count taken
     * from its reply count.
     */
    private class QuestionAdapter extends BaseQuickAdapter<SearchTopicResponseBean, BaseViewHolder> {

        public QuestionAdapter(@Nullable List<SearchTopicResponseBean> data) {
            super(R.layout.itemview_search_question, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchTopicResponseBean item) {
            TextView textViewQuestion = helper.getView(R.id.textView_sendPost_question);
            if (item.getTopicTitle() != null) {
                textViewQuestion.setText(Html.fromHtml(item.getTopicTitle()));
            } else {
                textViewQuestion.setText(ColorTextUtil.getHighLightWithWholeKeyWord(getResources().getColor(R.color.textColorMainBlue), item.getTopicTitle(), key));
            }
            // getQuantityString picks the word form from the count and fills in the number, so 1
            // gives the singular form and 3 the plural.
            helper.setText(R.id.textView_sendPost_answerNum, getResources().getQuantityString(R.plurals.d_answers, item.getTopicReplies(), item.getTopicReplies()));
        }
    }

    /**
     * Runs one second after the last edit. A non-empty key starts a question search; an empty key
     * clears the list data.
     */
    private Runnable searchQuestionRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(key)) {
                searchRequest.setSearchKey(key);
                searchPresenter.newSearch(searchRequest);
            } else{
                questionAdapter.setNewData(null);
            }
        }
    };

    @Override
    public void showAllForum(List<Category> categoryArrayList) {
        dismissLoadingDialog();
        // With no categories the pickers are hidden, and the rest of the screen still works.
        if (categoryArrayList == null || categoryArrayList.size() == 0) {
            llSpinnerParent.setVisibility(View.GONE);
        } else {
            // setupCategory must run before setupForum, because setupForum builds the sections
            // from the currentCategory that setupCategory matches.
            categoryList = categoryArrayList;
            setupCategory();
            setupForum();
        }
    }

    @Override
    public void onSendTopicResult(SendTopicResponseBean result) {
        dismissLoadingDialog();
        // An empty topic id counts as a failure, so the button is turned back on and the user can
        // try again.
        if (TextUtils.isEmpty(result.getTopicId())) {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        } else {
            showToast(getString(R.string.post_success));
            // On success the new post is opened and this screen closes.
            startActivity(PostDetailActivity.getIntent(this, result.getTopicId()));
            SendQuestionPostActivity.this.finish();
        }
    }

    @Override
    public void onEditTopicResult(boolean success) {
        dismissLoadingDialog();
        if (success) {
            // Result code 1 tells the caller that the edit went through.
            setResult(1);
            finish();
        } else {
            navigationBar.setRightButtonEnable(true);
            showToast(getString(R.string.post_fail));
        }
    }

    @Override
    public void showSubForums(List<SubForums> subForumsList) {
        dismissLoadingDialog();
        // With no sub-forums the footer stays hidden, so getSubForumId returns "0" and no tag is
        // needed.
        if (subForumsList == null || subForumsList.size() == 0) {
            footerView.setVisibility(View.GONE);
            flowLayout.removeAllViews();
        } else {
            footerView.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < subForumsList.size(); i++) {
                final TextView textView = new TextView(this);
                final SubForums subForums = subForumsList.get(i);
                textView.setText(subForums.getName());
                // Each label gets 22dp side padding, 7dp top and bottom padding and a 6dp right
                // margin.
                textView.setPadding(DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7));
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.lightTextColor));
                textView.setBackgroundResource(R.drawable.edittext_title_back);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 6), 0);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every child is cast to TextView, so flowLayout must hold only these
                        // labels. All labels are reset first, then the tapped one is highlighted.
                        for (int j = 0; j < flowLayout.getChildCount(); j++) {
                            // This local shadows the captured label, which the lines after the
                            // loop highlight.
                            TextView textView = (TextView) flowLayout.getChildAt(j);
                            textView.setBackgroundResource(R.drawable.edittext_title_back);
                            textView.setTextColor(getResources().getColor(R.color.lightTextColor));
                        }
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.category_blue_back);
                        selectSubForum = subForums;
                    }
                });

                // When editing or restoring a draft, the label whose id equals tagsId starts
                // selected, so the saved tag is kept without a tap.
                if ((isEdit || isDraft) && !TextUtils.isEmpty(tagsId) && tagsId.equals(subForums.getSubForumsId())) {
                    selectSubForum = subForums;
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.category_blue_back);
                }
                flowLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Rebuilds the category names and matches categoryId against them; if ids repeat, the last
     * match wins. lanmuAdapter holds this same list, hence the notify call.
     */
    private void setupCategory() {
        lanmuList.clear();
        currentCategory = null;
        for (int i = 0, count = categoryList.size(); i < count; i++) {
            Category category = categoryList.get(i);
            lanmuList.add(category.getCategoryName());

            if (!TextUtils.isEmpty(categoryId) && categoryId.equals(category.getCategoryId())) {
                currentCategory = category;
                lanmuPosition = i;
            }
        }

        // The selection is shown only while the pickers are visible and a match was found.
        if (llSpinnerParent.getVisibility() == View.VISIBLE && currentCategory != null) {
            lanmuAdapter.setSelectBackground(lanmuPosition, true);
            lanmuAdapter.notifyDataSetChanged();
            spinnerLanmu.setText(currentCategory.getCategoryName());
            spinnerLanmu.setTextColor(Color.BLACK);
        }
    }

    /**
     * Clears the section choice, the tags and the label, then fills the section names from
     * currentCategory and matches forumId against them. With no category or no forums, the spinner
     * is disabled and shows the disabled icon.
     */
    private void setupForum() {
        currentForum = null;
        partList.clear();
        footerView.setVisibility(View.GONE);
        flowLayout.removeAllViews();
        spinnerPart.setText(R.string.common_section);
        spinnerPart.setTextColor(getResources().getColor(R.color.lightTextColor));
        if (currentCategory != null && currentCategory.getForumList() != null && currentCategory.getForumList().size() != 0) {
            spinnerPart.setClickable(true);
            ivSpinnerSection.setImageResource(R.drawable.ic_spinner_triangle);
            for (int i = 0, count = currentCategory.getForumList().size(); i < count; i++) {
                Forum forum = currentCategory.getForumList().get(i);
                if (!TextUtils.isEmpty(forumId) && forumId.equals(forum.getForumId())) {
                    currentForum = forum;
                    partPosition = i;
                }
                partList.add(forum.getForumName());
            }
            // Only when the pickers and the section row are visible and forumId matched does this
            // mark the selection and load that section's sub-forums.
            if (llSpinnerParent.getVisibility() == View.VISIBLE && rlPart.getVisibility() == View.VISIBLE && currentForum != null) {
                partAdapter.setSelectBackground(partPosition, true);
                spinnerPart.setText(currentForum.getForumName());
                spinnerPart.setTextColor(Color.BLACK);
                partAdapter.notifyDataSetChanged();
                sendTopicPresenter.getSubForums(forumId, "1");
            }
        } else {
            spinnerPart.setClickable(false);
            ivSpinnerSection.setImageResource(R.drawable.ic_spinner_disable);
        }
    }
}
