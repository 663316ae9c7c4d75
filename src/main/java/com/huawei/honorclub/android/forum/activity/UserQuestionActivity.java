/*
 * Shows one paged list of a user's questions or answers, with two tab labels to switch between
 * them. onCreate binds the views, adapter and presenter, then asks the presenter for the first
 * page of questions. The presenter answers through the IUserQuestionView callbacks, which replace
 * the list on a first load and append to it on load-more. currentType (1 for questions, 2 for
 * answers) picks which page counter and presenter call to use. lastData holds the other tab's
 * items so a tab switch can reuse them, and PostEditEvent messages update or remove the row that
 * was last opened.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.UserQuestionAdapter;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.forum.presenter.UserQuestionPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IUserQuestionView;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * needLogin = false lets BaseFragment.checkNeedLogin start this screen without asking the user to
 * log in first.
 */
@ModelPanel(needLogin = false)
public class UserQuestionActivity extends BaseActivity implements View.OnClickListener, IUserQuestionView {
    private NavigationBar navigationBar;
    private TextView textViewAnswer;
    private TextView textViewQuestion;
    private View answerLine;
    private View questionLine;
    private RecyclerView recyclerViewContent;
    private UserQuestionAdapter userQuestionAdapter;
    private UserQuestionPresenter presenter;

    /**
     * Items of the tab not on screen, swapped with the adapter's list on every tab change; null
     * until the first switch.
     */
    private List<SimplePostBean> lastData;
    /**
     * Holds "" when no id is passed, and onCreate uses that empty value to choose the title.
     */
    private String userId = "";

    // 我提的问题、我的回答第页页数
    private int questionPageIndex = 1;
    /**
     * Next answer page to request on load-more; getUserReplys resets it to 2 once a first page
     * arrives.
     */
    private int replyPageIndex = 2;
    /**
     * 1 shows questions and 2 shows answers; onLoadMoreRequested, onClick and refreshOnEmpty all
     * branch on it.
     */
    private int currentType = 1;

