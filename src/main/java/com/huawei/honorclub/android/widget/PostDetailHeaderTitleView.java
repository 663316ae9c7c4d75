/*
 * Renders the header of a topic detail page: plain-text subject with optional badge icons, view,
 * reply and vote counts, post time, the author's avatar, name and group or level, the posting
 * device, and a follow button. setData caches the topic, its creator bean and the author id, and
 * every later click reads that cache. A follow tap checks login, disables the button, shows a
 * loading dialog and asks the presenter from setPresenter to follow or unfollow. Given the reply,
 * onFollowResult re-enables the button, stores the new status and redraws the icon. Tapping the
 * avatar opens the author's profile.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.ImageSpanUtil;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个topic的标题数据
 */

public class PostDetailHeaderTitleView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from initView for resource and string lookups; every constructor goes through initView,
     * so it is set before any other method runs.
     */
    private Context mContext;

    private ImageView image_Stamp;
    private TextView title, viewsText, commentsText, likesText;

    private TextView post_time;

    private headImageView iv_header;
    private TextView tv_Name, tv_userGroup;// 用户信息
    private ImageView iv_Phone;
    private TextView tv_Phone;// 使用手机还是电脑发表的帖子

    private ImageView iv_follow;

    /**
     * Creator bean taken from topicDetail.getCreateUser() in setData; onFollowResult writes the
     * new follow status into it.
     */
    private UserInfoResponseBean userInfoResponseBean;
    private UserInfoBean userInfo;
    private TopicDetail topicDetail;

    /**
     * Raw subject as received, HTML included, unlike the decoded text shown in title; returned by
     * getStrTitle.
     */
    private String strTitle;

    /**
     * Author id from setData; while it is empty, avatar taps do nothing and follow taps only show
     * the please_login toast.
     */
    private String userId;

    /**
     * Built on the first showLoadingDialog call and reused afterwards.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Must be set before a follow tap can send anything; while null the tap only shows the
     * please_login toast.
     */
    private FollowUserPresenter presenter;

    /**
     * Each constructor defers to initView, so the child views exist right after construction.
     */
    public PostDetailHeaderTitleView(Context context) {
        super(context);
        initView(context);
    }

    public PostDetailHeaderTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostDetailHeaderTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PostDetailHeaderTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the layout into this view itself and caches its children. It registers this view as
     * click listener for just the follow button and the avatar, and every other method relies on
     * these references.
     */
    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.headerview_postdetail_title, this);
        image_Stamp = findViewById(R.id.image_Stamp);

        title = findViewById(R.id.post_title);
        viewsText = findViewById(R.id.text_views);
        commentsText = findViewById(R.id.text_comments);
        likesText = findViewById(R.id.text_likes);
        post_time = findViewById(R.id.textView_post_time);

        iv_header = findViewById(R.id.iv_header);
        tv_Name = findViewById(R.id.tv_Name);
        tv_userGroup = findViewById(R.id.tv_userGroup);
        iv_Phone = findViewById(R.id.iv_Phone);
        tv_Phone = findViewById(R.id.tv_Phone);

        iv_follow = findViewById(R.id.iv_follow);
        iv_follow.setOnClickListener(this);
        iv_header.setOnClickListener(this);
    }

    public void setData(TopicDetail detail) {
        // Cleared first because the branches below set it only when a group or level name exists,
        // so a previous author's label would otherwise stay.
        tv_userGroup.setText("");
        // A null topic resets the texts to empty and zero counts but leaves the earlier cached
        // topic, user and userId as they were.
        if (detail == null) {
            title.setText("");
            viewsText.setText("0");
            commentsText.setText("0");
            likesText.setText("0");
            return;
        }
        topicDetail = detail;
        userInfoResponseBean = topicDetail.getCreateUser();
        userInfo = userInfoResponseBean.getUser();
        this.userId = userInfo.getUserId();

        // Html.fromHtml turns the subject into plain text, so tags are dropped and entities
        // decoded, e.g. 'A &amp; B' shows as 'A & B'.
        String str_title = Html.fromHtml(detail.getTopicSubject()).toString();

        // Badge icons are collected in the order digest, hot, newest; when any apply they go to
        // ImageSpanUtil together with the title, otherwise the plain text is set.
        List<Drawable> listDrawables = new ArrayList<>();
        if (topicDetail.isDigest()) {
            listDrawables.add(mContext.getResources().getDrawable(R.drawable.essence_post));
            // 精华
        }
        if (topicDetail.isHotTopic()) {
            listDrawables.add(mContext.getResources().getDrawable(R.drawable.hot_post));
            //热帖
        }
        if (topicDetail.isNewest()) {
            listDrawables.add(mContext.getResources().getDrawable(R.drawable.new_post));
            //最新
        }
        if (listDrawables.size() > 0) {
            ImageSpanUtil.setTextViewImageSpan(title, str_title, mContext, listDrawables);
        } else {
            title.setText(str_title);
        }
        // Counts become text by string concatenation; addCommentsNum later parses the comment text
        // back.
        viewsText.setText("" + detail.getTotalViews());
        commentsText.setText("" + detail.getTotalReplies());
        likesText.setText("" + detail.getTotalVotes());
        post_time.setText(DateUtils.timeFormat(detail.getCreateTime(), mContext));

        iv_header.setHeadImagerView(userInfo.getHeadImg());
        // Special users (flag exactly 'Y') get a sign badge from the group URL and their group
        // name, which is skipped when it is the literal text 'null'. Other users get no badge and
        // show their level name instead. Either label is prefixed with '  |  '.
        if (!TextUtils.isEmpty(userInfo.getSpecial()) && userInfo.getSpecial().equals("Y")) {
            iv_header.setSignViewGone(false);
            iv_header.setSignImagerView(userInfo.getGroupUrl());
            if (!TextUtils.isEmpty(userInfo.getGroupName()) && !userInfo.getGroupName().equalsIgnoreCase("null")) {
                tv_userGroup.setText("  |  " + userInfo.getGroupName());
            }
        } else {
            iv_header.setSignViewGone(true);
            if (!TextUtils.isEmpty(userInfo.getLevelName())) {
                tv_userGroup.setText("  |  " + userInfo.getLevelName());
            }
        }
        tv_Name.setText(userInfo.getUserName());

        // An empty mobile style is taken as a post from a PC and shows the pc icon with empty
        // text; any other value shows the phone icon and the style text itself.
        String postFrom = detail.getMobileStyle();
        Drawable drawable;
        if (TextUtils.isEmpty(postFrom)) {
            drawable = mContext.getResources().getDrawable(R.drawable.pc);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.phone);
        }
        if (drawable != null) {
            iv_Phone.setImageDrawable(drawable);
        }
        tv_Phone.setText(postFrom);

        strTitle = detail.getTopicSubject();
        // Runs last, after topicDetail is set, so updateFollowButton can check whether the viewer
        // created the topic.
        updateFollowButton(detail.getCreateUser().getFollowStatus());

    }

    /**
     * Adds one to the number currently shown, e.g. '7' becomes '8'.
     */
    public void addCommentsNum() {
        String num = commentsText.getText().toString();
        int iNum = 0;
        if (TextUtils.isEmpty(num)) {

        }
        // Any text that does not parse as an int, including an empty string, makes the count 1.
        try {
            iNum = Integer.parseInt(num);
            iNum++;
        } catch (Exception e) {
            iNum = 1;
        }
        commentsText.setText(String.valueOf(iNum));
    }

    public void setPresenter(FollowUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_follow) {
            // Taps too close together, as judged by UiEventUtil, are ignored.
            if (!UiEventUtil.isClickTimeAllow()) return;
            boolean isLogin = false;
            // Only a full login counts; a missing state or any other status sends the user to
            // fullLogin and ends the tap there.
            HwAccountManager.LoginStatusBean loginStatusBean = HwAccountManager.getInstance(getContext()).getLastLoginState();
            if (loginStatusBean != null) {
                isLogin = loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
            }
            if (!isLogin) {
                HwAccountManager
                        .getInstance()
                        .fullLogin();
                return;
            }
            // Even when logged in, the request needs the presenter, the author id and the current
            // user id; if any is missing only a toast is shown.
            if (presenter == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(HwAccountManager.getInstance().getUserId())) {
                showToast(mContext.getResources().getString(R.string.please_login));
                return;
            }
            // The button stays disabled and the dialog open until onFollowResult runs, which stops
            // a second request while one is pending.
            iv_follow.setEnabled(false);
            iv_follow.setClickable(false);
            showLoadingDialog();

            // The action is picked from the cached status. Statuses 0 and 1, or an empty status, send "F" to follow;
            // any other status, 2 or 3, sends "C" to cancel. The cache is updated in
            // onFollowResult, so repeated taps alternate between the two.
            if (TextUtils.isEmpty(topicDetail.getCreateUser().getFollowStatus()) || topicDetail.getCreateUser().getFollowStatus().equals("0") || topicDetail.getCreateUser().getFollowStatus().equals("1")) {
                presenter.followUser(HwAccountManager.getInstance().getUserId(), userInfo.getUserId(), "F");// 关注
            } else {
                presenter.followUser(HwAccountManager.getInstance().getUserId(), userInfo.getUserId(), "C");
                // 取消关注
            }
        } else if (v.getId() == R.id.iv_header) {
            if (!UiEventUtil.isClickTimeAllow()) return;
            // The profile opens only once setData has supplied an author id.
            if (!TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(getContext(), UserInfoNewActivity.class);
                intent.putExtra("userId", userId);
                getContext().startActivity(intent);
            }

        }
    }

    /**
     * Whatever the outcome, the button is re-enabled and the dialog closed before the reply is
     * read.
     */
    public void onFollowResult(FollowUserResponseBean bean) {
        iv_follow.setEnabled(true);
        iv_follow.setClickable(true);
        dismissLoadingDialog();
        if (bean.isSuccess()) {
            // Saving the returned status lets the next tap choose between follow and unfollow from
            // the new value.
            userInfoResponseBean.setFollowStatus(bean.getFollowStatus());
            updateFollowButton(bean.getFollowStatus());
            // A status of 0 or 1 after a successful call means the viewer no longer follows the
            // author, so the unfollow message is shown; 2 or 3 gives the follow message. The
            // status must be numeric text for parseInt.
            if (Integer.parseInt(bean.getFollowStatus()) == 1 || Integer.parseInt(bean.getFollowStatus()) == 0) {
                showToast(mContext.getString(R.string.unfollow_success));
            } else {
                showToast(mContext.getString(R.string.follow_success));
            }
        } else {
            showToast(getContext().getString(R.string.follow_fail));
        }
    }

    /**
     * Treats any status above 1 as followed, e.g. '2' and '3' give true, '0' and '1' give false;
     * non-numeric text makes parseInt throw.
     */
    private boolean isFollowed(String status) {
        boolean followed = false;
        int stat = Integer.parseInt(status);
        if (stat > 1) {
            followed = true;
        }
        return followed;
    }

    /**
     * Shown with the application context; nothing is shown when the view has no context.
     */
    public void showToast(String msg) {
        if (getContext() == null) return;
        Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps login state and follow status to a state code in priority order: no current user or
     * empty status gives 241, no topic yet 240, own topic 242, then status 0 or 1 gives 243, 2
     * gives 244 and 3 gives 245. Any other number leaves 0, which showFollowButton matches with no
     * case, so the button keeps its previous look. Example: logged in, status '3', someone else's
     * topic gives 245.
     */
    public void updateFollowButton(String followStatus) {
        int type = 0;
        if (TextUtils.isEmpty(HwAccountManager.getInstance().getUserId()) || TextUtils.isEmpty(followStatus)) {
            type = 241;
        } else {
            if (topicDetail == null) {
                type = 240;
            } else {
                if (topicDetail.isTopicCreater()) {
                    type = 242;
                } else {
                    int stat = Integer.parseInt(followStatus);
                    switch (stat) {
                        case 0:
                        case 1:
                            type = 243;
                            break;
                        case 2:
                            type = 244;
                            break;
                        case 3:
                            type = 245;
                            break;
                    }
                }
            }
        }
        showFollowButton(type);
    }

    /**
     * Codes 240 and 242 hide the button; 241 and 243 show the follow icon, so a logged-out viewer
     * can still tap it to reach login; 244 and 245 show the following and mutual icons.
     */
    private void showFollowButton(int type) {
        switch (type) {
            case 240:// not data
            case 242:// is myself
                iv_follow.setVisibility(View.GONE);
                iv_follow.setSelected(false);
                break;
            case 241:// not login
            case 243:// can follow
                iv_follow.setVisibility(View.VISIBLE);
                iv_follow.setEnabled(true);
                iv_follow.setClickable(true);
                iv_follow.setImageResource(R.drawable.follow);
                break;
            case 244:      // follow
                iv_follow.setVisibility(View.VISIBLE);
                iv_follow.setEnabled(true);
                iv_follow.setClickable(true);
                iv_follow.setImageResource(R.drawable.following);
                break;
            case 245:// followed each other
                iv_follow.setVisibility(View.VISIBLE);
                iv_follow.setEnabled(true);
                iv_follow.setClickable(true);
                iv_follow.setImageResource(R.drawable.follow_each);
                break;
        }
    }

    public String getStrTitle() {
        return strTitle;
    }

    /**
     * Sets the text as given; addCommentsNum later falls back to 1 if it is not a plain integer.
     */
    public void setCommentCount(String count) {
        commentsText.setText(count);
    }

    public View getFollowButton() {
        return iv_follow;
    }

    /**
     * Does nothing when the view has no context; otherwise the single dialog instance is shown.
     */
    public void showLoadingDialog() {
        if (getContext() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
    }

    /**
     * Does nothing if no dialog was ever built; any exception from dismissing is caught so the
     * caller carries on.
     */
    public void dismissLoadingDialog() {
        if (getContext() == null) return;
        if (loadingDialog != null) {
            try {
                loadingDialog.dismissDialog();
            } catch (Exception e) {

            }
        }
    }
}
