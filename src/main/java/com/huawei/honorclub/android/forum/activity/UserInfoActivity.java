/*
 * Shows a user's profile for the userId passed in the intent, loaded through UserInfoPresenter. It
 * fills in the name, group, points, likes, rank and avatar, with a blurred copy of the avatar as
 * the header background. From here the viewer can open that user's posts, questions or snapshots,
 * start a chat, or follow or unfollow. init runs both on create and on each new intent, so one
 * instance can switch to another user. Follow state is an int where values above 1 mean followed;
 * a successful toggle adds or subtracts 2, and finish returns the outcome as the activity result.
 */
package com.huawei.honorclub.android.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.forum.presenter.UserInfoPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IUserInfoView;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

/**
 * The screen opens without a login; the chat and follow actions check login themselves through
 * loginJudge.
 */
@ModelPanel(needLogin = false)
public class UserInfoActivity extends BaseActivity implements IUserInfoView, View.OnClickListener {

    private UserInfoPresenter presenter;

    private String userId,userName;

    private ImageView iv_back,iv_follow,Image_headview,iv_specia;

    private TextView tv_userInfoName,tv_groupName,tv_Points,tv_Likes,tv_Ranks,tv_follow;

    private LinearLayout ll_bg,ll_Posts,ll_QA,ll_SnapShots,ll_message,ll_follow;

    /**
     * 0 and 1 draw the not-followed style, 2 the followed style, and 3 followed with the mutual
     * icon.
     */
    private int followStatus=0;

