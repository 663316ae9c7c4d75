/*
 * Drives the signed-in user's profile screen. It checks the account state when the view is
 * created, resumed, shown again or pulled to refresh. When the account is fully logged in, it asks
 * the presenters for profile details, unread counts, check-in state and medals, and their
 * callbacks fill the views. Any other state goes through errorView, which resets the screen to its
 * logged-out look. Taps either open other screens or start a login. The result of that login
 * arrives as an EventBus event between the register call in onCreateView and the unregister call
 * in onDestroy. Picking a background image runs through clickPhoto, onActivityResult, onPicGot and
 * checkFileCompressFinish to onCompressPicGot, which uploads it.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.MedalAdapter;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.android.bean.response_bean.SignInfoResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.MedalContract;
import com.huawei.honorclub.android.forum.Contract.SignContract;
import com.huawei.honorclub.android.forum.Contract.UserContract;
import com.huawei.honorclub.android.forum.activity.AboutActivity;
import com.huawei.honorclub.android.forum.activity.CameraPostClassifyActivity;
import com.huawei.honorclub.android.forum.activity.MedalsCenterActivity;
import com.huawei.honorclub.android.forum.activity.MyActivitiesActivity;
import com.huawei.honorclub.android.forum.activity.MyFollowActivity;
import com.huawei.honorclub.android.forum.activity.MyMessageActivity;
import com.huawei.honorclub.android.forum.activity.MyOrderActivity;
import com.huawei.honorclub.android.forum.activity.SettingActivity;
import com.huawei.honorclub.android.forum.activity.SignActivity;
import com.huawei.honorclub.android.forum.presenter.MedalPresenter;
import com.huawei.honorclub.android.forum.presenter.PersonalPresenter;
import com.huawei.honorclub.android.forum.presenter.PicPostPresenter;
import com.huawei.honorclub.android.forum.presenter.SignPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IPostPicView;
import com.huawei.honorclub.android.forum.viewInterface.PicGotListener;
import com.huawei.honorclub.android.image.GlideCacheEngine;
import com.huawei.honorclub.android.image.GlideEngine;
import com.huawei.honorclub.android.util.EditNameDialog;
import com.huawei.honorclub.android.util.HWBadgeUtil;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.BadgeView;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.GlideApp;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of the user, sign, picture-upload, picture-picked and medal contracts,
 * so each presenter reports back through the matching callback below.
 */
