/*
 * Runs a search screen whose layout depends on whether the launching Intent carries a
 * RequestForumPostBean under "forumId". Without one, a ViewPager with tab titles holds a posts
 * page and a users page; with one, only the posts fragment sits in a plain frame. Each non-empty
 * edit of the search box, a tap on the search icon, or a tap on a hot word (which rewrites the
 * box) ends in requestData, which hands the keyword to the fragment in view. NewSearchPresenter
 * returns hot words through searchHotWordsResult, which fills a flow layout with tappable chips,
 * and fragments ask for the keyboard to be hidden via inputHideRerfsh, a Handler message and
 * hideInput.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lankton.flowlayout.FlowLayout;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.SearchContract;
import com.huawei.honorclub.android.forum.fragment.BaseFragment;
import com.huawei.honorclub.android.forum.fragment.SearchPostsFragment;
import com.huawei.honorclub.android.forum.fragment.SearchUserFragment;
import com.huawei.honorclub.android.forum.presenter.NewSearchPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IInputHideInterface;
import com.huawei.honorclub.android.widget.TabTitleCenterLayout;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.util.DensityUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ModelPanel(needLogin = false)
public class NewSearchActivity extends BaseActivity implements View.OnClickListener, SearchContract.View,IInputHideInterface {
    /**
     * The message code UIHandler acts on; any other what value is ignored.
     */
    public static final int SEARCH_POST_LIST = 0x102;
    /**
     * Null selects the general two-tab search; non-null selects the single posts frame and also
     * carries the keyword for that search (see requestData).
     */
    private RequestForumPostBean forumId;
    private Unbinder unbinder;
    /**
     * Index of the selected pager page. Only the page change listener alters it, and that listener
     * exists only in the two-tab layout, so with a forumId it stays 0.
     */
    private int searchPosition = 0;
    private List<String> titles;
    /**
     * Trimmed text of the search box, or empty. A hot-word tap sets it directly, and the text
     * watcher then overwrites it with the trimmed word.
     */
    private String searchKeyword = "";
    private UIHandler mHandler;
    private NewSearchPresenter newSearchPresenter;
    /**
     * Holds the last non-empty hot words response; its size decides whether clearing the box
     * brings the hot words panel back.
     */
    private List<HotWordsBean> hotWordsList;
    private RequestSearchBean requestSearchBean;
    private List<BaseFragment> fragments;
    /**
     * Created only when forumId is null. requestData reaches it only when searchPosition is not 0,
     * and that cannot happen in the forum layout.
     */
    private SearchUserFragment searchUserFragment;
    private SearchPostsFragment searchPostsFragment;

    @BindView(R.id.viewPager_search)
    protected ViewPager viewPager;
    @BindView(R.id.tab_search)
    protected TabTitleCenterLayout tabTitleLayout;
    @BindView(R.id.imageView_searchActivity_back)
    protected ImageView imageViewBack;
    @BindView(R.id.iv_delete)
    protected ImageView ivDelete;
    @BindView(R.id.editText_search_question)
    protected EditText editTextSearch;
    @BindView(R.id.imageView_searchActivity_search)
    protected ImageView searchContent;
    @BindView(R.id.fl_hotWords)
    protected FlowLayout flHotWords;
    @BindView(R.id.ll_hotWords)
    protected LinearLayout llHotWords;
    @BindView(R.id.search_content_ll)
    protected LinearLayout searchContentLl;
    @BindView(R.id.search_content_fl)
    protected FrameLayout searchContentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        // Binding must come before initData, which sets visibility on the bound containers.
        unbinder = ButterKnife.bind(this);
        initData();
        initListener();
        initEditText();
        newSearchPresenter = new NewSearchPresenter(this,this);
        // Hot words load for the general search and for a forum bean whose forum id is
        // "takePhoto". Any other forum hides the panel and never asks the presenter.
        if(forumId == null || TextUtils.equals("takePhoto", forumId.getForumId())){
            newSearchPresenter.getNewHotWords();
        }else{
            llHotWords.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        titles = new ArrayList<>();
        mHandler = new UIHandler(this);
        hotWordsList = new ArrayList<>();
        requestSearchBean = new RequestSearchBean();
        if (getIntent() != null) {
            try {
                // Any failure while reading the extra is swallowed and leaves forumId null, which
                // selects the two-tab layout.
                Serializable serializable = getIntent().getSerializableExtra("forumId");
                if (serializable instanceof RequestForumPostBean) {
                    forumId = (RequestForumPostBean) serializable;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // After recreation the FragmentManager has already re-added its fragments, so the existing
        // instances are reused instead of creating duplicates; findRestored returns the first one
        // of the class.
        searchPostsFragment = findRestored(SearchPostsFragment.class);
        boolean postsRestored = searchPostsFragment != null;
        if (searchPostsFragment == null) {
            searchPostsFragment = new SearchPostsFragment();
        }
        // The callback is set every time, whether the fragment was restored or new, so it always
        // points at the current activity.
        searchPostsFragment.setiInputHideInterface(this);
        if (forumId == null) {
            titles.add(getResources().getString(R.string.posts));
            titles.add(getResources().getString(R.string.search_users));
            fragments = new ArrayList<>();
            searchUserFragment = findRestored(SearchUserFragment.class);
            if (searchUserFragment == null) {
                searchUserFragment = new SearchUserFragment();
            }
            searchUserFragment.setiInputHideInterface(this);
            fragments.add(searchPostsFragment);
            fragments.add(searchUserFragment);
            // setupViewpager must follow the filling of fragments, because the pager adapter reads
            // that list.
            setupViewpager();
            setupTabTitle();
            searchContentFl.setVisibility(View.GONE);
            searchContentLl.setVisibility(View.VISIBLE);
        } else {
            searchContentLl.setVisibility(View.GONE);
            searchContentFl.setVisibility(View.VISIBLE);
            // A restored posts fragment is already attached to the frame, and adding the same
            // fragment twice makes FragmentManager throw.
            if (!postsRestored) {
                loadFragment();
            }
        }
    }

    private void initListener() {
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher, which handles the empty case and hides
                // the results container.
                editTextSearch.setText("");
                ivDelete.setVisibility(View.INVISIBLE);
            }
        });

        searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check looks at the raw text, so "  " passes here and requestData sends the
                // trimmed keyword, which is then empty.
                if (TextUtils.isEmpty(editTextSearch.getText().toString())) {
                    showToast(getString(R.string.please_enter_question));
                    return;
                }
                llHotWords.setVisibility(View.INVISIBLE);
                if(forumId == null){
                    searchContentLl.setVisibility(View.VISIBLE);
                }else{
                    searchContentFl.setVisibility(View.VISIBLE);
                }
                requestData();
            }
        });
    }


    private void setupTabTitle() {
        tabTitleLayout.setData(titles);
        tabTitleLayout.setViewPager(viewPager);
    }

    private void setupViewpager() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragments));
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so the results on one tab remain while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recording the page here is how requestData picks posts (0) or users (1);
                // switching tabs alone does not re-run the search.
                searchPosition = i;
                tabTitleLayout.onSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initEditText() {
        editTextSearch.setFocusable(true);
        editTextSearch.setFocusableInTouchMode(true);
        editTextSearch.requestFocus();
        // Keeps the soft keyboard up on entry so typing can start at once.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This returns true only for a hardware Enter key event, which consumes it; an IME action
        // comes with a null event, so false lets the default handling run. Searching is driven by
        // the text watcher, not here.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive without a key event
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including setText from the delete icon and from hot-word
            // taps. Empty text brings back the hot words panel only if a non-empty list was
            // loaded, and it hides the delete icon and the results container. Any other text shows
            // the results container and searches at once, so each keystroke issues a new request.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    searchKeyword = s.toString().trim();
                } else {
                    searchKeyword = "";
                }

                if(TextUtils.isEmpty(searchKeyword)){
                    if(hotWordsList.size()> 0){
                        llHotWords.setVisibility(View.VISIBLE);
                    }else{
                        llHotWords.setVisibility(View.INVISIBLE);
                    }
                    ivDelete.setVisibility(View.INVISIBLE);
                    if(forumId == null){
                        searchContentLl.setVisibility(View.INVISIBLE);
                    }else{
                        searchContentFl.setVisibility(View.INVISIBLE);
                    }

                }else {
                    ivDelete.setVisibility(View.VISIBLE);
                    llHotWords.setVisibility(View.INVISIBLE);
                    if(forumId == null){
                        searchContentLl.setVisibility(View.VISIBLE);
                    }else{
                        searchContentFl.setVisibility(View.VISIBLE);
                    }
                    requestData();
                }
            }
        });
    }

    /**
     * On page 0 with no forumId, the keyword goes into requestSearchBean; with a forumId it is
     * written into the forum bean instead, and both beans are passed on. For example, typing "abc"
     * on the users tab sends requestSearchBean with key "abc" to startSearchUser.
     */
    private void requestData() {
        if(searchPosition == 0){
            if(forumId == null){
                requestSearchBean.setSearchKey(searchKeyword);
                searchPostsFragment.startSearchPost(requestSearchBean,forumId);
            }else {
                forumId.setSearchKey(searchKeyword);
                searchPostsFragment.startSearchPost(requestSearchBean,forumId);
            }
        }else{
            requestSearchBean.setSearchKey(searchKeyword);
            searchUserFragment.startSearchUser(requestSearchBean);
        }
    }

    /**
     * These SearchContract.View callbacks do nothing; of the presenter results, only
     * searchHotWordsResult is acted on.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void searchResult(SearchResponseBean searchResponseBean) {

    }

    @Override
    public void searchForumResult(PostBeansList postBeansList) {

    }

    @Override
    public void searchResultUser(SearchUserResponseBean searchUserResponseBean) {

    }

    @Override
    protected void onDestroy() {
        // Pending hide messages are dropped first so none runs against a destroyed activity.
        // unbind comes last, and after it the bound view fields are null, which is why hideInput
        // checks editTextSearch.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Serves the list built in initData. FragmentPagerAdapter calls getItem only for a position
     * whose fragment is not already in the manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm,List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void searchHotWordsResult(HotWordsListResponseBean hotWordsListResponseBean) {
        // A null bean, a null list and an empty list all count as no hot words: the panel is
        // hidden, old chips are removed and the results container is shown instead.
        if(hotWordsListResponseBean == null || hotWordsListResponseBean.getHotWordsList() == null || hotWordsListResponseBean.getHotWordsList().size() <= 0){
            llHotWords.setVisibility(View.INVISIBLE);
            flHotWords.removeAllViews();
            if(forumId == null){
                searchContentLl.setVisibility(View.VISIBLE);
            }else{
                searchContentFl.setVisibility(View.VISIBLE);
            }
        }else {
            llHotWords.setVisibility(View.VISIBLE);
            flHotWords.removeAllViews();
            // hotWordsList is replaced rather than appended to, so repeated responses do not pile
            // up.
            if(hotWordsList.size() > 0){
                hotWordsList.clear();
            }
            hotWordsList.addAll(hotWordsListResponseBean.getHotWordsList());
            if(forumId == null){
                searchContentLl.setVisibility(View.INVISIBLE);
            }else{
                searchContentFl.setVisibility(View.INVISIBLE);
            }
            // One TextView chip per word, with 22dp side padding, 7dp vertical padding, 13sp text
            // and a 6dp gap on the right.
            for (HotWordsBean hotWordsBean : hotWordsListResponseBean.getHotWordsList()) {
                final TextView textView = new TextView(this);
                textView.setText(hotWordsBean.getHotWord());
                textView.setPadding(DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7),
                        DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 7));
                textView.setTextSize(13);
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(R.drawable.edittext_title_back);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 6.0f), 0);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every child of flHotWords is a TextView added by this loop, so the cast
                        // holds. All chips are reset before the tapped one is highlighted, which
                        // leaves exactly one selected.
                        int count = flHotWords.getChildCount();
                        for (int i = 0; i < count; i++) {
                            TextView tv = (TextView) flHotWords.getChildAt(i);
                            tv.setBackgroundResource(R.drawable.edittext_title_back);
                            tv.setTextColor(Color.BLACK);
                        }
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.category_blue_back);
                        searchKeyword = textView.getText().toString();
                        // setText fires afterTextChanged, which trims the word, shows the results
                        // and runs requestData, so no separate search call is needed.
                        editTextSearch.setText(searchKeyword);
                    }
                });
                flHotWords.addView(textView, layoutParams);

            }
        }
    }

    /**
     * Both fragments receive this activity as their IInputHideInterface. Posting a message defers
     * hiding the keyboard to a later pass of the main looper instead of doing it inside the
     * caller.
     */
    @Override
    public void inputHideRerfsh() {
        mHandler.sendEmptyMessage(SEARCH_POST_LIST);
    }

    /**
     * Scans the fragments the manager currently holds and returns the first instance of the given
     * class, or null when there is none, as on a first launch.
     */
    private <T extends Fragment> T findRestored(Class<T> type) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Adds the posts fragment to the single frame. commitAllowingStateLoss lets the commit go
     * through even after state was saved, though the change may then be missing on restore.
     */
    private void loadFragment() {
        if (searchPostsFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.search_content_fl, searchPostsFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Static, with a WeakReference, so queued messages do not keep the activity alive; if it has
     * been collected, the message is dropped. It is built in onCreate, so it uses the main
     * thread's looper.
     */
    private static class UIHandler extends Handler {
        WeakReference<BaseActivity> activityWeakReference;

        UIHandler(BaseActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEARCH_POST_LIST) {
                NewSearchActivity activity = (NewSearchActivity)activityWeakReference.get();
                if (activity != null) {
                    activity.hideInput();
                }
            }
        }
    }

    /**
     * Hides the keyboard only when the input method manager reports it active, and does nothing
     * after unbind, when editTextSearch is null.
     */
    public void hideInput() {
        if (editTextSearch != null) {
            InputMethodManager imm = (InputMethodManager) editTextSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