    /**
     * Adapter position of the row last tapped, or -1 before any tap; onPostEditEvent only looks at
     * this row.
     */
    private int lastEnteredPostPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);

        Intent startIntent = getIntent();
        // Without an intent it returns before any view is bound, so nothing loads.
        if (startIntent == null) {
            return;
        }

        // getStringExtra returns null for a missing extra, and the next check turns that into ""
        // so later presenter calls and the title check get a non-null id.
        userId = startIntent.getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        navigationBar = findViewById(R.id.navigationBar);
        textViewAnswer = findViewById(R.id.textView_myQuestionActivity_answer);
        textViewQuestion = findViewById(R.id.textView_myQuestionActivity_question);
        answerLine = findViewById(R.id.view_myQuestionActivity_answerLine);
        questionLine = findViewById(R.id.view_myQuestionActivity_questionLine);
        recyclerViewContent = findViewById(R.id.recyclerView_activityMyQuestion_content);
        textViewQuestion.setOnClickListener(this);
        textViewAnswer.setOnClickListener(this);

        presenter = new UserQuestionPresenter(this, this);

        recyclerViewContent.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        userQuestionAdapter = new UserQuestionAdapter(null);
        userQuestionAdapter.setHeaderAndEmpty(true);
        userQuestionAdapter.bindToRecyclerView(recyclerViewContent);
        // The empty view is created only once here; load results later switch its type, for
        // example to the no-data view.
        if (userQuestionAdapter.getEmptyView() == null) {
            userQuestionAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        userQuestionAdapter.setEnableLoadMore(true);
        userQuestionAdapter.setLoadMoreView(new LoadingMoreView());
        userQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A bean with no topic id opens the detail screen with "". The position is saved
                // so a later PostEditEvent can find this row.
                SimplePostBean data = (SimplePostBean) adapter.getItem(position);
                String topicId = "";
                if (!TextUtils.isEmpty(data.getTopicId())) {
                    topicId = data.getTopicId();
                }
                startActivity(PostDetailActivity.getIntent(UserQuestionActivity.this, topicId));
                lastEnteredPostPosition = position;
            }
        });
        // 加载更多
        userQuestionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Chooses the counter of the visible tab. For example, after the first question
                // page arrives questionPageIndex is 2, so the first load-more asks for page 2.
                int index = currentType == 1 ? questionPageIndex : replyPageIndex;
                if (currentType == 1) {
                    presenter.addUserQuestions(userId, index);
                } else {
                    presenter.addUserAnswers(userId, index);
                }
            }
        }, recyclerViewContent);
        // Questions are the default tab (currentType 1), so their first page is fetched with the
        // loading view shown.
        showRecyclerLoadingView();
        presenter.getUserQuestions(userId);
        if (TextUtils.isEmpty(userId)) {
            navigationBar.setTitleText(getString(R.string.my_qa));
        } else {
            // 查看用户信息
            navigationBar.setTitleText(getString(R.string.qa));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_myQuestionActivity_answer:
                // Taps on the active tab do nothing. The current items are read before the list is
                // replaced and then stored in lastData, so the two lists trade places. Example: on
                // the first switch from 10 questions, lastData is null, so the list is cleared and
                // answers are fetched, and lastData becomes the 10 questions. Switching back
                // restores them and stores the answers. An empty stored list causes a fresh fetch
                // instead.
                if (currentType != 2) {
                    answerLine.setVisibility(View.VISIBLE);
                    questionLine.setVisibility(View.INVISIBLE);
                    currentType = 2;
                    List<SimplePostBean> tmpData = userQuestionAdapter.getData();
                    if (lastData != null && !lastData.isEmpty()) {
                        userQuestionAdapter.setNewData(lastData);
                    } else {
                        userQuestionAdapter.setNewData(null);
                        showRecyclerLoadingView();
                        presenter.getUserAnswers(userId);
                    }
                    lastData = tmpData;
                }
                break;
            case R.id.textView_myQuestionActivity_question:
                // Same swap as the answer tab, in the other direction.
                if (currentType != 1) {
                    questionLine.setVisibility(View.VISIBLE);
                    answerLine.setVisibility(View.INVISIBLE);
                    currentType = 1;
                    List<SimplePostBean> tmpData = userQuestionAdapter.getData();
                    if (lastData != null && !lastData.isEmpty()) {
                        userQuestionAdapter.setNewData(lastData);
                    } else {
                        userQuestionAdapter.setNewData(null);
                        showRecyclerLoadingView();
                        presenter.getUserQuestions(userId);
                    }
                    lastData = tmpData;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserQuestions(List<SimplePostBean> data) {
        // The first page is now shown, so the next load-more asks for page 2. Null or empty data
        // switches to the no-data empty view before the list is replaced.
        questionPageIndex = 2;
        dismissLoadingDialog();
        if (data == null || data.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        userQuestionAdapter.setNewData(data);
    }

    @Override
    public void addUserQuestions(List<SimplePostBean> data) {
        // The counter goes up on every response, even an empty one. An empty page tells the
        // adapter there is nothing more to load.
        questionPageIndex++;
        userQuestionAdapter.loadMoreComplete();
        if (data.size() == 0) {
            userQuestionAdapter.loadMoreEnd();
        } else {
            userQuestionAdapter.addData(data);
        }
    }

    @Override
    public void getUserReplys(List<SimplePostBean> data) {
        // Same as getUserQuestions, but for the answer counter.
        replyPageIndex = 2;
        dismissLoadingDialog();
        if (data == null || data.size() == 0) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        userQuestionAdapter.setNewData(data);
    }

    @Override
    public void addUserReplys(List<SimplePostBean> data) {
        replyPageIndex++;
        userQuestionAdapter.loadMoreComplete();
        if (data.size() == 0) {
            userQuestionAdapter.loadMoreEnd();
        } else {
            userQuestionAdapter.addData(data);
        }
    }

    @Override
    public void refreshError() {
        // Resets the empty view and shows a network error toast.
        setRecyclerEmptyView();
        showToast(getString(R.string.net_error));
    }

    @Override
    public void loadQuestionError() {
        // Tells the adapter the load-more request failed; the page counter is left unchanged.
        userQuestionAdapter.loadMoreFail();
    }

    @Override
    public void loadReplyError() {
        userQuestionAdapter.loadMoreFail();
    }

    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void refreshOnEmpty() {
        // Fetches the first page again for whichever tab is showing.
        super.refreshOnEmpty();
        switch (currentType) {
            case 1:
                presenter.getUserQuestions(userId);
                break;
            case 2:
                presenter.getUserAnswers(userId);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. It only acts when the row last opened still holds a topic whose id
     * matches the event's post id, so a shifted position that now points at another post is
     * ignored. Type 1 removes the row; any other type copies the new title into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEditEvent(PostEditEvent event) {
        if (lastEnteredPostPosition == -1) {
            return;
        }

        SimplePostBean topicEntity = userQuestionAdapter.getItem(lastEnteredPostPosition);
        if (topicEntity != null && TextUtils.equals(event.getPostId(), topicEntity.getTopicId())) {
            if (event.getType() == 1) {
                // 如果删除，刷新页面
                userQuestionAdapter.remove(lastEnteredPostPosition);
                userQuestionAdapter.notifyItemMoved(lastEnteredPostPosition, lastEnteredPostPosition);
                // Resets the empty view when the removed row was at position 0.
                if (0 == lastEnteredPostPosition) {
                    setRecyclerEmptyView();
                }
            } else {
                topicEntity.setTitle(event.getPostTitle());
                userQuestionAdapter.notifyItemChanged(lastEnteredPostPosition);
            }
        }
    }
}
