/*
 * Hosts the app's bottom-tab shell, keeping one fragment per tab inside a single container and
 * switching between them by showing one and hiding the rest. Tab state lives in tag,
 * currentFragment and the fragment fields; tag is saved with the instance state so that after
 * re-creation the fragments are found again by their manager tags. Startup runs in a fixed order:
 * receivers, first-launch analytics and the update check, then the fragments, deep-link and banner
 * jumps, and push setup. After that, event-bus events, presenter callbacks and permission or
 * activity results update the unread badge, the medal and agreement dialogs, and the network-use
 * prompt.
 */
package com.huawei.honorclub.android.forum.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalDetails;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.PushEventBean;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.MedalContract;
import com.huawei.honorclub.android.forum.Contract.UserContract;
import com.huawei.honorclub.android.forum.fragment.BaseFragment;
import com.huawei.honorclub.android.forum.fragment.CameraPostFragment;
import com.huawei.honorclub.android.forum.fragment.ForumPageFragment;
import com.huawei.honorclub.android.forum.fragment.HomePageFragment;
import com.huawei.honorclub.android.forum.fragment.PersonalFragment;
import com.huawei.honorclub.android.forum.fragment.RecommendFragment;
import com.huawei.honorclub.android.forum.fragment.StoreFragment;
import com.huawei.honorclub.android.forum.presenter.MedalPresenter;
import com.huawei.honorclub.android.forum.presenter.PersonalPresenter;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.AppPushManager;
import com.huawei.honorclub.android.util.DialogMedalUtils;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.NetworkReceiver;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.Contract.ProtocolContract;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.base.presenter.ProtocolPresenter;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.EmptyForYourBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.AccountReceiver;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.NetworkConnectChangedReceiver;
import com.huawei.honorclub.modulebase.util.ActivityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed by path, so other modules can open this screen by that string. The annotation marks it as
 * reachable without login.
 */
