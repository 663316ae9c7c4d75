/*
 * Runs a search screen for questions or forum posts. Typed text is debounced through a Handler and
 * handed to SearchPresenter, which calls back through the ISearchView methods to fill or extend
 * the SearchAdapter list. The intent extras read in onCreate choose between question search and
 * post search within a forum, and every search path branches on that choice. The field
 * searchKeyword is shared by the text watcher, the delayed runnable, the load-more listener, the
 * hot-word chips and the search button, so each of them acts on the text last typed or picked.
 * While the keyword is empty, the hot-word panel is shown instead of results.
 */
package com.huawei.honorclub.android.forum.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lankton.flowlayout.FlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SearchAdapter;
import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.forum.presenter.SearchPresenter;
import com.huawei.honorclub.android.forum.viewInterface.ISearchView;
import com.huawei.honorclub.android.widget.LoadingMoreView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.util.DensityUtil;

import java.util.List;

@ModelPanel(needLogin = false)
public class SearchActivity extends BaseActivity implements ISearchView, View.OnClickListener {

    /**
     * Runs searchRunnable on the main thread; because there is one instance, each edit can cancel
     * the search scheduled by the edit before it.
     */
    private Handler handler = new Handler();                    //延迟搜索
    private RecyclerView recyclerViewContent;
    private EditText editTextSearch;
    private ImageView imageViewBack, iv_delete;
    private SearchAdapter searchAdapter;
    private FlowLayout fl_hotWords;                                 //热词
    private LinearLayout ll_hotWords;
    /**
     * Forum scope passed to post searches; stays null when the intent carries no such extra.
     */
    private String forumId;

    private SearchPresenter searchPresenter;
    /**
     * Trimmed text of the search box, updated on every edit and when a hot word is picked; an
     * empty value means no search is run.
     */
    private String searchKeyword = "";
    /**
     * Chooses question search over post search for the life of the screen; it is set only in
     * onCreate, from the intent.
     */
    private boolean isQuestionSearch = false;
    private boolean isParScarch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (getIntent() != null) {
            forumId = getIntent().getStringExtra("forumId");
            isQuestionSearch = getIntent().getBooleanExtra("isQuestionSearch", false);
        }

        fl_hotWords = findViewById(R.id.fl_hotWords);
        ll_hotWords = findViewById(R.id.ll_hotWords);
        imageViewBack = findViewById(R.id.imageView_searchActivity_back);
        iv_delete = findViewById(R.id.iv_delete);
        editTextSearch = findViewById(R.id.editText_search_question);
        editTextSearch.setFocusable(true);
        editTextSearch.setFocusableInTouchMode(true);
        // Focusing the box and forcing the soft keyboard open lets the user type at once.
        editTextSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        recyclerViewContent = findViewById(R.id.recyclerView_search_content);
        recyclerViewContent.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        searchPresenter = new SearchPresenter(this, this);

        //初始化适配器
        searchAdapter = new SearchAdapter(null);
        // Attaches the adapter to the list before the empty view and load-more listener below are
        // set up on it.
        searchAdapter.bindToRecyclerView(recyclerViewContent);
        //设置上拉加载更多样式
        searchAdapter.setLoadMoreView(new LoadingMoreView());