public class PersonalFragment extends BaseFragment implements UserContract.View, SignContract.SignView, IPostPicView, PicGotListener, MedalContract.View {
    /**
     * Its pull listener shows the spinner and then runs checkAccount. showUserInfo or errorView
     * stop the spinner again; the offline branch stops it at once.
     */
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_Points)
    TextView tv_Points;
    @BindView(R.id.tv_More)
    TextView tv_More;
    @BindView(R.id.tv_Posts)
    TextView tvPosts;
    /**
     * Although named tvFollowers, this field is bound to the tv_Likes view; showUserInfo fills it
     * with getTotalFollower.
     */
    @BindView(R.id.tv_Likes)
    TextView tvFollowers;
    @BindView(R.id.tv_Followings)
    TextView tvFollowings;
    /**
     * Shows the sum of the three unread counters. errorView hides it.
     */
    @BindView(R.id.badgeView_Messages)
    BadgeView badgeView_Messages;
    @BindView(R.id.imageViewHeadImg)
    headImageView imageViewHeadImg;
    @BindView(R.id.rl_background)
    ImageView rl_background;
    @BindView(R.id.tv_Points_type)
    TextView tv_Points_type;
    @BindView(R.id.tv_Followings_type)
    TextView tv_Followings_type;
    @BindView(R.id.tv_Likes_type)
    TextView tv_Likes_type;
    @BindView(R.id.tv_Posts_type)
    TextView tv_Posts_type;
    /**
     * The selected state means "not yet checked in" (or logged out). Tapping it while selected
     * calls sign(); otherwise it opens SignActivity.
     */
    @BindView(R.id.tv_Checkin)
    TextView tv_Checkin;
    @BindView(R.id.tv_levelName)
    TextView tv_levelName;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.ll_draft_box)
    LinearLayout ll_draft_box;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_medal)
    LinearLayout ll_medal;
    /**
     * Horizontal medal row that holds at most three medals, as trimmed by showUserInfoMedal.
     */
    @BindView(R.id.rv_medal)
    RecyclerView rv_medal;
    @BindView(R.id.rl_personal_secretChat)
    RelativeLayout rl_personal_secretChat;


    /**
     * Held so onDestroy can release the ButterKnife bindings made in onCreateView.
     */
    private Unbinder unbinder;
    private PersonalPresenter personalPresenter;
    private View contentView;
    private HwAccountManager.LoginStatusBean loginStatusBeanMsg;
    public static final String KEY_SYSTEM_MESSAGE_COUNT = "SYSTEM_MESSAGE_COUNT";
    public static final String KEY_PRIVATE_MESSAGE_COUNT = "PRIVATE_MESSAGE_COUNT";
    public static final String KEY_COMMENT_MESSAGE_COUNT = "COMMENT_MESSAGE_COUNT";
    /**
     * The three unread counters keep the last values from showUnReadCount; the badge shows their
     * sum.
     */
    private int unReadSystem;
    private int unReadPrivate;
    private int unReadComment;
    /**
     * Host callback. errorView calls it with true when the screen switches to its logged-out
     * state.
     */
    private OnUnreadNumber onUnreadNumber;
    /**
     * A new dialog is built on each editName call. It is dismissed by its close button or by a
     * result code of 1.
     */
    private EditNameDialog editNameDialog;
    /**
     * Refreshed from HwAccountManager on each full-login result and sent as the "userId" extra to
     * the follow screens.
     */
    private String userId;
    /**
     * The trimmed nickname last submitted. showEditNameAndPhoto writes it into tv_login once the
     * server accepts it.
     */
    private String input;
    /**
     * Request code handed to the account manager UI when a logged-in user taps the avatar or
     * arrow.
     */
    private static final int REQUEST_CODE_JUMPSETTINGS = 9087;
    /**
     * Built once in initDialogView and shown by onMessageEvent when a login ends in neither full
     * login nor cancel.
     */
    public GlobalDialog globalDialogLoginFailed;
    private TextView textViewLoginFailedToast;
    private TextView textViewLoginFailedOk;
    private String levelName;
    private SignPresenter signPresenter;
    private MedalPresenter medalPresenter;

    /**
     * Both counters are compared and reset in checkFileCompressFinish.
     */
    private int shouldCompressCount = 0;  //需要压缩的
    private int currentCompressCount = 0;  //已经处理的
    /**
     * Earlier picks, passed back to the picker so they appear preselected.
     */
    private List<PicFileBean> lastSelectList = new ArrayList<>();
    /**
     * Only when true does onCompressPicGot upload the picked image. The background tap always sets
     * it to true.
     */
    protected boolean upToServerAuto = false;
    /**
     * Rebuilt on every onPicGot call with the files that passed the checks; this is the list that
     * gets uploaded.
     */
    private ArrayList<PicFileBean> shouldPostList = new ArrayList<>();

    /**
     * Created first thing in onCreateView. It uploads the picked background with type "B" and
     * reports through postPicResult and postPicsFinish.
     */
    protected PicPostPresenter picPostPresenter;
    /**
     * true-已登录，显示用户信息；
     * false-未登录，显示"登录"提示
     */
    private boolean isLogin = false;
    /**
     * Holds the full medal list from the server, even when only three are displayed. errorView
     * clears it.
     */
    private List<MedalBean> medals = new ArrayList<>();
    private MedalAdapter medalAdapter;

    private static final String TAG = "PersonalFragment";

    /**
     * The order of setup matters: inflate and bind, register for events, wire the refresh header,
     * create the presenters, run the login branch, then set up the medal list and the dialog. The
     * login branch can call errorView, which touches the bound views.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before inflation because the picture callbacks need it whether or not the user
        // is logged in.
        picPostPresenter = new PicPostPresenter(getContext(), this);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal, null);
        // Every @BindView field is null until this call, so nothing above it may touch the views.
        unbinder = ButterKnife.bind(this, contentView);
        // 注册事件
        EventBus.getDefault().register(this);
        // 分装的下拉刷新view
        swipeRefreshLayout.setHeaderView(createRefreshView());
        // 下拉操作
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned on by hand. Offline, it is switched off right after the
                // toast; online, it stays until showUserInfo or errorView stops it.
                setRefreshing(swipeRefreshLayout, true);
                if (!NetworkStateUtil.isNetworkAvalible(getContext())) {
                    showToast(R.string.net_error);
                    setRefreshing(swipeRefreshLayout, false);
                } else {
                    checkAccount();
                }
            }
        });
        // Both presenters must exist before the isLogin() branch below, because that branch calls
        // them straight away.
        personalPresenter = new PersonalPresenter(getActivity(), this);
        medalPresenter = new MedalPresenter(getActivity(), this);
        // Uses the inherited isLogin() check, not the isLogin field. Cached profile data is drawn
        // first, so the screen is not blank while the requests are out.
        if (isLogin()) {
            showSavedUserInfo();
            LogUtil.d(TAG, "onCreateView： 账号有效");
            userId = HwAccountManager.getInstance().getUserId();
            try {
                if (userId != null) {
                    personalPresenter.getUserInfoDetail(userId);
                    personalPresenter.getUnReadCount(userId);
                    // On this path signPresenter is created eagerly; checkAccount and
                    // onMessageEvent create it only when it is still null.
                    signPresenter = new SignPresenter(getActivity(), HwAccountManager.getInstance().getUserId(), this);
                    signPresenter.getSignInfo();
                    // The same account id is passed as both of the first two arguments.
                    medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(), userId, "3");
                }
            } catch (Exception e) {
                LogUtil.e("login status", e.getMessage());
            }
        } else {
            LogUtil.d(TAG, "onCreateView： 账号无效");
            // Passing null skips the ApiException filter in errorView, so the full logged-out
            // reset runs.
            errorView(null);
        }

        // Starts with no data. showUserInfoMedal later supplies at most three medals.
        medalAdapter = new MedalAdapter(null, getContext());
        rv_medal.setLayoutManager(new WrapLinearLayoutManager(
                getContext(), RecyclerView.HORIZONTAL, false));
        medalAdapter.bindToRecyclerView(rv_medal);
        medalAdapter.setHeaderAndEmpty(true);
        // On ACTION_UP the touch is forwarded as a click on the medal row, so tapping any medal
        // opens the medal centre. Returning false in every case leaves scrolling and the list's
        // own handling intact.
        rv_medal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ll_medal.performClick();
                    return false;
                }
                return false;
            }
        });

        // Builds the login-failed dialog once; onMessageEvent only shows it.
        initDialogView();

        // The order row only becomes visible here when ServerLoadUtils reports western Europe.
        // Otherwise it keeps the visibility set in the layout.
        if (ServerLoadUtils.isWesternEurope(getContext())){
            ll_order.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    /**
     * Reads the profile JSON cached in SPUtil under "userInfo" and renders it through
     * showUserInfo, which also sets isLogin to true. An empty cache or a parse failure leaves the
     * views as they are.
     */
    private void showSavedUserInfo() {
        String userJsonObj = (String) SPUtil.get("userInfo", "");
        if (!TextUtils.isEmpty(userJsonObj)) {
            try {
                UserInfoResponseBean userInfoResponseBean = new Gson().fromJson(userJsonObj, UserInfoResponseBean.class);
                if (userInfoResponseBean != null) {
                    showUserInfo(userInfoResponseBean);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Re-checks the account only while the fragment is visible, so a hidden tab does not send
     * requests. Offline, it shows a toast instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkStateUtil.isNetworkAvalible(getActivity())) {
            if (isVisible()) {
                checkAccount();
            }
        } else {
            showToast(getResources().getString(R.string.upsdk_no_available_network_prompt_toast));
        }
    }

    /**
     * One handler for every bound tap target. Each branch either opens a screen or, when a login
     * is needed, shows the loading dialog and starts login.
     */
    @OnClick({R.id.rl_background, R.id.imageViewHeadImg, R.id.btn_edit, R.id.ll_MySnapShots, R.id.ll_draft_box,
            R.id.ll_Posts, R.id.ll_Friends_Viewpoint, R.id.ll_follows,
            R.id.ll_followings, R.id.ll_MySetting, R.id.ll_MyAbout,
            R.id.tv_Checkin, R.id.ll_click, R.id.ll_actiivty,R.id.ll_medal,
            R.id.iv_arrow,R.id.ll_order,R.id.rl_personal_secretChat})
    public void OnClick(View view) {

        // Taps that come too soon after the previous one are dropped, which prevents duplicate
        // screens or duplicate logins.
        if (!UiEventUtil.isClickTimeAllow()) {
            return;
        }

        switch (view.getId()) {
            case R.id.imageViewHeadImg:
            case R.id.iv_arrow: {
                // The isLogin field reflects the last render (true after showUserInfo, false after
                // errorView), not a fresh account check.
                if (isLogin) {
                    HwAccountManager.getInstance().startAccountManagerUI(getActivity(), REQUEST_CODE_JUMPSETTINGS);
                } else {
                    if (NetworkStateUtil.isNetworkAvalible(getActivity())) {
                        login();
                    } else {
                        showToast(getResources().getString(R.string.upsdk_no_available_network_prompt_toast));
                    }
                }
            }
            break;
            case R.id.btn_edit: {
                if (isLogin) {
                    editName();
                } else {
                    // The loading dialog stays up until onMessageEvent receives the login result
                    // and dismisses it.
                    showLoadingDialog();
                    login();
                }
            }
            break;
            case R.id.ll_MySetting: {
                setActivity(SettingActivity.class, false);
            }
            break;
            case R.id.ll_MyAbout: {
                setActivity(AboutActivity.class, false);
            }
            break;
            case R.id.rl_background: {
                if (isLogin) {
                    // Passes true so the cropped image is uploaded as the new background once it
                    // is picked.
                    clickPhoto(true, lastSelectList);
                } else {
                    showLoadingDialog();
                    login();
                }
            }
            break;
            case R.id.ll_MySnapShots: {
                if (isLogin) {
                    startActivity(CameraPostClassifyActivity
                            .getIntentWithUserId(getContext(), HwAccountManager
                                    .getInstance().getUserId(), true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    showLoadingDialog();
                    login();
                }
            }
            break;
            case R.id.ll_Posts: {
                // Both ll_Posts and ll_actiivty open MyActivitiesActivity with the same extras,
                // and neither checks login first.
                startActivity(new Intent(getContext(), MyActivitiesActivity.class)
                        .putExtra("userId",HwAccountManager.getInstance().getUserId())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            break;
            case R.id.ll_actiivty: {
                startActivity(new Intent(getContext(), MyActivitiesActivity.class)
                        .putExtra("userId",HwAccountManager.getInstance().getUserId())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            break;
            case R.id.ll_follows: {
                // The two follow rows open the same activity; only USER_TYPE differs: "follows" or
                // "following".
                setActivityParameter(MyFollowActivity.class, true, "follows");
                break;
            }
            case R.id.ll_followings: {
                setActivityParameter(MyFollowActivity.class, true, "following");
                break;
            }
            case R.id.tv_Checkin: {
                if (isLogin) {
                    // The selected state is set by onGetSignInfo and errorView. The result of
                    // sign() arrives in onSign.
                    if (tv_Checkin.isSelected()) {
                        signPresenter.sign();
                    } else {
                        startActivity(new Intent(getContext(), SignActivity.class));
                    }
                } else {
                    showLoadingDialog();
                    login();
                }
            }
            break;
            case R.id.ll_click: {
                if (isLogin) {
                    startActivity(new Intent(getContext(), SignActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    showLoadingDialog();
                    login();
                }
            }
            break;
            case R.id.ll_medal:{
                // The medal centre and private messages require a login; the order screen does
                // not.
                setActivity(MedalsCenterActivity.class,true);
            }
            break;
            case R.id.ll_order:{
                setActivity(MyOrderActivity.class, false);
            }
            break;
            case R.id.rl_personal_secretChat:{
                setActivity(MyMessageActivity.class, true);
            }
            default:
                break;
        }
    }

    /**
     * 编辑昵称
     */
    @SuppressLint("StringFormatInvalid")
    public void editName() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_name, null);
        // The minimum width is 20 less than the screen width that SystemUtil reports.
        view.setMinimumWidth(SystemUtil.getScreenWidth(getActivity()) - 20);
        editNameDialog = new EditNameDialog(getActivity(), view);
        // Not cancelable, so only the close button or an accepted name dismisses it.
        editNameDialog.setCancelable(false);
        final EditText input_message = view.findViewById(R.id.textView_dialog_message);
        TextView centerButton = view.findViewById(R.id.textView_dialog_button_center);
        ImageView closeButton = view.findViewById(R.id.edit_close);
        // The hint uses the same limit of 20 that the confirm handler enforces below.
        input_message.setHint(String.format(getResources().getString(R.string.edit_characters_new), 20));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNameDialog.dismissDialog();
            }
        });
        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved in a field rather than a local so showEditNameAndPhoto can display the
                // accepted name later.
                input = input_message.getText().toString().trim();
                if (input.isEmpty()) {
                    showToast(getString(R.string.edit_text_input));
                } else {
                    if (input.length() > 20) {
                        showToast(String.format(getString(R.string.edit_characters_new), 20));
                    } else {
                        if (!input.startsWith("honor") && !input.startsWith("huafans")) {
                            showLoadingDialog();
                            if (personalPresenter != null) {
                                // Passes null as the second argument, so only the name value is
                                // supplied.
                                personalPresenter.editNameAndPhoto(input, null);
                            }
                        } else {
                            showToast(getString(R.string.edit_name_not_start));
                        }

                    }
                }
            }
        });
        editNameDialog.showDialog();
    }

    /**
     * If a permission is missing, checkRequestPermission asks for it and this call returns without
     * opening the picker; the user has to tap again after granting. The picker is set to single
     * selection with a 9:4 crop, compression and camera capture, and its result comes back to
     * onActivityResult under REQUEST_SELECT_PHOTO.
     */
    public void clickPhoto(boolean upToServerAuto, List<PicFileBean> lastSelectList) {
        // Photos taken with the camera are written to the public DCIM/Camera folder.
        String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator;
        if (!checkRequestPermission(REQUEST_SELECT_PHOTO)) return;
        // A null list is replaced with an empty one so the loop below and the field are never
        // null.
        if (lastSelectList == null) {
            lastSelectList = new ArrayList<>();
        }
        this.lastSelectList = lastSelectList;
        this.upToServerAuto = upToServerAuto;
        List<LocalMedia> selectList = new ArrayList<>();
        // Converts earlier picks back into picker entries so they show as preselected.
        for (int i = 0; i < lastSelectList.size(); i++) {
            selectList.add(lastSelectList.get(i).getSourceFile());
        }
//        启动图片选择
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .withAspectRatio(9, 4)
                .scaleEnabled(true)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .enableCrop(true)
                .isCamera(true)
                .isZoomAnim(true)
                .setOutputCameraPath(saveDir)
                .compress(true)
                .cropCompressQuality(80)
                .minimumCompressSize(100)
                .isGif(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .selectionMedia(selectList)
                .hideBottomControls(false)
                .rotateEnabled(false)
                .scaleEnabled(false)
                .isAndroidQTransform(false)
                .forResult(REQUEST_SELECT_PHOTO);      //结果回调onActivityResult code
    }

    /**
     * Only RESULT_OK is handled. A picker result is handed to onPicGot, the same path used by the
     * PicGotListener contract.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.e("mmmmm", data.getAction());
            switch (requestCode) {
                case REQUEST_SELECT_PHOTO:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    onPicGot(PictureSelector.obtainMultipleResult(data));
                    break;
            }
        }
    }

    /**
     * Applies only on API 23 and above; older versions always return true. Camera is checked
     * before storage, and each call requests just one missing permission. For example, with
     * neither granted: the first tap requests camera and returns false, the second requests
     * storage and returns false, and the third returns true.
     */
    private boolean checkRequestPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
                return false;
            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * 点击页面跳转
     *
     * @param cls
     * @param NeedLogin
     */
    private void setActivity(Class cls, boolean NeedLogin) {
        if (NeedLogin && !isLogin()) {
            showLoadingDialog();
            login();
        } else {
            Intent intent = new Intent(getContext(), cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 点击页面跳转
     *
     * @param cls
     * @param NeedLogin
     */
    private void setActivityParameter(Class cls, boolean NeedLogin, String TYPE) {
        if (NeedLogin && !isLogin()) {
            showLoadingDialog();
            login();
        } else {
            Intent intent = new Intent(getContext(), cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("USER_TYPE", TYPE);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    /**
     * Inflates the dialog once and makes it non-cancelable; its OK button only dismisses it.
     */
    private void initDialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_personalfragment_loginfailed, null);
        view.setMinimumWidth(SystemUtil.getScreenWidth(getActivity()) - 10);
        globalDialogLoginFailed = new GlobalDialog(getActivity(), view);
        globalDialogLoginFailed.setCancelable(false);
        textViewLoginFailedToast = view.findViewById(R.id.textView_dialog_personalFragment_loginFailed_toast);
        textViewLoginFailedOk = view.findViewById(R.id.textView_dialog_personalFragment_loginFailed_ok);
        String message = getResources().getString(R.string.login_failded);
        textViewLoginFailedToast.setText(message);
        textViewLoginFailedOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalDialogLoginFailed.dismissDialog();
            }
        });
    }

    /**
     * 对账号信息进行检测
     */
    protected void checkAccount() {
        Context context = getContext();
        if (context == null || context.getApplicationContext() == null) {
            return;
        }

        HwAccountManager.getInstance().checkLoginState(context).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HwAccountManager.LoginStatusBean>() {
            @Override
            public void accept(HwAccountManager.LoginStatusBean loginStatusBean) throws Exception {
                if (loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
                    LogUtil.d(TAG, "账号有效");
                    // Called before the user id is read, on every full-login result.
                    HwAccountManager.getInstance().getMoreInfo();
                    userId = HwAccountManager.getInstance().getUserId();
                    try {
                        if (userId != null) {
                            if (personalPresenter != null) {
                                personalPresenter.getUserInfoDetail(userId);
                                personalPresenter.getUnReadCount(userId);
                            }
                            medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(), userId, "3");
                            // Created lazily here because only the onCreateView login branch
                            // creates it eagerly.
                            if (signPresenter == null) {
                                signPresenter = new SignPresenter(getContext(), HwAccountManager.getInstance().getUserId(), PersonalFragment.this);
                            }
                            signPresenter.getSignInfo();
                        }
                    } catch (Exception e) {
                        LogUtil.e("login status", e.getMessage());
                    }
                } else {
                    LogUtil.d(TAG, "账号无效");
                    errorView(null);
                }
            }
        });
    }

    /**
     * Glide loading is paused while the fragment is hidden and resumed when it is shown again. On
     * show, the account is re-checked, or a toast is shown when offline.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            GlideApp.with(getContext()).resumeRequests();
            if (NetworkStateUtil.isNetworkAvalible(getActivity())) {
                checkAccount();
            } else {
                showToast(getResources().getString(R.string.upsdk_no_available_network_prompt_toast));
            }
        } else {
            GlideApp.with(getContext()).pauseRequests();
        }
    }

    /**
     * 获取Eventbus推送的消息
     *
     * @param loginStatusBean 登录状态实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean loginStatusBean) {
        dismissLoadingDialog();
        if (loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {// 有效
            LogUtil.d(TAG, "账号有效");
            userId = HwAccountManager.getInstance().getUserId();
            try {
                if (userId != null) {
                    if (personalPresenter != null) {
                        personalPresenter.getUserInfoDetail(userId);
                        personalPresenter.getUnReadCount(userId);
                    }
                    medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(), userId, "3");
                    if (signPresenter == null) {
                        signPresenter = new SignPresenter(getContext(), HwAccountManager.getInstance().getUserId(), PersonalFragment.this);
                    }
                    signPresenter.getSignInfo();

                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
                    firebaseAnalytics.setUserId(HwAccountManager.getInstance().getUserId());

                    firebaseAnalytics.setUserProperty("isLogin","logined");
                    Log.e(TAG, "appFirstConfigInit: setUserId = " + userId +
                            ", setIsLogin = logined");
                }
            } catch (Exception e) {
                LogUtil.e("login status", e.getMessage());
            }
        } else if (loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_CANCEL_LOGIN) {// 登录失败
        } else {// 无效
            errorView(null);
            globalDialogLoginFailed.showDialog();
        }
    }

    /**
     * 未读消息数量提醒
     *
     * @param messageNumBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRead(MessageNumBean messageNumBean) {
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1000);
    }

    /**
     * 显示个人信息
     *
     * @param userInfoResponseBean
     */
    @Override
    public void showUserInfo(UserInfoResponseBean userInfoResponseBean) {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        if (userInfoResponseBean == null) {
            errorView(null);
        } else {
            isLogin = true;
            UserInfoBean userInfoBean = userInfoResponseBean.getUser();
            // When the server has no head image, the account's photo URL is used instead. Nickname
            // falls back the same way below.
            String headImgUrl = TextUtils.isEmpty(userInfoBean.getHeadImg()) ? HwAccountManager.getInstance().getPhotoUrl() : userInfoBean.getHeadImg();
            imageViewHeadImg.setHeadImagerView(headImgUrl);
            // The group badge over the avatar is shown only when special equals "Y".
            if (!TextUtils.isEmpty(userInfoBean.getSpecial()) && userInfoBean.getSpecial().equals("Y")) {
                imageViewHeadImg.setSignViewGone(false);
                imageViewHeadImg.setSignImagerView(userInfoBean.getGroupUrl());
            } else {
                imageViewHeadImg.setSignViewGone(true);
            }
            // Only an exactly empty string selects the bundled me_bg background; any other value,
            // null included, goes to LoadImageTools.
            if (!"".equals(userInfoBean.getBackImgUrl())) {
                LoadImageTools.loadImage(userInfoBean.getBackImgUrl(), rl_background, getContext());
            } else {
                rl_background.setBackground(getResources().getDrawable(R.drawable.me_bg));
            }
            String userName = !TextUtils.isEmpty(userInfoBean.getUserName()) ? userInfoBean.getUserName() : HwAccountManager.getInstance().getNikName();
            levelName = userInfoBean.getLevelName();
            tv_login.setText(userName);
            // The level is shown after a slash, so a levelName of "Expert" displays as "/Expert".
            tv_levelName.setText("/" + levelName);
            tv_More.setText(userInfoResponseBean.getGroupName());
            tv_Points.setText(userInfoResponseBean.getPoints());
            tvFollowers.setText(userInfoResponseBean.getTotalFollower());
            tvFollowings.setText(userInfoResponseBean.getTotalFollowing());
            tvPosts.setText(userInfoResponseBean.getTopics());
            // Switches the counters back to black, reversing the muted team colour that errorView
            // applies.
            tvFollowers.setTextColor(getResources().getColor(R.color.black));
            tvFollowings.setTextColor(getResources().getColor(R.color.black));
            tvPosts.setTextColor(getResources().getColor(R.color.black));
            tv_Followings_type.setTextColor(getResources().getColor(R.color.black));
            tv_Likes_type.setTextColor(getResources().getColor(R.color.black));
            tv_Posts_type.setTextColor(getResources().getColor(R.color.black));
            //个人信息数据传递
            EventBus.getDefault().postSticky(userInfoResponseBean);
        }
    }

    /**
     * 修改名字和头像
     *
     * @param responseBean
     */
    @Override
    public void showEditNameAndPhoto(BaseResponseBean responseBean) {
        dismissLoadingDialog();
        if (responseBean != null) {
            int code = responseBean.getResultCode();
            if (code == 1) {
                tv_login.setText(input);
                editNameDialog.dismissDialog();
                showToast(getString(R.string.pin_success));
            } else if (code == 2) {
                showToast(getString(R.string.edit_name_exist));
            } else if (code == 3) {
                showToast(getString(R.string.edit_name_only));
            } else if (code == 0) {
                showToast(getString(R.string.edit_name_not_start));
            } else {
                showToast(getString(R.string.delete_post_failed));
            }
        }
    }

    /**
     * 获取用户的未读数量
     *
     * @param unreadCountResponeseBean
     */
    @Override
    public void showUnReadCount(UnreadCountResponeseBean unreadCountResponeseBean) {
        if (unreadCountResponeseBean != null) {
            unReadComment = unreadCountResponeseBean.getUnreadCommentsTotal();
            unReadPrivate = unreadCountResponeseBean.getUnreadLetterTotal();
            unReadSystem = unreadCountResponeseBean.getUnreadSystemTotal();
            int totalNum = unReadComment + unReadPrivate + unReadSystem;
            if (totalNum >= 0) {
                HWBadgeUtil.setBadgeNum(getContext(), totalNum);
                badgeView_Messages.setVisibility(View.VISIBLE);
                badgeView_Messages.setText(totalNum + "");
            }
        }
    }

    /**
     * Stops the spinner and loading dialog first. An ApiException with code 1000 or 1002 returns
     * at that point and keeps the current profile on screen. Every other case, null included,
     * resets the screen to the logged-out state.
     */
    public void errorView(Throwable throwable) {
        setRefreshing(swipeRefreshLayout, false);
        dismissLoadingDialog();
        if (throwable!=null && throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (apiException.code == 1002 || apiException.code == 1000) {
                return;
            }
        }

        isLogin = false;
        badgeView_Messages.setVisibility(View.GONE);
        imageViewHeadImg.setSignViewGone(true);
        imageViewHeadImg.setHeadImagerView(null);
        // Marking check-in as selected with the login text means a tap goes to the login branch in
        // OnClick, because isLogin is now false.
        tv_Checkin.setSelected(true);
        tv_Checkin.setText(getResources().getString(R.string.click_login));
        tv_login.setText(getResources().getString(R.string.click_login));
        tv_More.setText(getResources().getString(R.string.login_to_more));
        tv_levelName.setText(null);
        tv_Points.setText("0");
        tvFollowers.setText("0");
        tvFollowings.setText("0");
        tvPosts.setText("0");
        // The list is cleared and the adapter reset only when medals are present.
        if (medals!=null && medals.size()>0){
            medals.clear();
            medalAdapter.setNewData(medals);
        }
        rl_background.setImageResource(R.drawable.me_bg);
        // Also clears the badge that HWBadgeUtil set in showUnReadCount.
        HWBadgeUtil.setBadgeNum(getContext(), 0);
        if (onUnreadNumber != null) {
            onUnreadNumber.onUnreadNumber(true);
        }
        tv_Points.setTextColor(getResources().getColor(R.color.me_community_team));
        tvFollowers.setTextColor(getResources().getColor(R.color.me_community_team));
        tvFollowings.setTextColor(getResources().getColor(R.color.me_community_team));
        tvPosts.setTextColor(getResources().getColor(R.color.me_community_team));
        tv_Points_type.setTextColor(getResources().getColor(R.color.me_community_team));
        tv_Followings_type.setTextColor(getResources().getColor(R.color.me_community_team));
        tv_Likes_type.setTextColor(getResources().getColor(R.color.me_community_team));
        tv_Posts_type.setTextColor(getResources().getColor(R.color.me_community_team));
    }

    /**
     * Undoes both registrations made in onCreateView: the event bus first, then the view bindings.
     */
    @Override
    public void onDestroy() {
        // 反注册事件
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * On success the button switches to the unselected "Done" state, so a later tap opens
     * SignActivity instead of signing again. On failure it shows the already-checked toast.
     */
    @Override
    public void onSign(boolean succes, int points) {
        dismissLoadingDialog();
        if (succes) {
            showToast(getString(R.string.check_in_success));
            tv_Checkin.setSelected(false);
            tv_Checkin.setText(getResources().getString(R.string.Done));
        } else {
            showToast(getString(R.string.already_checked));
        }
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
    }

    /**
     * 获取签到信息
     *
     * @param signInfoResponseBean
     */
    @Override
    public void onGetSignInfo(SignInfoResponseBean signInfoResponseBean) {
        if (!TextUtils.isEmpty(signInfoResponseBean.getSignState()) && signInfoResponseBean.getSignState().equals("1")) {
            tv_Checkin.setSelected(false);
            tv_Checkin.setText(getResources().getString(R.string.Done));
        } else {
            tv_Checkin.setSelected(true);
            tv_Checkin.setText(getResources().getString(R.string.check_in));
        }
    }

    /**
     * An empty body; the check-in configuration is not used by this screen.
     */
    @Override
    public void onGetSignConfig(List<SignConfigBean> list) {
    }

    /**
     * On success the picker's image cache and all its cache directories are deleted; on failure a
     * toast is shown.
     */
    @Override
    public void postPicResult(PicFileBean pic, boolean result) {
        if (!result) {
            showToast(getString(R.string.upload_image_fail));
        } else {
            PictureFileUtils.deleteCacheDirFile(getContext(), PictureMimeType.ofImage());
            PictureFileUtils.deleteAllCacheDirFile(getContext());
        }
    }

    /**
     * Closes the upload dialog that onCompressPicGot opened.
     */
    @Override
    public void postPicsFinish(List<PicFileBean> sourceList) {
        dismissLoadingDialog();
    }

    @Override
    public void onPicGot(List<LocalMedia> selectList) {
        if (selectList == null || selectList.size() == 0) return;
        shouldCompressCount = selectList.size();
        shouldPostList.clear();
        for (int i = 0; i < selectList.size(); i++) {
            final LocalMedia temp = selectList.get(i);
            String path = temp.getCompressPath();
            if (!SdkVersionUtils.isQ()) {
                if (path != null &&
                        (path.endsWith("png") || path.endsWith("PNG") || path.endsWith("jpg") || path.endsWith("JPG") || path.endsWith("jpeg") || path.endsWith("JPEG") || path.endsWith("bmp") ||
                                path.endsWith("BMP") || path.endsWith("psd") || path.endsWith("PSD") || path.endsWith("gif") || path.endsWith("GIF") ||
                                path.endsWith("TAG") || path.endsWith("tag") || path.endsWith("tiff") || path.endsWith("TIFF") || path.endsWith("EPS") ||
                                path.endsWith("eps"))) {
                    File fu = new File(path);
                    // A missing or tiny file is still counted but not added. If every item is
                    // dropped this way, onCompressPicGot shows the broken-picture toast.
                    if (fu.exists() && fu.length() > 10) {
                        PicFileBean picFileBean = new PicFileBean(temp, path, "", "");
                        shouldPostList.add(picFileBean);
                        checkFileCompressFinish();
                    } else {
                        checkFileCompressFinish();
                    }
                } else {
                    return;
                }
            } else {//Android Q版本
                if (path != null) {
                    try {
                        PicFileBean picFileBean = new PicFileBean(temp, path, "", "");
                        shouldPostList.add(picFileBean);
                        checkFileCompressFinish();
                    } catch (Exception e) {
                        LogUtil.e("PersonalFragment", e.getMessage());
                        checkFileCompressFinish();
                    }
                }
            }
        }
    }

    @Override
    public void onCompressPicGot(ArrayList<PicFileBean> list) {
        if (shouldPostList == null || shouldPostList.size() == 0) {
            showToast(getString(R.string.pic_broken));
            return;
        }
        if (upToServerAuto) {
            if (shouldPostList.size() > 0) {
                showLoadingDialog(getString(R.string.upload_pic));
                picPostPresenter.postPics(shouldPostList, "B");
            }
        }
    }

    /**
     * Synchronized so concurrent calls do not lose an increment. Once the processed count reaches
     * the expected count, the counter is reset to 0 for the next batch and the collected list is
     * handed on. For example, with shouldCompressCount 1, the first call makes it 1, resets it and
     * triggers onCompressPicGot.
     */
    private synchronized void checkFileCompressFinish() {
        currentCompressCount++;
        if (currentCompressCount >= shouldCompressCount) {
            currentCompressCount = 0;
            onCompressPicGot(shouldPostList);
        }
    }

    /**
     * This callback and the two that follow have empty bodies; the screen only reacts to
     * showUserInfoMedal.
     */
    @Override
    public void showReceiveMedal(BaseResponseBean baseResponseBean) {
    }

    @Override
    public void showMedalDetails(MedalDetails medalDetails) {
    }

    @Override
    public void showMedalList(MedalBean medalBean, List<MedalListBean> list) {
    }

    @Override
    public void showUserInfoMedal(MedalListBean medalListBean) {
        if (medalListBean==null){
            ll_medal.setVisibility(View.GONE);
            return;
        }
        String TotalMedal=medalListBean.getTotalMedal();
        if(TotalMedal!=null&&Integer.parseInt(TotalMedal)>0){
            ll_medal.setVisibility(View.VISIBLE);
            medals = medalListBean.getMedals();
            if (medals.size() > 3) {
                List<MedalBean> list = medals.subList(0, 3);
                medalAdapter.setNewData(list);
            }else {
                medalAdapter.setNewData(medals);
            }
            medalAdapter.notifyDataSetChanged();
        } else {
            ll_medal.setVisibility(View.GONE);
        }
    }

    public OnUnreadNumber getOnUnreadNumber() {
        return onUnreadNumber;
    }

    /**
     * Set by the host so it learns when errorView switches the screen to its logged-out state.
     */
    public void setOnUnreadNumber(OnUnreadNumber onUnreadNumber) {
        this.onUnreadNumber = onUnreadNumber;
    }

    /**
     * In this class it is only called from errorView, always with true.
     */
    public interface OnUnreadNumber {
        void onUnreadNumber(boolean status);
    }

    /**
     * Used as the request code for the picker launched in clickPhoto, for the permission requests
     * in checkRequestPermission, and in the onActivityResult switch.
     */
    protected static final int REQUEST_SELECT_PHOTO = 1102;
}