@ModelPanel(needLogin = false)
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements MedalContract.View, UserContract.View, PersonalFragment.OnUnreadNumber, ProtocolContract.View, RecommendFragment.onSnapshotClickListener {

    private static final String TAG = "MainActivity";
    /**
     * The icon and label views of the tab bar are bound by ButterKnife in onCreate. They are used
     * only between bind and unbind.
     */
    @BindView(R.id.imageView_homePage_recommend)
    ImageView imageViewRecommend;
    @BindView(R.id.textView_homePage_recommend)
    TextView textViewRecommend;
    @BindView(R.id.imageView_homePage_forum)
    ImageView imageViewForum;
    @BindView(R.id.imageView_homePage_photo)
    ImageView imageViewPhoto;
    @BindView(R.id.imageView_homePage_add)
    ImageView imageViewAdd;
    @BindView(R.id.textView_homePage_forum)
    TextView textViewForum;
    @BindView(R.id.textView_homePage_photo)
    TextView textViewSnapShot;
    @BindView(R.id.imageView_homePage_me)
    ImageView imageViewMe;
    @BindView(R.id.textView_homePage_me)
    TextView textViewMe;
    /**
     * The unread badge on the personal tab. It is shown only when the summed unread count is above
     * zero, and hidden on logout or when the personal page reports that messages were read.
     */
    @BindView(R.id.unread_red)
    ImageView badgeView;

    private Unbinder unbinder;
    private Context mContext;
    /**
     * The fragment that is visible now. Every tab switch hides it and replaces it with the newly
     * chosen fragment.
     */
    private BaseFragment currentFragment;
    /**
     * Holds every tab fragment created or restored in this instance. restoreFragment rebuilds it
     * from the fragment manager after re-creation.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ForumPageFragment forumPageFragment;
    private PersonalFragment personalFragment;
    private HomePageFragment homePageFragment;
    private CameraPostFragment photoFragment;
    private StoreFragment storeFragment;
    private RecommendFragment recommendFragment;
    private AccountReceiver mAccountReceiver;
    private LinearLayout ll_add;
    private LinearLayout ll_checkIn;
    private LinearLayout ll_post;
    private LinearLayout ll_snapshot;
    private LinearLayout ll_help;
    private RelativeLayout rl_parent;
    int measuredWidthOfPopWindow;
    int measuredHeightOfPopWindow;
    private PopupWindow popupWindowPost;
    private View contentViewOfPopWindow;
    private NetworkReceiver mNetReceiver;
    private MedalPresenter medalPresenter;
    private AlertDialog dialog;
    private PersonalPresenter personalPresenter;
    private Disposable diaposable;
    /**
     * Passed as the query type to the medal presenter when a login_success event arrives.
     */
    private String queryType = "5";
    public static final String ACTION_UPDATE_DOWNLOAD_COMPLETE = "DOWNLOAD_COMPLETE";
    /**
     * Update info that is still waiting to be shown. It is kept when the update result arrives
     * while the screen is in the background, and onResume shows it and then clears it.
     */
    private ApkUpgradeInfo info;
    private boolean isCompulsoryUpdate;
    /**
     * True between onResume and onPause. It decides whether the update dialog can be shown at once
     * or must wait.
     */
    private boolean isOnFront;

    /**
     * Set in onCreate when the server region is Western Europe. In that case the third tab shows
     * the store instead of the snapshot page.
     */
    private boolean isWester = false;
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private static final int REQUEST_EXTERNAL = 8899;
    protected static final int REQUEST_SELECT_PHOTO = 1102;
    private AppPushManager appPushManager;

    /**
     * The intent extra key that asks the screen to open on the snapshot page.
     */
    private String snapshotKey = "snapshot";
    private String snapshotValue;
    /**
     * The manager tag of the visible tab: home, forum, photo, store or me. It is written to the
     * saved state and used to find the same fragment again.
     */
    private String tag;
    private long lastClickRecommend = 0;
    private long lastClickForum = 0;
    private long lastClickSnapShot = 0;
    /**
     * Time of the last back press, for the two-second double-press exit.
     */
    private long lastBackTime = 0;

    /**
     * Set only when the double back press exits. onDestroy then ends the process.
     */
    private boolean isExit = false;

    private OnBackPressedListener onBackPressedListener;
    /**
     * Index reported by the recommend fragment. onSnapshotClick uses it to turn its pager to the
     * snapshot page.
     */
    private int fragmentSize;

    /**
     * Receives the result of the update check started in appFirstConfigInit.
     * UpdateSdkAPI.releaseCallBack in onDestroy detaches it.
     */
    CheckUpdateCallBack checkUpdateCallBack = new CheckUpdateCallBack() {

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Missing extras read as -99, so the log can tell an absent value apart from a
                // real code.
                int status = intent.getIntExtra("status", -99);
                int failCause = intent.getIntExtra("failcause", -99);
                // This local shadows the activity's isExit field. It tells whether the user
                // cancelled a compulsory update.
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                try {
                    // This local ends with the try block. The checks below read the activity field
                    // set on the next line, not this variable.
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        MainActivity.this.info = (ApkUpgradeInfo) info;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                LogUtil.e(TAG, "onUpdateInfo status: " + status + ",failcause: " + failCause + ", isExit: " + isExit + ", updateInfo: " + info);
                // The field can also hold info from an earlier callback that was never shown. If
                // the screen is in the background the info is kept, and onResume shows it later.
                if (info != null) {
                    // Only the value 1 counts as compulsory. Any other value gives an optional
                    // update dialog.
                    isCompulsoryUpdate = info.getIsCompulsoryUpdate_() == 1;
                    LogUtil.e(TAG, "onUpdateInfo: 弹出升级对话框");
                    if (isOnFront) {
                        UpdateSdkAPI.showUpdateDialog(MainActivity.this, info, isCompulsoryUpdate);
                        MainActivity.this.info = null;
                    }
                }
                // Cancelling a compulsory update closes this screen.
                if (isExit) {
                    MainActivity.this.finish();
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            if (intent != null) {
                // 获取下载状态码
                int status = intent.getIntExtra("downloadStatus", -99);
                int rtnCode = intent.getIntExtra("installState", -99);
                int errorCode = intent.getIntExtra("installType", -99);
                LogUtil.e(TAG, "onMarketInstallInfo installState: " + rtnCode + ", installType: " + errorCode + ", downloadCode: " + status);
            }
        }

        @Override
        public void onMarketStoreError(int responseCode) {
            LogUtil.e(TAG, "onMarketStoreError responseCode: " + responseCode);
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
            LogUtil.e(TAG, "onUpdateStoreError responseCode: " + responseCode);
        }
    };
    NetworkConnectChangedReceiver networkConnectChangedReceiver;
    GlobalDialog globalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "MainActivity: onCreate");
        super.onCreate(savedInstanceState);
        // With the snapshot extra present, the connectivity receiver is not registered, and
        // onCreate ends by switching to the snapshot tab.
        snapshotValue = getIntent().getStringExtra(snapshotKey);
        if (snapshotValue == null) {
            initNetworkReceiver();
        }
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
        unbinder = ButterKnife.bind(this);
        mContext = this;
        appFirstConfigInit();
        mAccountReceiver = new AccountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        // The receiver listens for account removal. The permission argument means only senders
        // holding that permission can deliver the broadcast. It is unregistered in onDestroy.
        mContext.registerReceiver(mAccountReceiver, filter, "com.huawei.honorclub.android.permission.HWID_ACCOUNT_REMOVE", null);
        // initData runs before isWester is set a few lines below, so a restore triggered here
        // still treats the region as non-Western.
        initData(savedInstanceState);
        checkNeedJumpToActivity();
        initHWPush();

        medalPresenter = new MedalPresenter(this, this);
        personalPresenter = new PersonalPresenter(this, this);
        // A logged-in user triggers a server query for the unread count. Without a user id, the
        // badge is hidden at once.
        String cloudUserId = HwAccountManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(cloudUserId)) {
            personalPresenter.getUnReadCount(cloudUserId);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // Re-applies the tab icons for the store layout and highlights home as the selected first
        // tab.
        if (ServerLoadUtils.isWesternEurope(this)) {
            isWester = true;
            resetIcon();
            imageViewRecommend.setImageResource(R.drawable.home_select);
            textViewRecommend.setTextColor(getResources().getColor(R.color.mainTextColor));
        }
        if (snapshotValue != null) {
            jumpSnapshot();
        }

    }

    /**
     * Registers a receiver for connectivity changes. onDestroy unregisters it only when it was
     * created, so the snapshot-launch path skips both steps.
     */
    public void initNetworkReceiver() {
        mNetReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e(TAG, "onNewIntent: ");
        finish();
        intent.setClass(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        super.onNewIntent(intent);
        ImmersionBar.with(this).init();

    }

    /**
     * A Banner passed under the AppJumpBean extra is handed to AppJump. A value of any other type,
     * or a read failure, is ignored. Deep-link handling runs whether or not a banner was found.
     */
    private void checkNeedJumpToActivity() {
        if (getIntent() != null) {
            Banner banner = null;
            try {
                Serializable appJumpBean = getIntent().getSerializableExtra("AppJumpBean");
                if (appJumpBean instanceof Banner) {
                    banner = (Banner) appJumpBean;
                }
            } catch (Exception e) {
                e.getMessage();
            }
            if (banner != null) {
                AppJump.jumpTo(this, banner);
            }
            //带协议的跳转
            checkJumpToPostDetail();
        }
    }

	//支持外跳转，在浏览器中输入“hihonor://app/postdetail?postid=36057963&site=android”将跳转至帖子详情
    void checkJumpToPostDetail() {
        // Logs each part of the incoming data URI. It jumps to post details only when scheme, host
        // and path all match case-insensitively.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            LogUtil.e(TAG,"uri="+uri);
            if(uri!=null){
                LogUtil.e(TAG,"uri="+uri);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                int port = uri.getPort();
                String path = uri.getPath();
                String key1 = uri.getQueryParameter("postid");
                String key2 = uri.getQueryParameter("site");
                String query = uri.getQuery();
                LogUtil.e(TAG,"scheme=" + scheme + ",host=" + host + ",port=" + port + ",path=" + path + ",query=" + query + ",key1=" + key1 + "，key2=" + key2);
                if(scheme.equalsIgnoreCase("hihonor") && host.equalsIgnoreCase("app") && path.equalsIgnoreCase("/postdetail")){
                    // postid and site are passed as read. Either can be null when the query
                    // parameter is absent.
                    AppJump.jumpToDetailbyId(this,key1,key2);
                }
            }

        }
    }


    /**
     * app首次启动初始化方法
     */
    private void appFirstConfigInit() {
        // Sets up image loading and the current network state, then starts a silent update check
        // whose result arrives in checkUpdateCallBack.
        LogUtil.d(TAG, "appFirstConfigInit");
        LoadImageTools.initConfig(this);
        NetworkConnectChangedReceiver.updateNetStatus(this);
        mContext = this;
        // 检查更新
        UpdateSdkAPI.checkClientOTAUpdate(this, checkUpdateCallBack, false, 0, false);

        // 是否第一次启动app 记录一下
        if (isFirstOpen()) {
            Bundle properties = new Bundle();
            properties.putString("isFirstOpen", "true");
            mFirebaseAnalytics.logEvent("app_first_open", properties);
            //记录已经使用过一次
            setIsFirstOpen(false);
        }
        //检查用户登录状态
        boolean isLastLogined = false;
        HwAccountManager.LoginStatusBean loginStatusBean = HwAccountManager.getInstance(getApplicationContext()).getLastLoginState();
        // A user counts as logged in only when the last saved state is a full login and a cloud
        // user id is also present. Only then is the analytics user id attached.
        if (loginStatusBean != null && loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            isLastLogined = true;
        }

        String userIDCaller = HwAccountManager.getInstance().getCloudUserId();
        boolean isLogined = isLastLogined && !TextUtils.isEmpty(userIDCaller);
        if (isLogined) {
            mFirebaseAnalytics.setUserId(userIDCaller);
            mFirebaseAnalytics.setUserProperty("isLogin", "logined");
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "start_up");
        // start_up is logged on every creation of this screen, including re-creations.
        mFirebaseAnalytics.logEvent("start_up", bundle);

    }

    private boolean isFirstOpen() {
        return (boolean) SPUtil.get("isFirstOpenApp", true);
    }

    private void setIsFirstOpen(Boolean isFirstOpen) {
        SPUtil.put("isFirstOpenApp", isFirstOpen);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible tab's tag, so restore code can find its fragment by the same tag.
        outState.putString("tag", tag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.e(TAG, "onRestoreInstanceState: ");
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // An absent tag reads as the empty string here. Empty falls to the last else below and
            // highlights the recommend icon.
            tag = savedInstanceState.getString("tag", "");
            // This can run a second time after initData already restored the fragments in
            // onCreate. It rebuilds fragmentList from the manager again.
            restoreFragment();
        }
        // Grays the recommend tab first. The branch below then highlights only the tab named by
        // tag, using the blue text color.
        imageViewRecommend.setImageResource(R.drawable.public_collect_normal_1);
        textViewRecommend.setTextColor(Color.parseColor("#888888"));
        if (tag != null) {
            if (tag.equals("me")) {
                imageViewMe.setImageResource(R.drawable.ic_me_normal_1);
                textViewMe.setTextColor(getResources().getColor(R.color.textColorMainBlue));
            } else if (tag.equals("forum")) {
                imageViewForum.setImageResource(R.drawable.ic_forum_normal_1);
                textViewForum.setTextColor(getResources().getColor(R.color.textColorMainBlue));
            } else if (tag.equals("photo")) {
                textViewSnapShot.setTextColor(getResources().getColor(R.color.textColorMainBlue));
                imageViewPhoto.setImageResource(R.drawable.ic_photo_normal_1);
            } else if (tag.equals("store")) {
                // Store and photo share the same third-tab views. Only the icon differs.
                textViewSnapShot.setTextColor(getResources().getColor(R.color.textColorMainBlue));
                imageViewPhoto.setImageResource(R.drawable.ic_store_normal);
            } else if (tag.equals("home")) {
                imageViewRecommend.setImageResource(R.drawable.home_select);
                textViewRecommend.setTextColor(getResources().getColor(R.color.textColorMainBlue));
            } else {
                imageViewRecommend.setImageResource(R.drawable.ic_filled_bule_normal_1);
                textViewRecommend.setTextColor(getResources().getColor(R.color.textColorMainBlue));
            }
        }
    }

    private void initData(Bundle savedInstanceState) {
        // On re-creation the manager already holds the old fragments. They are looked up by tag
        // instead of being added a second time.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getString("tag");
            restoreFragment();
        }
        // A fresh start, or a restore that found no home fragment, creates the recommend fragment
        // under the tag home and makes it current.
        if (recommendFragment == null) {
            recommendFragment = new RecommendFragment();
            fragmentList.add(recommendFragment);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_activityMain_content, recommendFragment, "home").commit();
            currentFragment = recommendFragment;
        } else {
            // Re-creation: every restored tab is hidden first, then exactly one is shown. That is
            // the fragment matching the saved tag, or recommend when no fragment has that tag.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (forumPageFragment != null) {
                transaction.hide(forumPageFragment);
            }
            if (isWester) {
                if (storeFragment != null) {
                    transaction.hide(storeFragment);
                }
            } else {
                if (photoFragment != null) {
                    transaction.hide(photoFragment);
                }
            }

            if (personalFragment != null) {
                transaction.hide(personalFragment);
            }
            if (recommendFragment != null) {
                transaction.hide(recommendFragment);
            }
            if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                transaction.show(recommendFragment);
                currentFragment = recommendFragment;
            } else {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
                transaction.show(fragment);
                currentFragment = fragment;
            }
            transaction.commit();
        }
    }

    private void restoreFragment() {
        // Rebuilds every fragment field and the list from the manager's tags. It depends on each
        // tab having been added with its fixed tag: home, forum, store, photo or me.
        fragmentList.clear();
        FragmentManager fragmentManager = getSupportFragmentManager();
        recommendFragment = (RecommendFragment) fragmentManager.findFragmentByTag("home");
        forumPageFragment = (ForumPageFragment) fragmentManager.findFragmentByTag("forum");
        // Only one of store or photo is looked up, depending on the region flag at the time of the
        // call.
        if (isWester) {
            storeFragment = (StoreFragment) fragmentManager.findFragmentByTag("store");
            // The store fragment becomes the back-press handler even before it is known to exist.
            setOnBackPressedListener(storeFragment);
            if (storeFragment != null) {
                fragmentList.add(storeFragment);
            }
        } else {
            photoFragment = (CameraPostFragment) fragmentManager.findFragmentByTag("photo");
            if (photoFragment != null) {
                fragmentList.add(photoFragment);
            }

        }
        personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("me");
        if (recommendFragment != null) {
            fragmentList.add(recommendFragment);
        }
        if (forumPageFragment != null) {
            fragmentList.add(forumPageFragment);
        }
        if (personalFragment != null) {
            fragmentList.add(personalFragment);
        }
        if (personalFragment != null) {
            // The personal fragment is wired back to this activity so that read messages can hide
            // the badge.
            personalFragment.setOnUnreadNumber(this);
        }
    }

    @OnClick({R.id.ll_activityMain_recommend, R.id.ll_activityMain_forum, R.id.ll_activityMain_photo, R.id.ll_activityMain_me, R.id.ll_activityMain_add})
    public void onClick(View view) {
        BaseFragment fragment = null;
        if (view.getId() == R.id.ll_activityMain_add) {
            startActivity(new Intent(this, IssueActivity.class));
        } else {
            resetIcon();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (view.getId()) {
                case R.id.ll_activityMain_recommend:
                    tag = "home";
                    ImmersionBar.with(this)
                            .reset()
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                    imageViewRecommend.setImageResource(R.drawable.home_select);
                    textViewRecommend.setTextColor(getResources().getColor(R.color.mainTextColor));
                    // Tapping the tab that is already visible leaves fragment null. The
                    // transaction then only commits, and nothing is shown or hidden.
                    if (currentFragment != recommendFragment) {
                        fragment = recommendFragment;
                    }
                    lastClickRecommend = System.currentTimeMillis();
                    break;
                case R.id.ll_activityMain_forum:
                    tag = "forum";
                    ImmersionBar.with(this)
                            .reset()
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                    imageViewForum.setImageResource(R.drawable.ic_forum_normal_1);
                    textViewForum.setTextColor(getResources().getColor(R.color.mainTextColor));
                    // Each tab fragment is created lazily on its first tap and added under its
                    // tag. It is then reused by show and hide.
                    if (forumPageFragment == null) {
                        forumPageFragment = new ForumPageFragment();
                        fragmentList.add(forumPageFragment);
                        transaction.add(R.id.fl_activityMain_content, forumPageFragment, "forum");
                        fragment = forumPageFragment;
                    } else if (currentFragment != forumPageFragment) {
                        fragment = forumPageFragment;
                    }
                    // Two taps within 500 ms scroll the forum to the top. For example, taps at
                    // 1000 and 1300 ms differ by 300, which is below 500, so it scrolls.
                    if (System.currentTimeMillis() - lastClickForum < 500) {
                        forumPageFragment.scrollToTop();
                    }
                    lastClickForum = System.currentTimeMillis();
                    break;
                case R.id.ll_activityMain_photo:
                    // 沉浸式状态栏设置
                    ImmersionBar.with(this)
                            .fitsSystemWindows(true)
                            .statusBarDarkFont(true)
                            .init();
                    if (isWester) {
                        tag = "store";
                        textViewSnapShot.setTextColor(getResources().getColor(R.color.mainTextColor));
                        imageViewPhoto.setImageResource(R.drawable.ic_store_normal);
                        if (storeFragment == null) {
                            storeFragment = new StoreFragment();
                            // The store fragment takes over the back key, so onBackPressed can let
                            // it handle navigation inside the store first.
                            setOnBackPressedListener(storeFragment);
                            fragmentList.add(storeFragment);
                            transaction.add(R.id.fl_activityMain_content, storeFragment, "store");
                            fragment = storeFragment;
                        } else if (currentFragment != storeFragment) {
                            fragment = storeFragment;
                        }
                    } else {
                        tag = "photo";
                        textViewSnapShot.setTextColor(getResources().getColor(R.color.mainTextColor));
                        imageViewPhoto.setImageResource(R.drawable.ic_photo_normal_1);
                        if (photoFragment == null) {
                            photoFragment = new CameraPostFragment();
                            fragmentList.add(photoFragment);
                            transaction.add(R.id.fl_activityMain_content, photoFragment, "photo");
                            fragment = photoFragment;
                        } else if (currentFragment != photoFragment) {
                            fragment = photoFragment;
                        }
                    }

                    lastClickSnapShot = System.currentTimeMillis();

                    // log
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sanpshot_block");
                    mFirebaseAnalytics.logEvent("click_snapshot_block", bundle);
                    break;
                case R.id.ll_activityMain_me:
                    tag = "me";
                    ImmersionBar.with(this)
                            .reset()
                            .fitsSystemWindows(true)
                            .statusBarDarkFont(true, 0.2f)
                            .init();
                    imageViewMe.setImageResource(R.drawable.ic_me_normal_1);
                    textViewMe.setTextColor(getResources().getColor(R.color.mainTextColor));
                    if (personalFragment == null) {
                        personalFragment = new PersonalFragment();
                        fragmentList.add(personalFragment);
                        transaction.add(R.id.fl_activityMain_content, personalFragment, "me");
                        fragment = personalFragment;
                        // The callback is set only when the fragment is created. Restored
                        // instances are wired in restoreFragment instead.
                        personalFragment.setOnUnreadNumber(this);
                    } else if (currentFragment != personalFragment) {
                        fragment = personalFragment;
                    }
                    break;
            }
            // Show the new fragment before hiding the old one, then move currentFragment. Without
            // this step, both the old and new fragments would stay visible.
            if (fragment != null) {
                transaction.show(fragment);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                currentFragment = fragment;
            }
            transaction.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRead(EmptyForYourBean bean) {
        if (bean.getForumPage().equals("forumpage")) {
            BaseFragment fragment = null;
            imageViewRecommend.setImageResource(R.drawable.home);
            textViewRecommend.setTextColor(getResources().getColor(R.color.lightTextColor));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            tag = "forum";
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
            imageViewForum.setImageResource(R.drawable.ic_forum_normal_1);
            textViewForum.setTextColor(getResources().getColor(R.color.mainTextColor));
            if (forumPageFragment == null) {
                forumPageFragment = new ForumPageFragment();
                fragmentList.add(forumPageFragment);
                transaction.add(R.id.fl_activityMain_content, forumPageFragment, "forum");
                fragment = forumPageFragment;
            } else if (currentFragment != forumPageFragment) {
                fragment = forumPageFragment;
            }
            // Shares lastClickForum with the tab tap, so an event that follows a tap within 500 ms
            // also scrolls the forum to the top.
            if (System.currentTimeMillis() - lastClickForum < 500) {
                forumPageFragment.scrollToTop();
            }
            lastClickForum = System.currentTimeMillis();
            if (fragment != null) {
                transaction.show(fragment);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                currentFragment = fragment;
            }
            transaction.commit();
        }

    }


    /**
     * Sets every tab to its gray icon and color. It also resets the third tab's label to store or
     * snapshot according to the region.
     */
    private void resetIcon() {
        int grayColor = getResources().getColor(R.color.lightTextColor);
        imageViewForum.setImageResource(R.drawable.ic_forum_gray_1);
        imageViewMe.setImageResource(R.drawable.ic_me_gray_1);
        if (isWester) {
            imageViewPhoto.setImageResource(R.drawable.ic_store_gray);
            textViewSnapShot.setText(R.string.main_store);
        } else {
            imageViewPhoto.setImageResource(R.drawable.ic_photo_gray_1);
            textViewSnapShot.setText(R.string.snapshot);
        }
        imageViewRecommend.setImageResource(R.drawable.home);
        textViewForum.setTextColor(grayColor);
        textViewSnapShot.setTextColor(grayColor);
        textViewRecommend.setTextColor(grayColor);
        textViewMe.setTextColor(grayColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request 9898, a cancelled result closes this screen. An OK result is only logged.
        if (requestCode == 9898) {
            if (resultCode == RESULT_OK) {
                LogUtil.e(TAG, "协议 result ok");
            } else if (resultCode == RESULT_CANCELED) {
                LogUtil.e(TAG, "协议 result canceled");
                finish();
            }
        }
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                // A missing extra gives 0, and that value is forwarded to the push manager.
                int resultCodePush = intent.getIntExtra("intent.extra.RESULT", 0);
                appPushManager.onActivityResult(resultCodePush);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. For example, a press at 10000 ms shows the toast,
        // and a press at 11500 ms is 1500 ms later, so the app exits.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackTime < 2000) {
            ActivityUtil.getInstance().exitSystem();
            isExit = true;
            super.onBackPressed();
        } else {
            // 商城页优先处理返回键
            if (isWester && storeFragment != null) {
                // On the store layout, the store fragment can consume the press. It then returns
                // before lastBackTime is updated, so that press does not arm the double-press
                // exit.
                if (onBackPressedListener.onBackPressed()) return;
            }
            showToast(getString(R.string.press_to_exit));
        }
        // Every press that is not consumed records its time, including the press that exits.
        lastBackTime = currentTime;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the held dialog whenever the screen returns to the front while it is hidden.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        isOnFront = true;
        // Shows update info that arrived while the screen was in the background, then clears it so
        // it is shown once.
        if (isOnFront && info != null) {
            UpdateSdkAPI.showUpdateDialog(this, info, isCompulsoryUpdate);
            info = null;
        }
        getPushStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops the agreement-check subscription set up in isSignedLatestProtocol.
        if (diaposable != null && !diaposable.isDisposed()) {
            diaposable.dispose();
            diaposable = null;
        }
        UpdateSdkAPI.releaseCallBack();
        if (popupWindowPost != null && popupWindowPost.isShowing()) {
            popupWindowPost.dismiss();
        }

        appPushManager.destroy();
        ImmersionBar.with(this).destroy();
        // The network receiver exists only when onCreate ran without the snapshot extra. The
        // account receiver is always registered in onCreate, so it is unregistered without a
        // check.
        if (mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
        }
        unregisterReceiver(mAccountReceiver);
        PrivacyUtil.destroyInstance();
        EmojiManager.destroyInstance();
        fixMemoryLeak();
		// Only the double back-press exit ends the whole process. Any other destruction leaves it
		// running.
		if(isExit){
			System.exit(0);
		}
    }

    /**
     * Runs only on devices whose manufacturer string matches the checked value. It uses reflection
     * to read a static reader object and clears its stored context only if it points to this
     * activity.
     */
    public void fixMemoryLeak() {
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER))
            return;

        try {
            Class<?> FastgrabConfigReader = Class.forName("android.rms.iaware.FastgrabConfigReader");
            Field mFastgrabConfigReaderField = FastgrabConfigReader.getDeclaredField("mFastgrabConfigReader");
            mFastgrabConfigReaderField.setAccessible(true);
            // The field is static, so the class argument passed to get is ignored and the shared
            // instance is returned.
            Object mFastgrabConfigReader = mFastgrabConfigReaderField.get(FastgrabConfigReader);
            Field mContextField = FastgrabConfigReader.getDeclaredField("mContext");
            mContextField.setAccessible(true);
            Object mContext = mContextField.get(mFastgrabConfigReader);
            if (mContext == this) {
                mContextField.set(mFastgrabConfigReader, null);
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (NoSuchFieldException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the storage permission is granted, the held dialog's positive button is clicked for
        // the user. When it is refused, the dialog is shown again.
        if (requestCode == REQUEST_EXTERNAL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else {
                dialog.show();
            }
        } else if (requestCode == REQUEST_SELECT_PHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After the first grant, write access is checked too. If it is missing, it is
                // requested under the same code, so this branch runs again. Once both are granted,
                // the personal page's photo picker opens.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SELECT_PHOTO);
                } else {
                    personalFragment.clickPhoto(true, null);
                }
            } else {
                showToast(getString(R.string.auth_fail));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkConnectChangedReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkConnectChangedReceiver != null) {
            unregisterReceiver(networkConnectChangedReceiver);
            networkConnectChangedReceiver = null;
        }
        // A network prompt still open when the screen stops is dismissed.
        if (globalDialog != null && globalDialog.isShow()) {
            globalDialog.dismissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(String result) {
        if (result.equals("network_setting_change")) {
            showRemindNet();
        } else if (result.equals("login_success")) {
            medalPresenter.getUserInfoMedal(HwAccountManager.getInstance().getUserId(), HwAccountManager.getInstance().getUserId(), queryType);
        }
    }


    private void showRemindNet() {
        // Returns while a prompt is already open, so repeated events never stack dialogs.
        if (globalDialog != null && globalDialog.isShow()) return;
        // Marks the network-setting attention before the prompt is shown.
        NetworkSettingUtil.setNetworkSettingAttention(this, true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_network_change, null);
        globalDialog = new GlobalDialog(this, view);
        globalDialog.setCancelable(false);

        TextView textViewContent = view.findViewById(R.id.textView_dialog_content);
        TextView mCancelButton = view.findViewById(R.id.button_dialog_button_cancel);
        TextView mContinueButton = view.findViewById(R.id.button_dialog_button_continue);
        RadioGroup rg_remind = view.findViewById(R.id.rg_remind);
        textViewContent.setText(R.string.network_attention);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalDialog.dismissDialog();
                // Cancel stores the setting that stops network use and lets image loading re-check
                // the prompt state.
                NetworkSettingUtil.setLocalNetworkSetting(MainActivity.this, NetworkSettingUtil.NETWORK_SETTING_NO);
                LoadImageTools.promptJudge(MainActivity.this);
            }
        });

        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int radioButtonId = rg_remind.getCheckedRadioButtonId();
                // btn1 stores OPEN_NET_KEY as true and turns off later reminders. Any other choice
                // stores the opposite. Both choices then allow Wi-Fi and cellular use.
                if (radioButtonId == R.id.btn1) {
                    SPUtil.put("net_remind_status", false);
                    SPUtil.put("OPEN_NET_KEY", true);
                } else {
                    SPUtil.put("OPEN_NET_KEY", false);
                    SPUtil.put("net_remind_status", true);
                }
                globalDialog.dismissDialog();
                NetworkSettingUtil.setLocalNetworkSetting(MainActivity.this, NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR);
                LoadImageTools.promptJudge(MainActivity.this);
            }
        });
        globalDialog.showDialog();
    }

    private void getPushStatus() {
    }

    private void initHWPush() {
        // Uses the shared push manager instance. onDestroy tears it down and onActivityResult
        // forwards resolution results to it.
        appPushManager = AppPushManager.getInstance(this);
        appPushManager.initPush();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushEventBean event) {
        // Forwards the push token carried by the event to the push manager.
        appPushManager.onTokenPushEvent(event.getPushToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean bean) {
        // A full login refreshes the badge and asks whether the latest agreement is signed. A
        // cancelled login keeps the badge as it is, and any other status hides it.
        if (bean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            String cloudUserId = HwAccountManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(cloudUserId)) {
                personalPresenter.getUnReadCount(cloudUserId);
                LogUtil.e("kevin", "onMessageEvent");

                ProtocolPresenter presenter = new ProtocolPresenter(MainActivity.this, this);
                presenter.isSignedLatestProtocol(HwAccountManager.getInstance().getUserId());
            }
        } else if (bean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_CANCEL_LOGIN) {
            // 状态3时保持角标不变
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRead(MessageNumBean bean) {
        String cloudUserId = HwAccountManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(cloudUserId)) {
            personalPresenter.getUnReadCount(cloudUserId);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEditNameAndPhoto(BaseResponseBean isEditSuccess) {

    }

    @Override
    public void showUserInfo(UserInfoResponseBean userInfoResponseBean) {
    }


    @Override
    public void showMedalList(MedalBean medalBean, List<MedalListBean> medalListBean) {
    }

    @Override
    public void showUserInfoMedal(MedalListBean list) {
        // The medal dialog appears only when the medal list is present and the account manager's
        // show flag is exactly 1.
        if (list != null && list.getMedals() != null && HwAccountManager.getInstance().getNeedWinShow().equals("1")) {
            if (list.getMedals() != null) {
                DialogMedalUtils.showMedalDialog(list, this);
            }
        }
    }

    @Override
    public void showReceiveMedal(BaseResponseBean msgBean) {
    }

    @Override
    public void showMedalDetails(MedalDetails details) {
    }

    @Override
    public void showUnReadCount(UnreadCountResponeseBean unreadCountResponeseBean) {
        // The badge is hidden first and shown again only for a positive total. For example, 0
        // comments, 2 letters and 0 system messages give 2, so the badge shows. A null response
        // leaves it hidden.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
        if (unreadCountResponeseBean != null) {
            int unreadCount = unreadCountResponeseBean.getUnreadCommentsTotal() + unreadCountResponeseBean.getUnreadLetterTotal() + unreadCountResponeseBean.getUnreadSystemTotal();
            if (unreadCount > 0) {
                if (badgeView != null) {
                    badgeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onUnreadNumber(boolean isRead) {
        // Only a true value hides the badge. false leaves the badge as it is.
        if (isRead) {
            if (badgeView != null) {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void isSignedLatestProtocol(boolean isSignedLatestProtocol) {
        // An unsigned agreement makes this screen subscribe to the privacy check and then start
        // it. When the result says the dialog should show, the agreement screen opens for a
        // result.
        if (!isSignedLatestProtocol) {
            diaposable = PrivacyUtil.getInstance(getApplicationContext())
                    .getCheckProtocol()
                    .subscribe(new Consumer<ProtocolResponseBean>() {
                        @Override
                        public void accept(ProtocolResponseBean protocolResponseBean) throws Exception {
                            if (protocolResponseBean.shouldShow) {
                                LogUtil.e(TAG, "开始弹窗");
                                PrivacyUtil.getInstance(getApplicationContext())
                                        .startActForResult(MainActivity.this,
                                                protocolResponseBean.getPactId(),
                                                protocolResponseBean.getPrivacyUrl(),
                                                protocolResponseBean.getPactUrl(),
                                                protocolResponseBean.getPactDesc());
                            }
                        }
                    });
            PrivacyUtil.getInstance(getApplicationContext()).check();
        }
    }

    @Override
    public void getProtocol(ProtocolResponseBean protocol) {

    }

    @Override
    public void updateSignStatus(boolean isSignSuccess) {
    }

    @Override
    public void getProtocolContent(int code, String content) {

    }

    /**
     * 回调响应返回键
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    // RecommendFragment回调快照页所在位置
    @Override
    public void onSnapshotClick(int fragmentSize) {
        this.fragmentSize = fragmentSize;
        if (ServerLoadUtils.isWesternEurope(mContext)) {
            // On the Western Europe layout, a snapshot launch turns the recommend pager to that
            // index once, then clears snapshotValue so later callbacks leave the pager alone. An
            // index of 0 or less is ignored.
            if ((snapshotValue != null || !TextUtils.isEmpty(snapshotValue)) && this.fragmentSize > 0) {
                recommendFragment.getViewPager().setCurrentItem(this.fragmentSize);
                snapshotValue = null;
            }
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    // 跳转至随手拍页
    private void jumpSnapshot() {
        // Outside Western Europe the snapshot page is its own tab and is opened here. Inside it,
        // the page lives in the recommend pager and is reached through onSnapshotClick.
        if (!ServerLoadUtils.isWesternEurope(mContext)) {
            jumpSnapshotAndRecommed("photo");
        }
    }

    // 切换到随手拍页
    private void jumpSnapshotAndRecommed(String tab) {
        BaseFragment fragment = null;
        // 沉浸式状态栏设置
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        imageViewRecommend.setImageResource(R.drawable.home);
        textViewRecommend.setTextColor(getResources().getColor(R.color.lightTextColor));
        tag = "photo";
        imageViewPhoto.setImageResource(R.drawable.ic_photo_normal_1);
        textViewSnapShot.setTextColor(getResources().getColor(R.color.mainTextColor));
        if (photoFragment == null) {
            photoFragment = new CameraPostFragment();
            fragmentList.add(photoFragment);
            transaction.add(R.id.fl_activityMain_content, photoFragment, "photo");
            fragment = photoFragment;
        } else if (currentFragment != photoFragment) {
            fragment = photoFragment;
        }
        // Updates the forum double-tap timestamp, so a forum tap within 500 ms of this switch also
        // scrolls to the top.
        lastClickForum = System.currentTimeMillis();
        if (fragment != null) {
            transaction.show(fragment);
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            currentFragment = fragment;
        }
        transaction.commit();
    }
}
