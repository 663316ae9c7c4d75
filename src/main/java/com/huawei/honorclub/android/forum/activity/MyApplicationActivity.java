/*
 * Shows the detail page of an app-promotion activity and lets the user download or open its app
 * and post an entry for it. initData sends a detail request through the presenter, and the answer
 * comes back in activityResult, which fills the package name, web link, topic id, activity state
 * and attend status that the click handlers and button-styling methods read. An AgdApiClient is
 * built in initData and connected in onCreate; its onConnected callback registers a download
 * listener, and the download button uses the SDK only when that registration has succeeded. A full
 * login rebuilds the request and the client, and onDestroy unregisters the listener and
 * disconnects.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.request_bean.RequestAgActivityDetailBean;
import com.huawei.honorclub.android.bean.response_bean.AgActivityDetailResponseBean;
import com.huawei.honorclub.android.forum.Contract.NewActivityDetailContract;
import com.huawei.honorclub.android.forum.presenter.AgActivityDetailPresenter;
import com.huawei.honorclub.android.util.DownloadAppUtil;
import com.huawei.honorclub.android.util.PopupwindowUtil;
import com.huawei.honorclub.android.util.ShareUtil;
import com.huawei.honorclub.android.widget.ProgressButton;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModelPanel(needLogin = false)
public class MyApplicationActivity extends BaseActivity implements NewActivityDetailContract.View {

    private static final String TAG = "AG_SDK";
    /**
     * Attend status values: 0 means no entry posted yet and 2 means an entry exists;
     * updateSubmitBtn treats any value above 0 as posted.
     */
    private static final int ACTIVITY_ATTEND_STATUS_READY = 0;
    private static final int ACTIVITY_ATTEND_STATUS_COMPLETED = 2;
    /**
     * Request code for the post composer; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_REPORT = 160;
    /**
     * Passed to startResolutionForResult when startDownload gets status code 6.
     */
    private static final int REQUEST_APP_MARKET_CODE = 163;

    /**
     * Replaced on every initData call, and downloadAppUtil is rebuilt around each new instance, so
     * both always refer to the same client.
     */
    private AgdApiClient agdApiClient;
    private ImageView ivRootBg;
    private ProgressButton btnDownload;
    private ProgressButton btnSubmit;
    private NavigationBar navigationBar;
    private LinearLayout llOption;
    private String activity_name;
    private String pkgName;
    private String agWapUrl;
    private String activityId;
    private String topicId;
    /**
     * Holds "on", "off" or "ready" from the detail response; it stays null until the first
     * successful response, and click handlers and onResume test for null before switching on it.
     */
    private String activityState;
    private String categoryId;
    private String forumId;
    private String userId;
    private String shareLink;
    /**
     * Starts at READY, is overwritten with the server value in activityResult, and is raised to
     * COMPLETED after a post is submitted.
     */
    private int activityAttendStatus = ACTIVITY_ATTEND_STATUS_READY;
    private AgActivityDetailPresenter presenter;
    private RequestAgActivityDetailBean requestAgActivityDetailBean;

    /**
     * Built on the first tap of the navigation bar's right icon and reused afterwards.
     */
    private PopupwindowUtil window;
    private DownloadAppUtil downloadAppUtil;

    /**
     * Set only when the register callback reports status code 0, and cleared only when the
     * unregister callback reports 0; the download button falls back to the web link while it is
     * false.
     */
    private boolean isRegisterDownloadCallSuccess = false;

    /**
     * Suspension and failure are not handled, so the registration flag stays false and downloads
     * go through the web link.
     */
    private AgdApiClient.ConnectionCallbacks callback = new AgdApiClient.ConnectionCallbacks() {
        /**
         * 当AG客户端连接成功时回调
         */
        @Override
        public void onConnected() {
            // Registration runs on every connection, so the client rebuilt after a login registers
            // the listener again.
            registerDownloadCall();
        }

        @Override
        public void onConnectionSuspended(final int cause) {
        }

        /**
         * 当AG客户端连接失败时回调
         */
        @Override
        public void onConnectionFailed(final ConnectionResult connectionResult) {
        }
    };

    /**
     * One instance is kept so that register and unregister receive the same callback object.
     */
    private MyDownloadCallback downloadCallback = new MyDownloadCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        // Views must exist before initData, because the presenter's response writes into them;
        // initData must also run before connectAg, because it creates agdApiClient.
        initView();
        initData();
        initListener();
        connectAg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switching on a null String throws NullPointerException, so the refresh waits for the
        // first response; redrawing on resume lets the download button switch to "open" after an
        // install made outside this screen.
        if (activityState != null) {
            updateDowmloadBtn(activityState);
            updateSubmitBtn(activityState,activityAttendStatus);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disconnectAg();
    }

    private void initView() {
        ivRootBg = findViewById(R.id.iv_root_bg2);
        btnDownload = findViewById(R.id.btn_application_download2);
        btnSubmit = findViewById(R.id.btn_application_submit);
        navigationBar = findViewById(R.id.navigationBar_activity_detail);
        llOption = findViewById(R.id.ll_activity_options);
    }

    /**
     * Builds the detail request from the intent extras and the current user id and sends it; the
     * response is delivered to activityResult.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        categoryId = intent.getStringExtra("categoryId");
        activityId = intent.getStringExtra("activityId");
        forumId = intent.getStringExtra("forumId");
        userId = HwAccountManager.getInstance().getUserId();
        requestAgActivityDetailBean = new RequestAgActivityDetailBean();
        requestAgActivityDetailBean.setActivityId(activityId);
        requestAgActivityDetailBean.setLoginUserId(userId);
        // The forumId extra goes into the request's topic id; onActivityResult later overwrites it
        // with the id of the new post.
        requestAgActivityDetailBean.setTopicId(forumId);
        presenter = new AgActivityDetailPresenter(this, this);
        presenter.getNewActivityDetails(requestAgActivityDetailBean);
        // A new client is built on every call, which is what onMessageEvent relies on to reconnect
        // after a login.
        agdApiClient = new AgdApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(callback)
                .build();
        downloadAppUtil = new DownloadAppUtil(agdApiClient);
    }

    /**
     * Toggles the options popup: the first call builds it, and every later call closes it if it is
     * showing and opens it otherwise.
     */
    private void setFollowBtnType() {
        if (window == null) {
            window = new PopupwindowUtil(this).setContentView(R.layout.popupwindow_ag_webview_options)
                    .setAnchorView(navigationBar)
                    .setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackgroundAlpha(0)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            window.dismiss();
                            if (v.getId() == R.id.ll_activity_share) {
                                // The shared text is the title on one line and the link on the
                                // next; before activityResult both fields are null, and
                                // String.format prints "null" for each of them.
                                String url = String.format("%s\n%s", activity_name, shareLink);
                                ShareUtil.share(MyApplicationActivity.this, url);
                            } else if (v.getId() == R.id.ll_activities_center) {
                                // Opens the activity list with the same category and forum this
                                // page was opened with.
                                Intent intent = new Intent(MyApplicationActivity.this, MyApplicationListActivity.class);
                                intent.putExtra("categoryId", categoryId);
                                intent.putExtra("forumId", forumId);
                                startActivity(intent);
                            }

                        }
                    })
                    .setGravity(Gravity.END);
            // Only clicks on these two child views reach the listener above.
            window.setChilViewId(R.id.ll_activity_share);
            window.setChilViewId(R.id.ll_activities_center);
            // Shifts the popup up by 3 dp, converted to pixels for the current screen density.
            window.setYoff(DensityUtil.dip2px(this, -3));
            window.builder();
        }
        if (window.getWindow().isShowing()) {
            window.dismiss();
        } else {
            window.show();
        }


    }

    private void initListener() {
        navigationBar.setRightIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollowBtnType();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // activityState is null until activityResult has run, so a tap before the detail
                // response arrives does nothing.
                if (activityState == null) return;
                // A "ready" state means the activity has not opened yet, and "off" means it has
                // ended; both show a toast and stop.
                if (activityState.equals("ready")) {
                    showToast(getResources().getString(R.string.Activity_state_toast_not_open));
                    return;
                }
                if (activityState.equals("off")) {
                    showToast(getResources().getString(R.string.Activity_state_toast_off));
                    return;
                }
                // Without the app-market client there is no SDK download path, so the web link is
                // opened.
                if (!downloadAppUtil.checkAppInstalled(MyApplicationActivity.this,"com.huawei.appmarket")) {
                    openWapAg();

                } else {
                    // If the target app is already installed, it is launched instead of
                    // downloaded.
                    if (downloadAppUtil.checkAppInstalled(MyApplicationActivity.this,pkgName)) {
                        openApplication(MyApplicationActivity.this, pkgName);
                    } else {

                        /**
                         * 未连上agd agd没初始化时 跳转wap页进行下载
                         */
                        if (!(agdApiClient.isConnected() && isRegisterDownloadCallSuccess)) {
                            openWapAg();
                            return;
                        }

                        startDownload(pkgName);
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before the activity state, so a logged-out user is sent to
                // login even while the state is still null.
                if (!isLogined()) {
                    login();
                    return;
                }
                if (activityState == null) return;
                if (activityState.equals("ready")) {
                    showToast(getResources().getString(R.string.Activity_state_toast_not_open));
                    return;
                }
                // An ended activity still lets a user who has already posted view that post; only
                // users who have not posted are blocked.
                if (activityState.equals("off") && activityAttendStatus == ACTIVITY_ATTEND_STATUS_READY) {
                    showToast(getResources().getString(R.string.Activity_state_toast_off));
                    return;
                }
                switch (activityAttendStatus) {
                    case ACTIVITY_ATTEND_STATUS_READY:
                        // Opens the composer as a post for this activity; its result returns to
                        // onActivityResult with REQUEST_CODE_REPORT.
                        Intent intent = new Intent();
                        intent.setClass(MyApplicationActivity.this, SendNormalPostActivity.class);
                        intent.putExtra("title", getResources().getText(R.string.post));
                        intent.putExtra("forumId", forumId);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("isAgPost", true);
                        intent.putExtra("activity_name", activity_name);
                        startActivityForResult(intent, REQUEST_CODE_REPORT);
                        break;
                    case ACTIVITY_ATTEND_STATUS_COMPLETED:
                        // Opens the user's existing post, using the topicId from the response or
                        // the postId returned by the composer.
                        Intent postIntent = PostDetailActivity.getIntent(MyApplicationActivity.this, topicId);
                        startActivity(postIntent);
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch views and restart the client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean bean) {
        dismissLoadingDialog();
        // Only a full login reloads the page; any other status just hides the loading dialog.
        if (bean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            LogUtil.d(TAG, "账号有效");
            // A valid login reloads everything: it releases the old AgdApiClient, sends the detail
            // request again with the new user id and builds and connects a new AgdApiClient.
            disconnectAg();
            // Sends the detail request again with the new user id, and builds a new client and
            // download helper.
            initData();
            connectAg();
        }


    }


    /**
     * 建立与AG的连接
     */
    private void connectAg() {
        agdApiClient.connect();
    }

    /**
     * 注册下载监听
     */
    private void registerDownloadCall() {
        // Registers downloadCallback for the current pkgName; the result is delivered
        // asynchronously to onResult.
        downloadAppUtil.registerDownloadCall(pkgName, downloadCallback, new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(Status<TaskOperationResponse> viewStatus) {
                Log.i(TAG, "register onResult:" + viewStatus.getStatusCode());
                //注册成功标记
                isRegisterDownloadCallSuccess = 0 == viewStatus.getStatusCode();
            }
        });
    }


    /**
     * 去注册监听和断开AG的连接
     */
    private void disconnectAg() {
        // Unregisters only if registration succeeded; the unregister result arrives later, while
        // the disconnect below runs right away.
        if (isRegisterDownloadCallSuccess) {
            downloadAppUtil.unRegisterDownloadCall(pkgName, downloadCallback, new ResultCallback<TaskOperationResponse>() {
                @Override
                public void onResult(Status<TaskOperationResponse> viewStatus) {
                    // The flag is cleared only when unregistering returns status code 0; any other
                    // code keeps it true.
                    isRegisterDownloadCallSuccess = 0 != viewStatus.getStatusCode();
                }
            });
        }
        if (agdApiClient.isConnected()) {
            agdApiClient.disconnect();
        }
    }

    /**
     * 启动已安装的应用
     */
    private void openApplication(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, which leads to the toast below.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if(launchIntent == null) {
            Toast.makeText(context, "未安装", Toast.LENGTH_LONG).show();
        }
        else {
            startActivity(launchIntent);
        }
    }

    @Override
    public void activityResult(AgActivityDetailResponseBean bean) {
        // A null bean or one without an activity shows a service-failure toast and leaves all
        // fields and buttons unchanged.
        if (bean == null || bean.getActivity() == null) {
            showToast(getResources().getString(R.string.login_error_service_failed));
            return;
        }
        LoadImageTools.loadImage(bean.getActivity().getBackUrl(), ivRootBg, this);
        activity_name = bean.getActivity().getTitle();
        navigationBar.setTitleText(bean.getActivity().getTitle());
        pkgName = bean.getActivity().getPackageName();
        agWapUrl = bean.getActivity().getAppGalleryLink();
        topicId = bean.getActivity().getTopicId();
        shareLink = bean.getActivity().getSharingLink();
        // parseInt needs the attend state to be a decimal integer string; anything else throws
        // NumberFormatException.
        activityAttendStatus = Integer.parseInt(bean.getActivity().getAttendState());
        activityState = bean.getActivity().getActivityState();
        // The share and activity-center options stay hidden until a detail response has been
        // applied.
        llOption.setVisibility(View.VISIBLE);
        updateDowmloadBtn(activityState);
        updateSubmitBtn(activityState,activityAttendStatus);

    }

    @Override
    public void attendStatusResult(BaseResponseBean baseResponseBean) {
        // On success, the submit button is redrawn with the status already raised in
        // onActivityResult; on failure, the status goes back to READY without redrawing the
        // button.
        if (baseResponseBean != null && baseResponseBean.isSuccess()) {
            updateSubmitBtn(activityState, activityAttendStatus);
        } else {
            activityAttendStatus = ACTIVITY_ATTEND_STATUS_READY;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult : requestCode --" + requestCode + "--- resultCode --" + resultCode);
        // Only a successful return from the composer counts; cancelled or other requests are only
        // logged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REPORT) {
            // Sends the attend update once: when the status is already COMPLETED, later composer
            // results are ignored.
            if(activityAttendStatus < ACTIVITY_ATTEND_STATUS_COMPLETED) {
                activityAttendStatus = ACTIVITY_ATTEND_STATUS_COMPLETED;
                // The returned postId becomes the topic opened by the submit button and is sent as
                // the request's topic id.
                topicId = data.getStringExtra("postId");
                requestAgActivityDetailBean.setTopicId(topicId);
                requestAgActivityDetailBean.setAttendState(String.valueOf(ACTIVITY_ATTEND_STATUS_COMPLETED));
                presenter.attendActivityStatus(requestAgActivityDetailBean);
            }
        }
    }

    private void startDownload(String pkgName) {
        // Only status code 6 starts a resolution with REQUEST_APP_MARKET_CODE; every other code,
        // and a resolution that fails to start, falls back to openWapAg.
        downloadAppUtil.startDownload(pkgName, new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(final Status<TaskOperationResponse> result) {
                if (result.getStatusCode() == 6) {
                    try {
                        result.startResolutionForResult(MyApplicationActivity.this, REQUEST_APP_MARKET_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e(TAG, "start resolution failed");
                        openWapAg();
                    }
                } else {
                    openWapAg();
                }
            }
        });
    }

    /**
     * Pause, resume and cancel map results in the same way: codes 2, 6 and 15 open a resolution
     * through openHwMarket, code 7 shows the network-error toast, and any other code shows a
     * failure toast.
     */
    private void pauseDownload(String pkgName) {
        downloadAppUtil.pauseDownload(pkgName, new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(Status<TaskOperationResponse> result) {
                if (result.getStatusCode() == 2 || result.getStatusCode() == 6 || result.getStatusCode() == 15) {
                    openHwMarket(result);
                } else if (result.getStatusCode() == 7) {
                    showToast(R.string.net_error);
                } else {
                    showToast("pause download failed...");
                }
            }
        });
    }

    private void resumeDownload(String pkgName) {
        downloadAppUtil.resumeDownload(pkgName, new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(Status<TaskOperationResponse> result) {
                if (result.getStatusCode() == 2 || result.getStatusCode() == 6 || result.getStatusCode() == 15) {
                    openHwMarket(result);
                } else if (result.getStatusCode() == 7) {
                    showToast(R.string.net_error);
                } else {
                    showToast("resume download failed...");
                }
            }
        });
    }

    private void cancelDownload(String pkgName) {
        downloadAppUtil.cancelDownload(pkgName, new ResultCallback<TaskOperationResponse>() {
            @Override
            public void onResult(Status<TaskOperationResponse> result) {
                if (result.getStatusCode() == 2 || result.getStatusCode() == 6 || result.getStatusCode() == 15) {
                    openHwMarket(result);
                } else if (result.getStatusCode() == 7) {
                    showToast(R.string.net_error);
                } else {
                    showToast("cancel download failed...");
                }
            }
        });
    }

    /**
     * An installed app always gets an enabled "open" button; otherwise the text is "download" and
     * the colour follows the state. For example, "ready" with no install gives a clickable, grey
     * "download" button whose tap shows the not-open toast.
     */
    private void updateDowmloadBtn(String activityState) {
        if (downloadAppUtil.checkAppInstalled(this,pkgName) ) {
            btnDownload.setText(getString(R.string.Activity_open));
            btnDownload.setClickable(true);
            btnDownload.setTextColor(getResources().getColor(R.color.app_download_enable));
            return;
        }
        btnDownload.setText(getString(R.string.Activity_download));
        switch(activityState) {
            case "on":
                btnDownload.setClickable(true);
                btnDownload.setTextColor(getResources().getColor(R.color.app_download_enable));
                break;
            // Clickability is not changed here, so the button keeps whatever value it had before.
            case "off":
                btnDownload.setTextColor(getResources().getColor(R.color.app_download_disable));
                break;
            case "ready":
                btnDownload.setClickable(true);
                btnDownload.setTextColor(getResources().getColor(R.color.app_download_disable));
                break;
        }

    }

    /**
     * For example, state "off" with attend status 2 gives enabled colour and the "view" text,
     * while "off" with 0 gives grey "submit"; clickability is changed only for "on".
     */
    private void updateSubmitBtn(String activityState, int activityAttendStatus) {
        switch(activityState) {
            case "on":
                btnSubmit.setClickable(true);
                btnSubmit.setTextColor(getResources().getColor(R.color.app_download_enable));
                // Any status above 0 counts as posted, so the text becomes "view" instead of
                // "submit".
                btnSubmit.setText(activityAttendStatus > 0 ? R.string.Activity_view : R.string.ballot_submit);
                break;
            case "off":
                btnSubmit.setTextColor(activityAttendStatus <= 0
                        ? getResources().getColor(R.color.app_download_disable) : getResources().getColor(R.color.app_download_enable));
                btnSubmit.setText(activityAttendStatus <= 0
                        ? R.string.ballot_submit : R.string.Activity_view);
                break;
            case "ready":
                // This is the last case, so falling out of the switch without a break has no
                // further effect.
                btnSubmit.setText(R.string.ballot_submit);
                btnSubmit.setTextColor(getResources().getColor(R.color.app_download_disable));
        }

    }

    /**
     * 打开华为AppGallery
     */
    private void openHwMarket(Status<TaskOperationResponse> result) {
        try {
            // The status code itself is used as the request code of the resolution.
            result.startResolutionForResult(MyApplicationActivity.this, result.getStatusCode());
        } catch (IntentSender.SendIntentException e) {
            LogUtil.e("MyApplicationActivity", e.getMessage());
        }
    }

    private void openWapAg() {
        // A null or empty link does nothing, which is the case before the first detail response.
        if (TextUtils.isEmpty(this.agWapUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(this.agWapUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "error url :" + this.agWapUrl);
        }

    }


    /**
     * Binder stub handed to the download service; it only logs progress and never updates the
     * buttons.
     */
    private class MyDownloadCallback extends IDownloadCallback.Stub {
        @Override
        public void refreshAppStatus(String name, int pkgStatus, int taskStatus, int progress) throws RemoteException {
            Log.i(TAG, "packageName;" + name + ",appType:" + pkgStatus + ",status:" + taskStatus + ",progress:" + progress);
        }

        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            // Returns a fixed key for every registration.
            return "TestDemoRegisterKey";
        }
    }
}
