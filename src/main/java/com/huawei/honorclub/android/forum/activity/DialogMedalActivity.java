/*
 * Shows one medal's details on a dialog-styled screen and lets the user claim the medal or open
 * its task. onCreate and onNewIntent both read medalId and medalType from the current intent, bind
 * the views and ask MedalPresenter for details. The presenter calls back showMedalDetails, which
 * stores claimStatus and medalTaskUrl and sets up the progress line and the button. A tap on the
 * button then branches on the stored claimStatus: "1" sends a claim request, whose outcome arrives
 * in showReceiveMedal, and any other value opens medalTaskUrl. The list-related view callbacks do
 * nothing.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.LevelBean;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.forum.Contract.MedalContract;
import com.huawei.honorclub.android.forum.presenter.MedalPresenter;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.SpannableStringUtils;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**勋章详情*/
public class DialogMedalActivity extends BaseActivity implements MedalContract.View, View.OnClickListener {
    private TextView medal_progress;
    private TextView medal_title;
    private TextView medal_details;
    private TextView tv_receive;
    private ImageView iv_icon;
    private ImageView close;
    private MedalPresenter medalPresenter;
    private String medalId;//勋章id
    /**
     * Claim state from the latest details response; onClick sends a claim only when it equals "1".
     */
    private String claimStatus;
    /**
     * Target the button opens when claimStatus is not "1"; it is filled only on the "0" branch of
     * showMedalDetails.
     */
    private String medalTaskUrl;
    private int medalStatus;//1：完成任务,领取勋章    0：未完成任务,前往完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medal_center);
        findViewById();
        initData();
        setListener();
    }

    /**
     * setIntent comes before the setup calls so that the extras read in findViewById belong to the
     * new intent; the whole setup then runs again, including a new presenter and a new details
     * request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        findViewById();
        initData();
        setListener();
    }

    /**
     * medalId and medalType are both stored as Strings, and findViewById reads them back as
     * Strings, so the types must match on both sides.
     */
    public static Intent getIntent(Context context, String medalType,int medalId) {
        Intent intent = new Intent(context, DialogMedalActivity.class);

        intent.putExtra("medalType", medalType);
        // String.valueOf turns an id such as 42 into "42" so that getStringExtra("medalId") finds
        // it; an int extra would read back as null.
        intent.putExtra("medalId", String.valueOf(medalId));
        return intent;
    }

    /**
     * Besides binding views, this reads the extras and starts the details request; the views are
     * bound before the request so they exist when showMedalDetails fills them.
     */
    private void findViewById() {
        // The factory above and the medal list both put medalId as a String.
        medalId = getIntent().getStringExtra("medalId");
        String medalType = getIntent().getStringExtra("medalType");//勋章分类
        // When no String extra is present, medalType is read as an int instead, so 3 becomes "3",
        // and a missing extra gives "0".
        if (medalType == null) {
            medalType = String.valueOf(getIntent().getIntExtra("medalType",0));
        }

        iv_icon = findViewById(R.id.iv_icon);
        medal_title = findViewById(R.id.medal_title);
        medal_details = findViewById(R.id.medal_details);
        medal_progress = findViewById(R.id.medal_progress);
        tv_receive = findViewById(R.id.tv_receive);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        tv_receive.setOnClickListener(this);

        medalPresenter = new MedalPresenter(this, this);
        //勋章分类
        medalPresenter.getMedalDetails(HwAccountManager.getInstance().getUserId(),
                HwAccountManager.getInstance().getUserId(), medalType, medalId);

    }

    private void initData() {

    }

    private void setListener() {
    }

    /*当前勋章信息*/
    @Override
    public void showMedalDetails(MedalDetails medalDetails) {
        // A null response leaves the screen as laid out and keeps the previous claimStatus.
        if(medalDetails == null){
            return;
        }
        claimStatus = medalDetails.getClaimStatus();
        LevelBean levelBean=medalDetails.getCurLevel();
        // Without a current level, the icon, title and description stay as laid out, and on the
        // auto-issued branch the progress line and the button are not set up either.
        if(levelBean!=null){
            LoadImageTools.loadImage(levelBean.getMlAppImgpath(),iv_icon,this);
            //勋章标题
            String titleString = levelBean.getMedalLevelName();
            medal_title.setText(titleString);
            //勋章描述
            String detailsString = levelBean.getMedalLevelDesc();
            medal_details.setText(detailsString);
        }
        //勋章来源
        if (medalDetails.getMedalOrigin().equals("2")) {//手动签发
            // Medals with origin "2" hide both the progress line and the button.
            medal_progress.setVisibility(View.GONE);
            tv_receive.setVisibility(View.GONE);
        } else {//自动签发
            if (levelBean != null) {
                String mlThresholdValue;
                // A missing or empty threshold is shown as 0.
                if (levelBean.getMlThresholdValue() == null || levelBean.getMlThresholdValue().isEmpty())
                    mlThresholdValue = "0";
                else
                    mlThresholdValue = levelBean.getMlThresholdValue();

                //SpannableString当前/门槛
                SpannableStringUtils.Builder valueBuilder = SpannableStringUtils.getBuilder(String.format(getResources().getString(R.string.dialog_progress), ""))
                        .append("  " + medalDetails.getMedalCount())
                        .setForegroundColor(getResources().getColor(R.color.dialog_progress)).setContext(this);

                // Builds, for example, count 5 and threshold "10" into the formatted label
                // followed by "  5/10", with the count in dialog_progress colour and "/10" in
                // superuser2Descs colour.
                medal_progress.setText(valueBuilder
                        .append("/" + mlThresholdValue)
                        .setForegroundColor(getResources().getColor(R.color.superuser2Descs))
                        .create());
                //勋章状态‘0：未领取’,‘1：领取’,‘2：点亮’
                if (claimStatus.equals("2")) {
                    // A lit medal hides the button and replaces the progress text just set with
                    // its lit time, so the count is no longer shown.
                    tv_receive.setVisibility(View.GONE);
                    //点亮时间
                    String time = DateUtils.timeFormat(medalDetails.getCurClaimTime(), this);
                    medal_progress.setText(time);
                } else {//0：未领取，1：领取
                    tv_receive.setVisibility(View.VISIBLE);
                    if (claimStatus.equals("0")) {//未完成点亮条件
                        //1：完成任务,领取勋章    0：未完成点亮条件,前往完成
                        medalStatus = medalDetails.getMedalStatus();
                        medalTaskUrl = medalDetails.getMedalTaskUrl();
                        // Within state "0" the button has three looks: medalStatus 0 disables it
                        // with the unfinished label and hides progress; 1 with no task URL
                        // disables it with the claim label; anything else, including 1 with a URL,
                        // makes it a clickable task button.
                        if (medalStatus == 0) {
                            medal_progress.setVisibility(View.GONE);
                            // setOnClickListener in findViewById made the view clickable; this
                            // later call turns that off again, so a tap does nothing.
                            tv_receive.setClickable(false);
                            tv_receive.setBackground(getResources().getDrawable(R.drawable.textview_medal_unselect));
                            tv_receive.setText(getResources().getString(R.string.medal_detail_uncontinued));
                        } else if (medalStatus == 1 && TextUtils.isEmpty(medalTaskUrl)) {
                            tv_receive.setClickable(false);
                            medal_progress.setVisibility(View.VISIBLE);
                            tv_receive.setBackground(getResources().getDrawable(R.drawable.textview_medal_unselect));
                            tv_receive.setText(getResources().getString(R.string.dialog_receive));
                        } else {
                            tv_receive.setClickable(true);
                            medal_progress.setVisibility(View.VISIBLE);
                            tv_receive.setBackground(getResources().getDrawable(R.drawable.textview_medal_roud));
                            tv_receive.setText(getResources().getString(R.string.medal_detail_task));
                        }
                    } else if (claimStatus.equals("1")) {//去领取
                        // Ready to claim: the button is enabled, and a tap in onClick sends the
                        // claim request.
                        tv_receive.setClickable(true);
                        medal_progress.setVisibility(View.VISIBLE);
                        tv_receive.setBackground(getResources().getDrawable(R.drawable.textview_medal_roud));
                        tv_receive.setText(getResources().getString(R.string.dialog_receive));
                    }
                }
            }
        }
    }

    /*领取结果*/
    @Override
    public void showReceiveMedal(BaseResponseBean responseBean) {
        // A missing response or any result code other than 1 counts as failure and leaves the
        // button as it was.
        if (responseBean == null||responseBean.getResultCode()!=1) {
            showToast(getResources().getString(R.string.dialog_receive_failed));
            return;
        }
        // On success the button is greyed out and disabled; claimStatus and the progress text are
        // not updated here.
        tv_receive.setBackground(getResources().getDrawable(R.drawable.textview_medal_unselect));
        tv_receive.setClickable(false);
        showToast(getResources().getString(R.string.dialog_receive_success));
        // Posts a PostEditEvent to the default EventBus so that any registered subscriber learns
        // of the claim.
        EventBus.getDefault().post(new PostEditEvent(0, "1", "Claim"));

    }
    @Override
    public void showMedalList(MedalBean medalBean, List<MedalListBean> medalDetailsBeanList) {
    }

    @Override
    public void showUserInfoMedal(MedalListBean medalListBean) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.tv_receive://领取
                // Only "1" claims; every other state routes to the task URL stored by
                // showMedalDetails.
                if(claimStatus.equals("1")){
                    medalPresenter.getReceiveMedal(HwAccountManager.getInstance().getUserId(), medalId);
                }else {
                    AppJump.jumpToDetailFromUrl(this, medalTaskUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit transition: no animation for the screen underneath and activity_out
        // for this one.
        overridePendingTransition(0, R.anim.activity_out);
    }
}
