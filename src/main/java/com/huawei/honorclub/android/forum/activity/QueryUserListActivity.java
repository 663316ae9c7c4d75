/*
 * Lets the user pick a forum user to mention and hands the choice back to the calling screen as an
 * activity result. On start it binds the views, sets up three lists (recent contacts, followings
 * and search results), each with its own adapter, and asks QueryUserPresenter for users with an
 * empty keyword. Each later text edit asks again with the trimmed text. The presenter answers
 * through showQueryUser, which shows either only the search list or the contacts and followings
 * lists. Tapping an entry finishes the activity with RESULT_OK, the user's id and nickname, and
 * the position the caller passed in, while a mask view covers the lists when the input is empty
 * and the keyboard is up.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.RequeryUserAdapter;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.bean.response_bean.QueryUserBean;
import com.huawei.honorclub.android.forum.presenter.QueryUserPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IQueryUserView;
import com.huawei.honorclub.android.util.SoftKeyBoardUtil;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.EmptyView;

@ModelPanel(needLogin = false)
public class QueryUserListActivity extends BaseActivity implements IQueryUserView, View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
    /**
     * These are the result extra keys; KEY_FROM_QUERYUSER_POSITION is also read from the starting
     * intent, so the caller's position value goes back out unchanged in the result.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_FROM_QUERYUSER = "from_queryUser";
    public static final String KEY_FROM_QUERYUSER_POSITION = "position";
    @BindView(R.id.rv_recent_contacts)
    RecyclerView rv_recent_contacts;
    @BindView(R.id.rv_followings)
    RecyclerView rv_followings;
    @BindView(R.id.rv_at_searches)
    RecyclerView rv_at_searches;
    @BindView(R.id.textView_at_searches)
    TextView tv_at;
    @BindView(R.id.textView_followings)
    TextView tv_followings;
    @BindView(R.id.textView_recent_contacts)
    TextView tv_recentContacts;
    @BindView(R.id.view_at_searches_diver)
    View view_at_diver;
    @BindView(R.id.view_followings_diver)
    View view_followings_diver;
    @BindView(R.id.view_recent_contacts_diver)
    View view_contacts_diver;
    @BindView(R.id.et_search_title)
    EditText et_search;
    @BindView(R.id.ll_search)
    View ll_search;
    @BindView(R.id.view_mask)
    View v_mask;
    private Unbinder unbinder;
    private RequeryUserAdapter contactsAdapter;
    private RequeryUserAdapter followingsAdapter;
    private RequeryUserAdapter searchUserAdapter;
    private QueryUserPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Position from the starting intent, 0 when absent, echoed in every result intent.
     */
    private int resultPosition;
    private String userId;
    /**
     * Last trimmed search text; it stays null until the first text change, which keeps the mask
     * check in showQueryUser from passing on the first load.
     */
    private String edit_search;
    /**
     * Keyboard state from the SoftKeyBoardUtil callback; false until that callback first fires.
     */
    private boolean isSoftShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_user);
        unbinder = ButterKnife.bind(this);
        initView();
        // This is read after initView, but the click listeners read the field only when an item is
        // tapped, so it is set in time.
        resultPosition = getIntent().getIntExtra(KEY_FROM_QUERYUSER_POSITION, 0);
    }

    public void initView() {
        contactsAdapter = new RequeryUserAdapter(null);
        followingsAdapter = new RequeryUserAdapter(null);
        searchUserAdapter = new RequeryUserAdapter(null);
        // All three sections start hidden until the presenter reports data, so no headers or
        // dividers show over empty lists.
        updateUi(tv_at, View.GONE, rv_at_searches, view_at_diver);
        updateUi(tv_followings, View.GONE, rv_followings, view_followings_diver);
        updateUi(tv_recentContacts, View.GONE, rv_recent_contacts, view_contacts_diver);
        // Each RecyclerView needs its own layout manager, so a fresh one is built per list; the
        // field ends up holding only the last one.
        linearLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recent_contacts.setLayoutManager(linearLayoutManager);
        linearLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_followings.setLayoutManager(linearLayoutManager);
        linearLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_at_searches.setLayoutManager(linearLayoutManager);
        contactsAdapter.setHeaderAndEmpty(true);
        // bindToRecyclerView also sets the adapter on its list, so no separate setAdapter call is
        // made.
        contactsAdapter.bindToRecyclerView(rv_recent_contacts);
        followingsAdapter.setHeaderAndEmpty(true);
        followingsAdapter.bindToRecyclerView(rv_followings);
        searchUserAdapter.setHeaderAndEmpty(true);
        searchUserAdapter.bindToRecyclerView(rv_at_searches);
        presenter = new QueryUserPresenter(this, this);
        // This id is reused for every query, including those sent from afterTextChanged.
        userId = HwAccountManager.getInstance().getUserId();
        // Initial load with an empty keyword; the answer comes back through showQueryUser or
        // errorView.
        presenter.getInteractionUsers(userId, "");
        v_mask.setOnClickListener(this);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(this);
        // Focus goes to the input at once so typing can start without tapping it first.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        SoftKeyBoardUtil.setListener(this, new SoftKeyBoardUtil.OnKeyBoardListener() {
            @Override
            public void onkeyBoardChanged(boolean isShow, int height) {
                // Closing the keyboard removes the mask, but opening it does not show the mask
                // here; that happens in onClick or showQueryUser.
                if (!isShow) {
                    v_mask.setVisibility(View.GONE);
                }
                isSoftShow = isShow;
            }
        });
        // All three item listeners build the same result: the user id parsed to an int, the
        // nickname, a true from-flag and resultPosition. Entries with an empty id are ignored and
        // the screen stays open, and an id that is not a decimal int makes Integer.parseInt throw.
        followingsAdapter.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalBean personalBean = followingsAdapter.getItem(position);
                if (personalBean == null) {
                    return;
                }
                String userName = personalBean.getNickName();
                String userId = personalBean.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    int id = Integer.parseInt(userId);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_USER_ID, id);
                    intent.putExtra(KEY_USER_NAME, userName);
                    intent.putExtra(KEY_FROM_QUERYUSER, true);
                    intent.putExtra(KEY_FROM_QUERYUSER_POSITION, resultPosition);
                    QueryUserListActivity.this.setResult(RESULT_OK, intent);
                    QueryUserListActivity.this.finish();
                }
            }
        });
        // Same result as the followings listener, but taken from the recent contacts list.
        contactsAdapter.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonalBean personalBean = contactsAdapter.getItem(position);
                if (personalBean == null) {
                    return;
                }
                String userName = personalBean.getNickName();
                String userId = personalBean.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    int id = Integer.parseInt(userId);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_USER_ID, id);
                    intent.putExtra(KEY_USER_NAME, userName);
                    intent.putExtra(KEY_FROM_QUERYUSER, true);
                    intent.putExtra(KEY_FROM_QUERYUSER_POSITION, resultPosition);
                    QueryUserListActivity.this.setResult(RESULT_OK, intent);
                    QueryUserListActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy; after it the bound view fields are null and
        // must not be touched.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showQueryUser(QueryUserBean bean, boolean isSearch) {
        // A null bean, like errorView, falls back to setRecyclerEmptyView from BaseActivity and
        // leaves section visibility as it was.
        if (bean == null) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        } else {
            // Search mode hides the contacts and followings sections and the mask, and titles the
            // search section with the typed text, e.g. "@ab" for input "ab".
            if (isSearch) {
                tv_at.setVisibility(View.VISIBLE);
                tv_at.setText("@" + edit_search);
                rv_at_searches.setVisibility(View.VISIBLE);
                view_at_diver.setVisibility(View.VISIBLE);
                updateUi(tv_followings, View.GONE, rv_followings, view_followings_diver);
                updateUi(tv_recentContacts, View.GONE, rv_recent_contacts, view_contacts_diver);
                v_mask.setVisibility(View.GONE);
                searchUserAdapter.setNewData(bean.getSearchUsers());
                // The listener is set again on each search answer, replacing the previous one, and
                // it reads the adapter's current data at tap time.
                searchUserAdapter.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PersonalBean personalBean = searchUserAdapter.getItem(position);
                        if (personalBean == null) {
                            return;
                        }
                        String userName = personalBean.getNickName();
                        String userId = personalBean.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            int id = Integer.parseInt(userId);
                            Intent intent = new Intent();
                            intent.putExtra(KEY_USER_ID, id);
                            intent.putExtra(KEY_USER_NAME, userName);
                            intent.putExtra(KEY_FROM_QUERYUSER, true);
                            intent.putExtra(KEY_FROM_QUERYUSER_POSITION, resultPosition);
                            QueryUserListActivity.this.setResult(RESULT_OK, intent);
                            QueryUserListActivity.this.finish();
                        }
                    }
                });
            } else {
                // List mode hides the search section and shows the other two.
                updateUi(tv_at, View.GONE, rv_at_searches, view_at_diver);
                updateUi(tv_followings, View.VISIBLE, rv_followings, view_followings_diver);
                updateUi(tv_recentContacts, View.VISIBLE, rv_recent_contacts, view_contacts_diver);
                contactsAdapter.setNewData(bean.getRecentContractUsers());
                followingsAdapter.setNewData(bean.getFollowingUsers());
                // The mask comes back only when the input was typed in and then cleared while the
                // keyboard is up; on the first load edit_search is null, so this is skipped.
                if (edit_search != null && edit_search.isEmpty() && isSoftShow) {
                    v_mask.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Applies one visibility to a section's title, list and divider so the three never disagree.
     */
    private void updateUi(TextView textView, int visibility, RecyclerView recyclerView, View view) {
        textView.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        view.setVisibility(visibility);
    }

    @Override
    public void errorView() {
        setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
    }

    @Override
    public void onClick(View v) {
        // Only the search input and the mask are registered with this listener.
        switch (v.getId()) {
            case R.id.et_search_title:
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                showKeyboard(et_search);
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // mask.
                String finalText = et_search.getText().toString().trim();
                //当输入框为空，显示遮罩
                if (finalText.isEmpty()) {
                    v_mask.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.view_mask:
                v_mask.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag anywhere on the screen closes the keyboard and the mask; the event still goes
        // on to the views, so the lists keep scrolling.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideKeyboard(et_search.getWindowToken());
            v_mask.setVisibility(View.GONE);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // There is no delay between edits and requests, so every keystroke, including deleting the
        // last character, sends one query with the trimmed text.
        edit_search = s.toString().trim();
        presenter.getInteractionUsers(userId, edit_search);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key only closes the keyboard and consumes the action, since typing has
        // already sent the query; other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(et_search.getWindowToken());
            return true;
        }
        return false;
    }
}
