/*
 * Provides the top bar of a post detail screen. setData takes a TopicDetail, shows the author's
 * avatar, moderator badge and name, picks the follow icon, and decides whether the options button
 * may appear. setState switches the bar between a plain title and the author strip as the page
 * scrolls. Every follow-icon change goes through updateFollowButton, which maps login state, post
 * ownership and the server follow status to a USER_* state; showFollowButton renders that state
 * and stores it for isFollowed. Bar taps reach onclick and popup or dialog taps reach onClick, and
 * both use the presenters supplied through setTopicPresenter and setFollowPresenter, so those must
 * be set before the user can tap.
 */
package com.huawei.honorclub.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.activity.ReportActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.android.forum.activity.SendPhotoPostActivity;
import com.huawei.honorclub.android.forum.activity.SendQuestionPostActivity;
import com.huawei.honorclub.android.forum.activity.SendVotingPostActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.forum.presenter.TopicDetailPresenter;
import com.huawei.honorclub.android.util.PopupwindowUtil;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.LoadingDialog;

public class PostDetailNavigationBarView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "PostDetailNavigationBarView";
    /**
     * These display states are passed to showFollowButton and stored in postDetailType. Their
     * numeric order matters, because isFollowed treats only the values above USER_NO_FOLLOW (244
     * and 245) as already followed.
     */
    public final static int USER_NO_DATA = 240;//为了兼容数据为空,将数据为空定义为240
    public final static int USER_TOURIST = 241;
    public final static int USER_MY_POSTDETAIL = 242;
    public final static int USER_NO_FOLLOW = 243;
    public final static int USER_YES_FOLLOW = 244;
    public final static int USER_EACH_FOLLOW = 245;

    @BindView(R.id.navigationBar_back)
    ImageView iv_back;

    @BindView(R.id.iv_avatar)
    headImageView iv_avatar;

    @BindView(R.id.tv_SlideName)
    TextView tv_SlideName;

    @BindView(R.id.tv_Name)
    TextView tv_Name;

    @BindView(R.id.iv_follow)
    ImageView iv_follow;

    @BindView(R.id.iv_option_navigationBar)
    ImageView iv_option_navigationBar;

    @BindView(R.id.rl_Slide)
    RelativeLayout rl_Slide;

    /**
     * Starts as an empty instance, so setState called before setData reads a follow status instead
     * of dereferencing null. setData replaces it with the topic author's bean.
     */
    private UserInfoResponseBean userInfoResponseBean = new UserInfoResponseBean();
    private UserInfoBean userInfoBean;
    /**
     * Holds the result worked out in setData. showOptionButton reapplies it whenever the bar
     * returns to title mode.
     */
    private boolean disPlayOptionButton = false;

    private FollowUserPresenter followUserPresenter;

    private TopicDetailPresenter topicDetailPresenter;

    /**
     * Built on the first options tap. The set of menu items is fixed by the roles of the bean held
     * at that moment.
     */
    private PopupwindowUtil window;

    protected LoadingDialog loadingDialog;

    private TopicDetail bean;
    private Unbinder unbinder;

    private Context mCotext;
    private String title;
    private GlobalDialog globalDialog;
    /**
     * Holds the last state given to showFollowButton. It stays -1 until that first call, so
     * isFollowed returns false.
     */
    private int postDetailType = -1;

    public PostDetailNavigationBarView(Context context) {
        super(context);
        initView(context);
    }

    public PostDetailNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostDetailNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public PostDetailNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself and binds the annotated fields and the onclick
     * handler. The returned Unbinder is released in onDetachedFromWindow.
     */
    private void initView(Context context) {
        mCotext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.navigationbar_postdetail, this);
        unbinder = ButterKnife.bind(this, inflate);
    }

    public void setData(TopicDetail bean) {


        this.bean = bean;

        // A null bean hides only the options button and returns, leaving the previous author views
        // as they were. Because this.bean is now null, later follow updates end in USER_TOURIST or
        // USER_NO_DATA.
        if (this.bean == null) {
            iv_option_navigationBar.setVisibility(View.GONE);
            return;
        }

        // Assumes the topic carries a creator with a user. The follow update runs after this.bean
        // is assigned, so its ownership check sees the new topic.
        userInfoResponseBean = bean.getCreateUser();
        userInfoBean = userInfoResponseBean.getUser();
        updateFollowButton(userInfoResponseBean.getFollowStatus());
        iv_avatar.setHeadImagerView(userInfoBean.getHeadImg());
        // The moderator badge appears only when special is exactly "Y". Any other value, including
        // empty, hides it.
        if (!TextUtils.isEmpty(userInfoBean.getSpecial()) && userInfoBean.getSpecial().equals("Y")) {//显示版主
            iv_avatar.setSignViewGone(false);
            iv_avatar.setSignImagerView(userInfoBean.getGroupUrl());
        } else {
            iv_avatar.setSignViewGone(true);
        }
        tv_Name.setText(getResources().getString(R.string.Details));
        tv_SlideName.setText(userInfoBean.getUserName());

        // Example: a logged-in user with the author strip hidden gets true, while a logged-out
        // user always gets false.
        disPlayOptionButton = !TextUtils.isEmpty(HwAccountManager.getInstance().getUserId()) && rl_Slide.getVisibility() != VISIBLE;

        showOptionButton();
    }

    /**
     * Called with the server's answer to a follow request. It re-enables the icon that onclick
     * disabled. Only on success does it change the icon and cache the new status in
     * userInfoResponseBean, so that later setState calls keep it. On failure the old icon stays.
     */
    public void onFollowResult(FollowUserResponseBean bean) {
        dismissLoadingDialog();
        iv_follow.setEnabled(true);
        iv_follow.setClickable(true);
        if (bean.isSuccess()) {
            updateFollowButton(bean.getFollowStatus());
            userInfoResponseBean.setFollowStatus(bean.getFollowStatus());
        }
    }

    private void showOptionButton() {
        iv_option_navigationBar.setVisibility(disPlayOptionButton ? VISIBLE : GONE);
    }

    /**
     * The checks run in order: logged out or empty status gives the tourist state, then a missing
     * bean gives no-data, then the user's own post hides the button, and only then is the status
     * parsed. Example: status "2" on another user's post gives USER_YES_FOLLOW. A number outside 0
     * to 3 leaves the icon unchanged, and a non-numeric status makes parseInt throw
     * NumberFormatException.
     */
    public void updateFollowButton(String followStatus) {

        if (TextUtils.isEmpty(HwAccountManager.getInstance().getUserId()) || TextUtils.isEmpty(followStatus)) {
            showFollowButton(USER_TOURIST);
            return;
        }

        if (bean == null) {
            showFollowButton(USER_NO_DATA);
            return;
        }

        if (bean.isTopicCreater()) {
            showFollowButton(USER_MY_POSTDETAIL);
            return;
        }

        switch (Integer.parseInt(followStatus)) {
            case 0:
            case 1:
                showFollowButton(USER_NO_FOLLOW);
                break;
            case 2:
                showFollowButton(USER_YES_FOLLOW);
                break;
            case 3:
                showFollowButton(USER_EACH_FOLLOW);
                break;
        }


    }


    /**
     * State 0 shows the author strip and hides the title and options, state 1 does the reverse,
     * and any other value is ignored. Both states refresh the follow icon. When that refresh ends
     * in USER_NO_DATA, it hides the strip again right after state 0 showed it.
     */
    public void setState(int state) {
        if (state == 0) {//下滑
            tv_Name.setVisibility(View.GONE);
            iv_option_navigationBar.setVisibility(View.GONE);
            rl_Slide.setVisibility(View.VISIBLE);
            updateFollowButton(userInfoResponseBean.getFollowStatus());
        } else if (state == 1) {//上滑
            tv_Name.setVisibility(View.VISIBLE);
            showOptionButton();
            rl_Slide.setVisibility(View.GONE);
            updateFollowButton(userInfoResponseBean.getFollowStatus());
        }
    }

    /**
     * Handles taps on the bar's own views. The back id has no case here, so the back button does
     * nothing until setRightListener replaces its listener.
     */
    @OnClick({R.id.navigationBar_back, R.id.iv_avatar, R.id.iv_follow, R.id.iv_option_navigationBar})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                // The userId comes from setData, so a null bean or a missing userId only logs a
                // warning.
                if (bean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
                    Intent intent = new Intent(getContext(), UserInfoNewActivity.class);
                    intent.putExtra("userId", userInfoBean.getUserId());
                    getContext().startActivity(intent);
                } else {
                    LogUtil.w(TAG, "cant get userId, cant jump to UserInfoActivity. " +
                            "There should be sth wrong with setData() param *bean*");
                }
                break;

            case R.id.iv_follow:
                // The follow path requires the hosting Context to be a BaseActivity. A logged-out
                // user is sent to login and no request is made.
                if (!((BaseActivity) mCotext).isLogined()) {
                    ((BaseActivity) mCotext).login();
                    return;
                }
                // The icon stays disabled until onFollowResult re-enables it, which blocks
                // duplicate requests. "C" is sent when isFollowed is true, otherwise "F".
                iv_follow.setEnabled(false);
                iv_follow.setClickable(false);
                showLoadingDialog();
                followUserPresenter.followUser(HwAccountManager.getInstance().getUserId(), userInfoBean.getUserId(), isFollowed() ? "C" : "F");
                break;

            case R.id.iv_option_navigationBar:
                setFollowBtnType();
                break;

            default:
                break;
        }
    }

    /**
     * Handles taps on items in the options popup and the delete dialog, both of which register
     * this view as their listener. Most popup items dismiss the popup before acting.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_edit:
                window.dismiss();
                // Editing needs PostDetailHeaderContentView2.postDetails to hold at least one
                // entry and the topic type to be non-empty.
                if (PostDetailHeaderContentView2.postDetails != null && PostDetailHeaderContentView2.postDetails.size() > 0 && (!TextUtils.isEmpty(bean.getTopicType()) || !TextUtils.isEmpty(bean.getTopicType()))) {
                    String type = bean.getTopicType();
                    // A type "3" topic whose ballot info has isBallot "1" returns here without
                    // opening an editor.
                    if (TextUtils.equals("3", type) && bean.getBallotInfo() != null && TextUtils.equals("1", bean.getBallotInfo().getIsBallot())) {
                        return;
                    }
                    editPostDetail(type);
                }
                break;

            case R.id.ll_top:
                showLoadingDialog();
                window.dismiss();
                // The top, all-top and digest items each send the negation of the current flag, so
                // one item both sets and clears. The loading dialog is shown before the request.
                topicDetailPresenter.topTopic(HwAccountManager.getInstance().getUserId(), !bean.isTop());
                break;

            case R.id.ll_all_top:
                showLoadingDialog();
                window.dismiss();
                topicDetailPresenter.allTopTopic(HwAccountManager.getInstance().getUserId(), !bean.isAllTop());
                break;

            case R.id.ll_digest:
                showLoadingDialog();
                window.dismiss();
                topicDetailPresenter.digestTopic(HwAccountManager.getInstance().getUserId(), !bean.isDigest());
                break;

            case R.id.ll_delete:
                window.dismiss();
                deletePostShowDialog();
                break;

            case R.id.ll_report:
                window.dismiss();
                // The report is filed against the post's author, using the logged-in user as
                // reporter.
                RequestReportBean requestReportBean = new RequestReportBean();
                requestReportBean.setTopicId(bean.getTopicId());
                requestReportBean.setReportUserId(userInfoBean.getUserId());
                requestReportBean.setLoginUserId(HwAccountManager.getInstance().getUserId());
                requestReportBean.setForumId(bean.getForumId());
                mCotext.startActivity(ReportActivity.createIntent(mCotext, requestReportBean));
                break;
            case R.id.button_dialog_modifyCountry_cancel:
                globalDialog.dismissDialog();
                break;

            case R.id.button_dialog_modifyCountry_continue:
                // Confirming deletion sends the logged-in user's id and the author's id, then
                // closes the dialog.
                topicDetailPresenter.deleteTopic(HwAccountManager.getInstance().getUserId(), userInfoBean.getUserId());
                globalDialog.dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a topic type to an editor screen. Types "1", "3" and "5" get title, forum, category and
     * tag extras; "17" gets only the tag extra; any other type opens nothing. The shared extras
     * are added afterwards. The editor is started for result with USER_MY_POSTDETAIL (242) as the
     * request code, which the host activity receives back.
     */
    private void editPostDetail(String type) {

        Intent intent = null;

        switch (type) {
            case "1"://普通帖子
                intent = new Intent(mCotext, SendNormalPostActivity.class);
                intent.putExtra("title", getResources().getText(R.string.post));
                intent.putExtra("forumId", bean.getForumId());
                intent.putExtra("categoryId", bean.getCategoryId());
                intent.putExtra("tagsId", bean.getSubForumId());
                break;
            case "3"://投票帖子
                intent = new Intent(mCotext, SendVotingPostActivity.class);
                intent.putExtra("title", getResources().getText(R.string.post));
                intent.putExtra("forumId", bean.getForumId());
                intent.putExtra("categoryId", bean.getCategoryId());
                intent.putExtra("tagsId", bean.getSubForumId());
                break;
            case "5"://问答帖子
                intent = new Intent(mCotext, SendQuestionPostActivity.class);
                intent.putExtra("title", getResources().getText(R.string.qa));
                intent.putExtra("forumId", bean.getForumId());
                intent.putExtra("categoryId", bean.getCategoryId());
                intent.putExtra("tagsId", bean.getSubForumId());
                break;
            case "17":
                intent = new Intent(mCotext, SendPhotoPostActivity.class);
                intent.putExtra("tagsId", bean.getSubForumId());
                break;
        }

        if (intent != null) {
            intent.putExtra("type", true);
            intent.putExtra("EnterContent", bean.getTopicSubject());
            intent.putExtra("topicId", bean.getTopicId());
            intent.putExtra("topicType", type);
            ((BaseActivity) mCotext).startActivityForResult(intent, USER_MY_POSTDETAIL);
        }

    }

    /**
     * The dialog is built once, with this view as the listener for its cancel and continue
     * buttons, so those taps arrive in onClick. Each call then toggles the dialog, hiding it if it
     * is showing.
     */
    private void deletePostShowDialog() {
        if (globalDialog == null) {
            View view = LayoutInflater.from(mCotext).inflate(R.layout.dialog_modify_country, null);
            TextView centerContent = view.findViewById(R.id.textView_dialog_modifyCountry);
            TextView textView = view.findViewById(R.id.button_dialog_modifyCountry_continue);
            textView.setBackground(mCotext.getResources().getDrawable(R.drawable.picture_download_delete));
            centerContent.setTextSize(16);
            globalDialog = new GlobalDialog<>(mCotext, view)
                    .setOnClickListener(this)
                    .setViewId(R.id.button_dialog_modifyCountry_cancel)
                    .setViewId(R.id.button_dialog_modifyCountry_continue)
                    .setText(R.id.button_dialog_modifyCountry_cancel, mCotext.getString(R.string.no))
                    .setText(R.id.button_dialog_modifyCountry_continue, mCotext.getString(R.string.Delete))
                    .setText(R.id.textView_dialog_modifyCountry, mCotext.getString(R.string.dialog_delete_post_content))
                    .builder();
        }
        if (globalDialog.isShow()) {
            globalDialog.dismissDialog();
        } else {
            globalDialog.showDialog();
        }
    }

    /**
     * On first use this builds the popup and passes item ids to setChilViewId according to the
     * user's roles. Example: a moderator viewing someone else's type "1" post gets top, digest,
     * delete, edit and report. Later calls reuse that popup.
     */
    private void setFollowBtnType() {//设帖跟贴方法

        if (window == null) {
            window = new PopupwindowUtil(mCotext)
                    .setContentView(R.layout.popupwindow_post_detaile)
                    .setAnchorView(this)
                    .setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundAlpha(0)
                    .setOnClickListener(this)
                    .setGravity(Gravity.END);
            // Only a superman gets all-top, and never on a type "17" topic. Edit goes with delete
            // except on type "20" topics, and report appears only for topics the user did not
            // create.
            if (bean.isSuperman() && !TextUtils.equals(bean.getTopicType(), "17")) {
                window.setChilViewId(R.id.ll_all_top);
            }
            if (bean.isSuperman() || bean.isModerator()) {
                window.setChilViewId(R.id.ll_top);
                window.setChilViewId(R.id.ll_digest);
            }

            if (bean.isSuperman() || bean.isModerator() || bean.isTopicCreater()) {
                window.setChilViewId(R.id.ll_delete);
                if (!TextUtils.equals(bean.getTopicType(), "20")) {
                    window.setChilViewId(R.id.ll_edit);
                }
            }
            if (!bean.isTopicCreater()) {
                window.setChilViewId(R.id.ll_report);
            }

            window.builder();
        }

        // The toggle labels are refreshed on every tap, so they show "un-" wording while the
        // current flag is set.
        if (bean.isSuperman() && !TextUtils.equals(bean.getTopicType(), "17")) {//超级管理员操作
            TextView textView = window.getContentView().findViewById(R.id.tv_all_top);
            textView.setText(bean.isAllTop() ? getResources().getString(R.string.un_topic_all_top) : getResources().getString(R.string.topic_all_top));
        }
        if (bean.isSuperman() || bean.isModerator()) {//超级管理员和版主操作
            TextView textView1 = window.getContentView().findViewById(R.id.tv_top);
            TextView textView2 = window.getContentView().findViewById(R.id.tv_digest);
            textView1.setText(bean.isTop() ? getResources().getString(R.string.un_topic_top) : getResources().getString(R.string.topic_top));
            textView2.setText(bean.isDigest() ? getResources().getString(R.string.un_topic_digest) : getResources().getString(R.string.topic_digest));
        }
        // Shows the popup, or dismisses it if it is already showing.
        if (window.getWindow().isShowing()) {
            window.dismiss();
        } else {
            window.show();
        }

    }


    /**
     * Does nothing when there is no Context. Otherwise it creates the LoadingDialog once and
     * reuses it.
     */
    public void showLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
    }

    /**
     * Any exception from dismissDialog is caught and ignored.
     */
    public void dismissLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null) {
            try {
                loadingDialog.dismissDialog();
            } catch (Exception e) {
            }
        }
    }

    public void showToast(String text) {
        if (getContext() == null) {
            return;
        }
        // The toast is made with the application context.
        Toast.makeText(mCotext.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the state for isFollowed, then sets the icon. The tourist state shares the follow
     * icon with no-follow, so a logged-out user sees a follow button that leads to login in
     * onclick. USER_NO_DATA also puts the bar in title mode. Unknown values change nothing visible
     * but are still stored.
     */
    public void showFollowButton(int type) {
        this.postDetailType = type;
        switch (type) {
            case USER_NO_DATA:
                tv_Name.setVisibility(View.VISIBLE);
                rl_Slide.setVisibility(View.GONE);
                iv_follow.setVisibility(View.GONE);
                iv_follow.setImageResource(R.drawable.following);
                break;
            case USER_TOURIST://游客
            case USER_NO_FOLLOW:
                iv_follow.setVisibility(View.VISIBLE);
                iv_follow.setImageResource(R.drawable.follow);
                break;
            case USER_MY_POSTDETAIL:
                iv_follow.setVisibility(View.GONE);
                iv_follow.setImageResource(R.drawable.following);
                break;
            case USER_YES_FOLLOW:
                iv_follow.setVisibility(View.VISIBLE);
                iv_follow.setImageResource(R.drawable.following);
                break;
            case USER_EACH_FOLLOW:
                iv_follow.setVisibility(View.VISIBLE);
                iv_follow.setImageResource(R.drawable.follow_each);
                break;
        }


    }

    public void setTopicPresenter(TopicDetailPresenter topicDetailPresenter) {
        this.topicDetailPresenter = topicDetailPresenter;
    }

    public void setFollowPresenter(FollowUserPresenter followUserPresenter) {
        this.followUserPresenter = followUserPresenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the bindings, which null the bound view fields, so any later setData, setState
        // or follow update on this view would dereference null.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    /**
     * True only for USER_YES_FOLLOW and USER_EACH_FOLLOW. The tourist, no-data, own-post and
     * no-follow states, and the initial -1, all give false.
     */
    private boolean isFollowed() {
        //2:单向关注 3:双向关注
        return postDetailType > USER_NO_FOLLOW;
    }

    /**
     * Replaces the listener that the binding put on the back button.
     */
    public void setRightListener(OnClickListener listener) {
        iv_back.setOnClickListener(listener);

    }

}