        // The inherited helper builds the initial empty view from -1; the same call restores it
        // whenever the box is emptied.
        if (searchAdapter.getEmptyView() == null) {
            searchAdapter.setEmptyView(setRecyclerEmptyView(-1));
        }

        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page for the current keyword, using the same question or post
                // branch as the first page.
                if (isQuestionSearch) {
                    searchPresenter.addQuestions(searchKeyword);
                } else {
                    searchPresenter.addPosts(searchKeyword, forumId);
                }
            }
        }, recyclerViewContent);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionBean item = searchAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                String titleId = item.getTopicId();
                // Topic type "B" opens the activity detail screen; any other type, or a missing
                // one, opens the post detail screen with the same topic id.
                if (item.getTopicType() != null) {
                    if (item.getTopicType().equals("B")) {
                        //活动
                        startActivity(ActivityDetailActivity.getIntent(SearchActivity.this, titleId, "2"));
                    } else {
                        startActivity(PostDetailActivity.getIntent(SearchActivity.this, titleId));
                    }

                } else {
                    startActivity(PostDetailActivity.getIntent(SearchActivity.this, titleId));
                }


            }
        });

        //监听软件盘回车点击
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for a key event with the Enter code, which consumes it; editor
                // actions that arrive with no key event return false and get default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //每次编辑将上次搜索取消且延时搜索
                handler.removeCallbacks(searchRunnable);
                // Restarting the 1000 ms timer on every edit means only the last edit in a burst
                // starts a search: three letters typed 300 ms apart run one search about 1000 ms
                // after the third. The runnable reads searchKeyword when it fires, so setting it
                // after posting still takes effect.
                handler.postDelayed(searchRunnable, 1000);
                searchKeyword = s.toString().trim();
                searchAdapter.setKeywords(searchKeyword);
                // An empty box clears the results, restores the default empty view and shows the
                // hot words again; the runnable posted above then returns without searching.
                if (TextUtils.isEmpty(searchKeyword)) {
                    searchAdapter.setEmptyView(setRecyclerEmptyView(-1));
                    searchAdapter.setNewData(null);
                    ll_hotWords.setVisibility(View.VISIBLE);
                } else {
                    // The delete icon becomes visible only here, and its own click handler hides
                    // it again.
                    iv_delete.setVisibility(View.VISIBLE);
                    ll_hotWords.setVisibility(View.GONE);
                }
            }
        });

        // Hot words are requested once at start; the presenter answers through showHotWords or
        // showHotWordsError.
        searchPresenter.getHotWords();
        imageViewBack.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        findViewById(R.id.imageView_searchActivity_search).setOnClickListener(this);
    }

    //延时搜索
    private Runnable searchRunnable = new Runnable() {
        // Searches with the keyword current at fire time and skips empty text. As a field
        // initializer, the runnable exists before onCreate posts it, and unlike the search button
        // it shows no loading dialog.
        @Override
        public void run() {
            if (TextUtils.isEmpty(searchKeyword)) {
                return;
            }

            if (isQuestionSearch) {
                searchPresenter.getQuestions(searchKeyword);
            } else {
                searchPresenter.getPosts(searchKeyword, forumId);
            }

        }
    };

    @Override
    public void getSearchResult(List<QuestionBean> beans, String keywords) {
        // Dismissing here covers both the button path, which showed the dialog, and the delayed
        // path, which did not.
        dismissLoadingDialog();
        // A null or empty first page clears the list and swaps in the search-specific empty view.
        if (beans == null || beans.size() == 0) {
            searchAdapter.setNewData(null);
            setRecyclerSearchEmptyView();
            return;
        }
        searchAdapter.setNewData(beans);
    }

    @Override
    public void addSearchResult(List<QuestionBean> beans) {
        if (beans == null || beans.size() == 0) {
            // loadMoreEnd tells the adapter there are no more pages, so scrolling to the end stops
            // asking for more.
            searchAdapter.loadMoreEnd();
            setRecyclerSearchEmptyView();
        } else {
            // loadMoreComplete lets the adapter ask for the next page when the user reaches the
            // end again.
            searchAdapter.loadMoreComplete();
            searchAdapter.addData(beans);
        }
    }

    @Override
    public void loadError() {
        // A failed next page marks the load-more footer as failed; items already shown stay in the
        // list.
        searchAdapter.loadMoreFail();
        setRecyclerSearchEmptyView();
    }

    @Override
    public void refreshError() {
        // A failed first-page search closes the dialog the button path may have opened and shows a
        // network-error toast.
        dismissLoadingDialog();
        setRecyclerSearchEmptyView();
        showToast(getString(R.string.net_error));
    }

    @Override
    public void showHotWords(List<HotWordsBean> beans) {
        ll_hotWords.setVisibility(View.VISIBLE);
        // Clearing first makes a repeated call replace the chips instead of adding duplicates;
        // beans must not be null, since the loop iterates it directly.
        fl_hotWords.removeAllViews();
        for (HotWordsBean hotWordsBean : beans) {
            final TextView textView = new TextView(this);
            textView.setText(hotWordsBean.getHotWord());
            // Padding of 22 dp sideways and 7 dp vertically is converted to pixels for the screen
            // density; each chip also gets a 6 dp right margin below.
            textView.setPadding(DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7));
            textView.setTextSize(13);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.edittext_title_back);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, DensityUtil.dip2px(this, 6), 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every child is a TextView added by this method, so the cast holds; resetting
                    // all chips first leaves only the clicked one highlighted.
                    for (int i = 0; i < fl_hotWords.getChildCount(); i++) {
                        TextView children = (TextView) fl_hotWords.getChildAt(i);
                        children.setBackgroundResource(R.drawable.edittext_title_back);
                        children.setTextColor(Color.BLACK);
                    }
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.category_blue_back);
                    searchKeyword = textView.getText().toString();
                    // Setting the text fires afterTextChanged, which hides the hot-word panel and
                    // schedules the delayed search for this word.
                    editTextSearch.setText(searchKeyword);
                }
            });
            fl_hotWords.addView(textView, lp);
        }
    }

    @Override
    public void showHotWordsError() {
        // The panel stays hidden after a failure until the box is emptied, which sets it visible
        // again.
        ll_hotWords.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_searchActivity_back:
                finish();
                break;
            case R.id.imageView_searchActivity_search:
                // The button searches at once, without the delay, and shows a loading dialog that
                // getSearchResult or refreshError later dismisses.
                if (TextUtils.isEmpty(searchKeyword)) {
                    showToast(getString(R.string.please_enter_question));
                    return;
                }
                showLoadingDialog();
                if (isQuestionSearch) {
                    searchPresenter.getQuestions(searchKeyword);
                } else {
                    searchPresenter.getPosts(searchKeyword, forumId);
                }
                break;
            case R.id.iv_delete:
                // Clearing the text goes through afterTextChanged, which empties the results and
                // shows the hot words before the icon is hidden.
                editTextSearch.setText("");
                iv_delete.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
