/*
 * Searches posts within one forum section. Each edit restarts a one-second timer on a shared
 * Handler, and when it fires, searchRunnable asks the presenter for posts matching the stored
 * keyword. The search button does the same at once behind a loading dialog, and scrolling to the
 * end asks for more results. The presenter answers through getSearchResult for a fresh list,
 * addSearchResult for further pages, and loadError or refreshError on failure. searchKeyword and
 * forumId are shared by the timer, the listeners and the buttons, and tapping a result opens
 * either the activity detail or the post detail page.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.PartScarchAdapter;
import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.forum.presenter.SearchPresenter;
import com.huawei.honorclub.android.forum.viewInterface.ISearchView;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

import com.huawei.honorclub.modulebase.widget.EmptyView;
import java.util.List;

/**
 * 板块内帖子搜索
 */
public class PartScarchActivity extends BaseActivity implements ISearchView {
    @BindView(R.id.editText_search_question)
    EditText et_question;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.rv_commnents)
    RecyclerView rv_commnents;
    @BindView(R.id.tv_Ranks)
    TextView tv_Ranks;
    @BindView(R.id.tv_size)
    TextView tv_size;
    private PartScarchAdapter scarchAdapter;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    private Handler handler = new Handler();
    private SearchPresenter searchPresenter;
    /**
     * Kept trimmed; an empty value means no search, and the runnable and search button both check
     * for it.
     */
    private String searchKeyword = "";
    /**
     * Replaced by the intent extra in onCreate, which may be null if the extra is absent.
     */
    private String forumId = "";
    private Unbinder unbinder;

    /*搜索*/
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads searchKeyword when it runs, not when it was posted, so the latest text is what
            // gets searched.
            if (TextUtils.isEmpty(searchKeyword)) {
                return;
            }
            searchPresenter.getPosts(searchKeyword, forumId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_scarch);
        unbinder = ButterKnife.bind(this);
        if (getIntent() != null) {
            forumId = getIntent().getStringExtra("forumId");
        }
        et_question.setFocusable(true);
        et_question.setFocusableInTouchMode(true);
        et_question.requestFocus();
        // Keeps the soft keyboard showing on entry so the focused field can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InData();
    }

    private void InData() {
        // Created before the listeners below, all of which call into it.
        searchPresenter = new SearchPresenter(this, this);
        scarchAdapter = new PartScarchAdapter(R.layout.item_part_scarch, null);
        rv_commnents.setLayoutManager(new WrapLinearLayoutManager(PartScarchActivity.this, WrapLinearLayoutManager.VERTICAL, false));
        scarchAdapter.bindToRecyclerView(rv_commnents);
        scarchAdapter.setLoadMoreView(new LoadingMoreView());
        // Installs the default empty view only if the adapter has none yet.
        if (scarchAdapter.getEmptyView() == null) {
            scarchAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }

        scarchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page with the keyword and forum as currently stored; results
                // arrive in addSearchResult or loadError.
                searchPresenter.addPosts(searchKeyword, forumId);
            }
        }, rv_commnents);

        scarchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionBean item = (QuestionBean) scarchAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                String topicId = item.getTopicId();
                // Topic type "B" opens the activity detail page, while any other type, including
                // null, opens the post detail page.
                if (item.getTopicType() != null && item.getTopicType().equals("B")) {

                    startActivity(ActivityDetailActivity.getIntent(PartScarchActivity.this, topicId, "2"));
                } else {
                    startActivity(PostDetailActivity.getIntent(PartScarchActivity.this, topicId));

                }

            }
        });

        // Only the avatar child (head_iv) is handled; clicks on other children do nothing.
        scarchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionBean item = (QuestionBean) scarchAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.head_iv:
                        Intent intent = new Intent(PartScarchActivity.this, UserInfoNewActivity.class);
                        intent.putExtra("userId", item.getUserId());
                        startActivity(intent);
                        break;
                }

            }
        });
        /*回车键*/
        et_question.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes hardware Enter key events without starting a search; IME actions sent
                // with a null event return false and get default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        /*输入框监控改变*/
        et_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing before posting restarts the 1000 ms delay, so only the last edit in a
                // burst searches: edits at 0, 300 and 600 ms give one search near 1600 ms.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000);
                // Updated after the post but well before the runnable fires, so the pending search
                // sees this value.
                searchKeyword = s.toString().trim();
                scarchAdapter.setKeywords(searchKeyword);
                // Clearing the text empties the list and resets the count to "( 0 )"; the pending
                // runnable will then return without searching.
                if (TextUtils.isEmpty(searchKeyword)) {
                    scarchAdapter.setNewData(null);
                    tv_Ranks.setText(getResources().getString(R.string.Result));
                    tv_size.setText("( 0 )");
                } else {
                    // The delete button is shown here but never hidden here; only its own click
                    // hides it.
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void showHotWords(List<HotWordsBean> hotWordsList) {
    }

    @Override
    public void showHotWordsError() {
    }

    @Override
    public void getSearchResult(List<QuestionBean> questionList, String total) {
        // Dismisses the dialog shown by the search button; for typed searches no dialog was shown.
        dismissLoadingDialog();
        if (questionList == null || questionList.size() == 0) {
            scarchAdapter.setNewData(null);
            setRecyclerSearchEmptyView();
            showToast(getString(R.string.no_search_result));
            tv_size.setText("( 0 )");
            tv_Ranks.setText(getResources().getString(R.string.Result));
        } else {
            scarchAdapter.setNewData(questionList);
            // The total is shown as received, for example "( 12 )".
            tv_size.setText("( " + total + " )");
            tv_Ranks.setText(getResources().getString(R.string.Result));
        }
    }

    @Override
    public void addSearchResult(List<QuestionBean> questionList) {
        if (questionList == null || questionList.size() == 0) {
            // An empty page ends load-more, so no further page requests are made for this list.
            scarchAdapter.loadMoreEnd();
            setRecyclerSearchEmptyView();
        } else {
            scarchAdapter.loadMoreComplete();
            scarchAdapter.addData(questionList);
        }
    }

    @Override
    public void loadError() {
        // Marks the pending page as failed so the adapter can offer a retry.
        scarchAdapter.loadMoreFail();

        setRecyclerSearchEmptyView();
    }

    @Override
    public void refreshError() {
        // A failed fresh search keeps the previous results and only reports the network error.
        dismissLoadingDialog();
        showToast(getString(R.string.net_error));
    }

    @OnClick({R.id.imageView_searchActivity_back, R.id.imageView_searchActivity_search, R.id.iv_delete})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.imageView_searchActivity_back:
                finish();
                break;
            case R.id.imageView_searchActivity_search:
                // Uses the stored trimmed keyword, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(searchKeyword)) {
                    showToast(getString(R.string.please_enter_question));
                    return;
                }
                showLoadingDialog();
                searchPresenter.getPosts(searchKeyword, forumId);
                break;

            case R.id.iv_delete:
                // Setting empty text triggers afterTextChanged, which clears the list and the
                // result label before the count is reset below.
                et_question.setText("");
                iv_delete.setVisibility(View.INVISIBLE);
                tv_size.setText("( 0 )");
                break;
            default:

                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Called without a null check, relying on onCreate having bound the views.
        unbinder.unbind();
        super.onDestroy();
    }
}