    /**
     * Returned from finish; a successful follow action sets it to 100 when the user ends up
     * unfollowed.
     */
    private int resultCode = Activity.RESULT_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that init reads the new userId rather than the first one.
        setIntent(intent);
        init();
    }

    private void init(){
        ImmersionBar.with(this).statusBarAlpha(0).init();
        userId = getIntent().getStringExtra("userId");
        // Without a userId the views are never bound and no request is made; errorView only
        // dismisses the loading dialog.
        if(TextUtils.isEmpty(userId)){
            errorView();
            return;
        }
        findViewById();
        showLoadingDialog();
        // The status bar is made transparent above, so the header's top padding grows by the bar
        // height to keep its content below it.
        ll_bg.setPadding(ll_bg.getPaddingLeft(), ll_bg.getPaddingTop() + ImmersionBar.getStatusBarHeight(this), ll_bg.getPaddingRight(), ll_bg.getPaddingBottom());
        /**
         * 数据
         */
        presenter = new UserInfoPresenter(this,userId,this);
        presenter.getUserInfo();
    }

    private void findViewById(){
        iv_back = findViewById(R.id.iv_back);
        Image_headview = findViewById(R.id.Image_headview);
        iv_specia = findViewById(R.id.iv_specia);
        tv_userInfoName = findViewById(R.id.tv_userInfoName);
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_Points = findViewById(R.id.tv_Points);
        tv_Likes = findViewById(R.id.tv_Likes);
        tv_Ranks = findViewById(R.id.tv_Ranks);
        ll_bg = findViewById(R.id.ll_bg);
        ll_Posts = findViewById(R.id.ll_Posts);
        ll_QA = findViewById(R.id.ll_QA);
        ll_SnapShots = findViewById(R.id.ll_SnapShots);
        ll_message = findViewById(R.id.ll_message);
        ll_follow = findViewById(R.id.ll_follow);
        tv_follow = findViewById(R.id.tv_follow);
        iv_follow = findViewById(R.id.iv_follow);
        iv_back.setOnClickListener(this);
        ll_Posts.setOnClickListener(this);
        ll_QA.setOnClickListener(this);
        ll_SnapShots.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        // Viewing your own profile hides chat and follow. userId is known to be non-empty here
        // because init checked it first.
        if(userId.equals(HwAccountManager.getInstance().getUserId())){
            ll_message.setVisibility(View.GONE);
            ll_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_Posts:
                Intent intentPost = new Intent(this,UserPostActivity.class);
                intentPost.putExtra("userId",userId);
                startActivity(intentPost);
                break;
            case R.id.ll_QA:
                Intent intentQA = new Intent(this,UserQuestionActivity.class);
                intentQA.putExtra("userId",userId);
                startActivity(intentQA);
                break;
            case R.id.ll_SnapShots:
                startActivity(CameraPostClassifyActivity.getIntentWithUserId(this,userId,false));
                break;
            case R.id.ll_message:
                if(loginJudge()){
                    startActivity(ChatActivity.getIntent(this,userId,userName));
                }
                break;
            case R.id.ll_follow:
                if(loginJudge()){
                    showLoadingDialog();
                    // Sends 2 when the user is currently followed (status 2 or 3) and 1 otherwise.
                    // For example, status 3 sends 2 and status 0 sends 1.
                    presenter.followUser((followStatus>1)?2:1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(PersonalBean bean) {
        dismissLoadingDialog();
        LoadImageTools.loadImage(bean.getHeadImg(),Image_headview,this,R.drawable.header_default);

        // Loads the same avatar again as a Bitmap so it can be blurred into the header background.
        LoadImageTools.glideWith(this).asBitmap().load(bean.getHeadImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ll_bg.setBackground(new BitmapDrawable(getResources(),rsBlur(resource, 4)));
            }
        });

        tv_userInfoName.setText(bean.getNickName());
        tv_groupName.setText(bean.getGroupName());
        // Only the exact value "Y" shows the badge image; anything else hides it.
        if(!TextUtils.isEmpty(bean.getSpecia()) && bean.getSpecia().equals("Y")){
            iv_specia.setVisibility(View.VISIBLE);
            LoadImageTools.loadCircleImage(bean.getImg_path(),iv_specia,this);
        }else {
            iv_specia.setVisibility(View.GONE);
        }
        tv_Points.setText(bean.getCurrentPoints());
        tv_Likes.setText(bean.getFollowedNum());
        tv_Ranks.setText(bean.getRankValue());
        followStatus = bean.getFollowStatus();
        userName = bean.getNickName();

        setFollowState(bean.getFollowStatus());

    }

    private void setFollowState(int status) {
        // Logged-out viewers keep the follow button's look from the layout.
        if (!isLogined()){
            return;
        }
        switch(status){
            case 0:
            case 1:
                tv_follow.setText(getString(R.string.follow));
                ll_follow.setBackgroundResource(R.drawable.shape_userinfo_foolow);
                tv_follow.setTextColor(getResources().getColor(R.color.appMainBack_white));
                iv_follow.setImageResource(R.drawable.btn_follower_normal);
                break;
            case 2:
                tv_follow.setText(getString(R.string.unFollow));
                tv_follow.setTextColor(getResources().getColor(R.color.textColorPrimaryLight));
                iv_follow.setImageResource(R.drawable.btn_follower_yes);
                ll_follow.setBackgroundResource(R.drawable.shape_userinfo_unfollow);
                break;
            case 3:
                tv_follow.setText(getString(R.string.unFollow));
                tv_follow.setTextColor(getResources().getColor(R.color.textColorPrimaryLight));
                iv_follow.setImageResource(R.drawable.btn_follower_each);
                ll_follow.setBackgroundResource(R.drawable.shape_userinfo_unfollow);
                break;
            default:
                break;
        }
    }
    /**
     * Two-state form: true draws the same style as status 2, false the not-followed style.
     */
    private void setFollowState(boolean followStatus) {
        if(followStatus){
            tv_follow.setText(getString(R.string.unFollow));
            tv_follow.setTextColor(getResources().getColor(R.color.textColorPrimaryLight));
            iv_follow.setImageResource(R.drawable.btn_follower_yes);
            ll_follow.setBackgroundResource(R.drawable.shape_userinfo_unfollow);
        }else {
            tv_follow.setText(getString(R.string.follow));
            ll_follow.setBackgroundResource(R.drawable.shape_userinfo_foolow);
            tv_follow.setTextColor(getResources().getColor(R.color.appMainBack_white));
            iv_follow.setImageResource(R.drawable.btn_follower_normal);
        }
    }

    @Override
    public void finish() {
        // Setting the result here means every way out, including the back button, returns the
        // latest resultCode.
        setResult(resultCode);
        super.finish();
    }

    @Override
    public void followResult(boolean result) {
        dismissLoadingDialog();
        if(result){
            // Toggles between the followed and unfollowed pairs: 3 becomes 1, 2 becomes 0, 0
            // becomes 2 and 1 becomes 3. After the toggle a value above 1 means now followed,
            // which picks the success toast and resultCode.
            if(followStatus>1){
                followStatus = followStatus - 2;
            }else {
                followStatus = followStatus + 2;
            }
            setFollowState(followStatus);
            showToast(getString(followStatus>1?R.string.follow_success:R.string.unfollow_success));
            if(followStatus<2){
                resultCode = 100;
            }else {
                resultCode = Activity.RESULT_OK;
            }
        }else {
            showToast(getString(R.string.follow_fail));
            resultCode = Activity.RESULT_OK;
        }
    }

    @Override
    public void errorView() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private Bitmap rsBlur(Bitmap source, int radius) {
        // The blur writes into a mutable ARGB_8888 copy and reads from the source, so the bitmap
        // Glide delivered is left as it was. The RenderScript context is destroyed once the result
        // is copied out.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(this);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, source);
        Allocation output = Allocation.createFromBitmap(rs, bitmap);
        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }
}
