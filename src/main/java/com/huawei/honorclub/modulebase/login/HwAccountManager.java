/*
 * Manages sign-in in two stages: first a cloud account from the account SDK, then a business login
 * that trades that account's user id, site id and service token for a JWT and a user profile. A
 * single process-wide instance holds the current CloudAccount, the business response and the last
 * LoginStatusBean, and most getters read these with an empty-string fallback. fullLogin chains
 * cloudLogin and Login. initAccount and checkLoginState restore a session from the stored cloud
 * user id and re-verify its service token. Outcomes go out on the default EventBus as
 * LoginStatusBean and AccountAction events.
 */
package com.huawei.honorclub.modulebase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.honorclub.modulebase.api.AccountApiHelper;
import com.huawei.honorclub.modulebase.base.activity.LogoutHelperActivity;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.DeviceInfoBean;
import com.huawei.honorclub.modulebase.bean.FullLoginResponseBean;
import com.huawei.honorclub.modulebase.bean.LoginResponseBean;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.net.SimpleObserver;
import com.huawei.honorclub.modulebase.util.HuaweiPushUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * All state lives in a singleton, so every caller shares one cloud account and one business
 * session. The Context given on creation is used for every SDK and API call until destroy.
 */
public class HwAccountManager {
    private static final String TAG = "HwAccountManager";
    /**
     * Login channel value, sent in every account query bundle and as the Channel extra when
     * opening the account settings screen.
     */
    private final int LOGIN_CHANNEL = 40000100;
    /**
     * Client type, sent as reqClientType in every account query.
     */
    private final int REQCLIENTTYPE = 40;
    /**
     * Request code passed to initSdk when the account query reports error 34 or 35.
     */
    private static final int REQ_CODE_INIT = 6789;
    //登录失败计数
    static byte loginFailCount = 0;

    /**
     * Preference keys. In the shown code only KEY_CLOUD_USERID is written, by cloudLogin and
     * checkServiceToken, and checkLoginState uses it to decide whether a session can be restored.
     * The other keys appear here only in deleteLocalAccountInfo.
     */
    private static final String KEY_CLOUD_USERID = "KEY_CLOUD_USERID";
    private static final String KEY_SERVICE_TOKEN = "KEY_SERVICE_TOKEN";
    private static final String KEY_LOGINTIME = "KEY_LOGINTIME";
    private static final String KEY_SITE_ID = "KEY_SITE_ID";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    private static final String KEY_TERMINAL_TYPE = "KEY_TERMINAL_TYPE";
    private static final String KEY_CLOUD_USERNAME = "KEY_CLOUD_USERNAME";
    private static final String KEY_CLOUD_NICKANME = "KEY_CLOUD_NICKANME";
    private static final String KEY_CLOUD_UNIQUE_NICKANME = "KEY_CLOUD_UNIQUE_NICKANME";
    private static final String KEY_HEADPICTUREURL = "KEY_HEADPICTUREURL";

    /**
     * The stored key string differs from the constant name. Changing the string would leave values
     * stored under the existing key unread.
     */
    private static final String KEY_USER_ID = "KEY_OPEN_ID";
    private static final String KEY_DISPPLAY_NAME = "KEY_DISPPLAY_NAME";
    private static final String KEY_PHOTO_URL = "KEY_PHOTO_URL";

    private static final String KEY_JWT = "KEY_JWT";
    private static final String KEY_LEVEL = "KEY_LEVEL";
    private static final String KEY_LEVEL_NAME = "KEY_LEVEL_NAME";

    private static final String KEY_SITE = "KEY_SITE";

    private boolean isDoinggetMoreInfo = false;
    private boolean isDoingFullLogin = false;

    /**
     * Marked volatile so the double-checked locking in getInstance(Context) publishes a fully
     * constructed instance to other threads.
     */
    private static volatile HwAccountManager mInstance;
    /**
     * Current cloud account, or null when not signed in. Set by cloudLogin, and by checkLoginState
     * when the SDK returns the stored user. Cleared at the start of cloudLogin, by
     * clearAccountData and by initAccount.
     */
    private CloudAccount globalCloudAccount;
    /**
     * Last business login response. A non-empty JWT here is what checkServiceToken treats as fully
     * logged in. Login clears it before each request, and clearJwt and clearAccountData drop it.
     */
    private FullLoginResponseBean fullLoginResponseBean;
    /**
     * Most recent outcome of any login or check. Each outcome replaces it with a new bean; the
     * account setters are called only right after construction.
     */
    LoginStatusBean lastLoginStateBean;

    /**
     * The app's package name, passed as the token type to the account query and to the service
     * token check.
     */
    private String tokenType;
    private Context context;
    /**
     * Filled from the user info returned to getMoreInfo, and null until that callback runs.
     */
    private String nikName;

    /**
     * Set by getMoreInfo from the last device the SDK returns.
     */
    private DeviceInfoBean deviceInfoBean;

    public final byte LOGIN_FAIL_COUNT_MAX = 3;
    /**
     * Optional listener. In this class only onFailed is called, when the cloud login is cancelled
     * with code 3002.
     */
    private LoginResultHandle loginResultHandle;

    public interface LoginResultHandle {
        void onSuccess(CloudAccount mCloudAccount, DeviceInfoBean deviceInfoBean, UserInfo userInfo);

        void onFailed();
    }

    /**
     * The failure counter is static, so it is shared process-wide and survives destroy. This
     * returns true once the counter reaches 3, the same value as LOGIN_FAIL_COUNT_MAX. fullLogin
     * resets the counter to 0 whenever a cloud account is obtained.
     */
    public boolean isLoginFailCount_max() {
        return loginFailCount >= 3;
    }

    public byte getLoginFailCount() {
        return loginFailCount;
    }

    /**
     * Increments the shared counter. Apart from fullLogin's reset, only setLoginFailCount lowers
     * it again.
     */
    public void addLoginFailCount() {
        ++loginFailCount;
    }

    public void setLoginFailCount(byte loginFailCount) {
        HwAccountManager.loginFailCount = loginFailCount;
    }


    /**
     * Private, so instances come only from getInstance. The token type is fixed from the context's
     * package name at construction.
     */
    private HwAccountManager(Context context) {
        this.context = context;
        tokenType = this.context.getPackageName();
    }

    /**
     * Creates the instance on the first call using double-checked locking. Later calls return the
     * existing instance and ignore their context argument, even if it differs.
     */
    public static HwAccountManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HwAccountManager.class) {
                if (mInstance == null) {
                    // Null is rejected only on the creating call, because later calls never reach
                    // this check.
                    if (context == null) {
                        throw new RuntimeException("Hwaccount mananger: argument context should not be null");
                    } else {
                        mInstance = new HwAccountManager(context);
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * For callers after initialization. Throws if getInstance(Context) has not run yet, or if
     * destroy has cleared the instance.
     */
    public static HwAccountManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("Hwaccount mananger: argument context should not be null");
        }
        return mInstance;
    }

    /**
     * Drops the singleton and its context, so the next getInstance(Context) builds a fresh one
     * with empty state. The static fail counter and flagMayLogout keep their values.
     */
    public static void destroy() {
        if (mInstance != null) {
            mInstance.context = null;
            mInstance = null;
        }
    }

    public CloudAccount getGlobalCloudAccount() {
        return globalCloudAccount;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    /**
     * Event posted on the default EventBus to mark a login phase. ACTION_LOGGING is posted when
     * fullLogin starts, ACTION_LOGOUT when account data or the JWT is cleared, and
     * ACTION_LOGIN_END when an attempt or check finishes.
     */
    public class AccountAction {
        public static final int ACTION_LOGGING = 1;
        public static final int ACTION_LOGOUT = 2;
        public static final int ACTION_LOGIN_END = 3;

        int action;

        public AccountAction(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    public void setLoginResultHandle(LoginResultHandle loginResultHandle) {
        this.loginResultHandle = loginResultHandle;
    }

    /**
     * Asks the SDK to initialize, for example after errors 34 or 35, with the request code carried
     * in the bundle. A successful finish with a result bundle starts fullLogin at once, so
     * initialization and login run back to back.
     */
    public void initSdk(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestcode", requestCode);
        CloudAccountManager.initial(context, bundle, new CloudRequestHandler() {
            @Override
            public void onFinish(Bundle bundle) {
                LogUtil.i(TAG, "onFinish: 初始化完成");
                // A null result bundle is only logged and starts no login.
                if (bundle == null) {
                    LogUtil.i(TAG, "onFinish bundle is null");
                } else {
                    String versionName = bundle.getString("versionName");
                    HwAccountManager.this.fullLogin();
                }
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
                LogUtil.e(TAG, "onFinish: 初始化失败 " + errorStatus.getErrorCode() + " " + errorStatus.getErrorReason());
            }
        });
    }


    /**
     * Full sign-out. Clears the SDK's account data, the stored cloud user id and both in-memory
     * sessions, sets the last state to not logged in, and posts ACTION_LOGOUT. fullLogin and the
     * login checks call it when authentication fails or the account no longer matches.
     */
    public void clearAccountData() {
        LogUtil.e(TAG, "clearAccountData");
        CloudAccountManager.clearAccountData(context);
        SPUtil.remove(KEY_CLOUD_USERID);
        globalCloudAccount = null;
        fullLoginResponseBean = null;
        // A new bean is set rather than null, so getLastLoginState reports not logged in.
        lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
        EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGOUT));
    }

    // 只 清理业务 token, 保留华为 账号 token
    public void clearJwt() {
        // globalCloudAccount stays set, so a later checkServiceToken reports STATUS_CLOUD_LOGIN
        // and getDiaplayName falls back to the cloud login name. lastLoginStateBean is left
        // unchanged.
        LogUtil.e(TAG, "clearJwt");
        fullLoginResponseBean = null;
        EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGOUT));
    }


    /**
     * Releases SDK resources, passing the LoginBroadcastReceiver flag in the bundle.
     */
    public void release() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("LoginBroadcastReceiver", true);
        CloudAccountManager.release(context, bundle);
    }

    public String getNikName() {
        return nikName;
    }

    /**
     * Fetches device and user details for the current cloud account in the background, and does
     * nothing when no account is held. Results reach deviceInfoBean and nikName only from the SDK
     * callback, and the error callback is empty.
     */
    public void getMoreInfo() {
        if (globalCloudAccount == null) {
            return;
        }
        LogUtil.w(TAG, "getMoreInfo");
        CloudRequestHandler cloudRequestHandler = new CloudRequestHandler() {
            @Override
            public void onFinish(Bundle result) {
                LogUtil.w(TAG, "getdeviceinfo onFinish!!!");
                // The device list may be absent. Each entry overwrites deviceInfoBean, so when
                // there are several devices only the last one is kept.
                Object object = result.getParcelableArrayList("deviceInfo");
                LogUtil.w(TAG, "deviceinfo" + object);
                if (object != null) {
                    ArrayList<DeviceInfo> deviceInfos = (ArrayList<DeviceInfo>) object;
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        LogUtil.w(TAG, "deviceInfo: " + deviceInfo.toString());
                        LogUtil.w(TAG, "deviceId: " + deviceInfo.getDeviceId() + "\n" + "deviceType: " + deviceInfo.getDeviceType() + "\n" + "terminalType: " + deviceInfo.getTerminalType());
                        deviceInfoBean = new DeviceInfoBean(deviceInfo.getDeviceId(), deviceInfo.getDeviceType(), deviceInfo.getTerminalType());
                    }
                }
                // Only the nickname is kept from the user info; the head picture URL is just
                // logged.
                UserInfo userInfo = result.getParcelable("userInfo");
                if (userInfo != null) {
                    nikName = userInfo.getNickName();
                    LogUtil.w(TAG, "getUserInfo: " + userInfo.getNickName() + " " + userInfo.getHeadPictureUrl());
                }
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
            }
        };
        globalCloudAccount.getUserInfo(context, "1010", cloudRequestHandler);
    }


    /**
     * Builds the account query bundle, with SIM status checking always off. Callers retry with
     * other flags: cloudLogin sets needAuth to false when no account array comes back, and sets
     * AIDL to false on errors 30 and 31.
     */
    private void getAccountsByType(boolean AIDL, boolean needAuth, LoginHandler handler) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginChannel", LOGIN_CHANNEL);
        bundle.putInt("reqClientType", REQCLIENTTYPE);
        bundle.putBoolean("AIDL", AIDL);
        bundle.putBoolean("needAuth", needAuth);
        bundle.putBoolean("check_sim_status", false);
        CloudAccountManager.getAccountsByType(context, tokenType, bundle, handler);
    }

    /**
     * 获取显示名 Screen name
     */
    public String getDiaplayName() {
        // Prefers the business user name, then the cloud account's login user name, and otherwise
        // returns an empty string. For example, after clearJwt with an account still held, the
        // cloud login name is returned.
        String result = "";
        if (fullLoginResponseBean != null) {
            result = fullLoginResponseBean.getUserInfo().getUserName();
        } else if (globalCloudAccount != null) {
            result = globalCloudAccount.getLoginUserName();
        }
        return result;
    }

    //获取 open id
    public String getUserId() {
        // Returns an empty string whenever no business response is held. This includes the time
        // between Login starting and its response arriving; the same holds for the getters below.
        String result = "";
        if (fullLoginResponseBean != null) {
            result = fullLoginResponseBean.getUserInfo().getUserId();
        }
        return result;
    }

    //是否需要展示弹窗
    public String getNeedWinShow() {
        String result = "";
        if (fullLoginResponseBean != null) {
            result = fullLoginResponseBean.getNeedWinShow();
        }
        return result;
    }

    //业务登录返回的 jwt
    public String getJwt() {
        String result = "";
        if (fullLoginResponseBean != null) {
            result = fullLoginResponseBean.getJwt();
        }
        return result;
    }

    /**
     * 获取user photo url
     */
    public String getPhotoUrl() {
        String result = "";
        if (fullLoginResponseBean != null) {
            result = fullLoginResponseBean.getUserInfo().getHeadImg();
        }
        return result;
    }

    // 获取 云账号的唯一标识
    public String getCloudUserId() {
        // Reads the persisted cloud user id, with an empty-string default. It therefore survives
        // process restarts and is available before any account object is loaded.
        return (String) SPUtil.get(KEY_CLOUD_USERID, "");
    }

    /**
     * Service token of the held account, or empty when none is held; the country code below
     * behaves the same way.
     */
    public String getServiceToken() {
        String result = "";
        if (globalCloudAccount != null) {
            result = globalCloudAccount.getServiceToken();
        }
        return result;
    }

    public String getServiceContryCode() {
        String result = "";
        if (globalCloudAccount != null) {
            result = globalCloudAccount.getServiceCountryCode();
        }
        return result;
    }

    /**
     * Returns null rather than a default when no account is held.
     */
    public Integer getSiteId() {
        Integer result = null;
        if (globalCloudAccount != null) {
            result = globalCloudAccount.getSiteId();
        }
        return result;
    }

    /**
     * Removes every preference key declared above. It leaves in-memory state, the SDK's account
     * data and lastLoginStateBean untouched and posts no event; clearAccountData covers those.
     */
    public void deleteLocalAccountInfo() {
        SPUtil.remove(KEY_CLOUD_USERID);
        SPUtil.remove(KEY_SERVICE_TOKEN);
        SPUtil.remove(KEY_SITE_ID);
        SPUtil.remove(KEY_DEVICE_ID);
        SPUtil.remove(KEY_DEVICE_TYPE);
        SPUtil.remove(KEY_TERMINAL_TYPE);
        SPUtil.remove(KEY_CLOUD_USERNAME);
        SPUtil.remove(KEY_CLOUD_NICKANME);
        SPUtil.remove(KEY_CLOUD_UNIQUE_NICKANME);
        SPUtil.remove(KEY_HEADPICTUREURL);
        SPUtil.remove(KEY_USER_ID);
        SPUtil.remove(KEY_DISPPLAY_NAME);
        SPUtil.remove(KEY_PHOTO_URL);
        SPUtil.remove(KEY_JWT);
        SPUtil.remove(KEY_LEVEL);
        SPUtil.remove(KEY_LEVEL_NAME);
        SPUtil.remove(KEY_SITE);
    }


    /**
     * Returns true only when at least one activity handles the action, limited to the given
     * package when one is given. A null package manager or result list counts as not found.
     */
    private boolean hasActionInSpecialActivity(Context context, String action, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        if (null != packageName) {
            intent.setPackage(packageName);
        }
        final List<ResolveInfo> resolveInfoList =
                (null != packageManager) ? packageManager.queryIntentActivities(intent, 0) : null;
        if (null == resolveInfoList) {
            android.util.Log.i(TAG, "action " + action + "is not exist in：" + packageName);
            return false;
        }
        return !resolveInfoList.isEmpty();
    }

    /**
     * 打开华为帐号设置页面
     */
    public void startAccountManagerUI(android.app.Activity activity, int requestCode) {
        // Resolving the activity first means a device without the settings activity gets a toast
        // instead of an ActivityNotFoundException from the launch.
        if (!hasActionInSpecialActivity(activity, "com.huawei.hwid.ACTION_MAIN_SETTINGS", "com.huawei.hwid")) {
            Toast.makeText(activity, "hwid not Exist!", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.huawei.hwid.ACTION_MAIN_SETTINGS");
        intent.setPackage("com.huawei.hwid");
        intent.putExtra("Channel", LOGIN_CHANNEL);
        // CLEAR_TOP brings an existing settings instance to the front instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the SDK's password verification screen for the current user and returns true. Returns
     * false without launching when no cloud account is held. The result arrives in the activity
     * under requestCode.
     */
    public boolean pwdVerify(android.app.Activity activity, int requestCode) {
        Intent intent = CloudAccountManager.getPwdVerifyIntent(context);
        if (globalCloudAccount != null) {
            // userId comes from preferences rather than the account object; cloudLogin and
            // checkServiceToken write both together.
            intent.putExtra("userId", getCloudUserId());
            intent.putExtra("userName", getDiaplayName());
            intent.putExtra("siteId", getSiteId());
        } else {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Non-null while a cloud login is in progress. cloudLogin returns this same Single to later
     * callers, and doOnEvent clears it on success or error. Because it is built with
     * Single.create, each subscription still runs its own account query.
     */
    private Single<CloudLoginResultBean> cloudLoginSingle = null;

    /**
     * Returns a Single that emits a CloudLoginResultBean holding either the account or an SDK
     * error code. SDK errors arrive as a success value, not as an Rx error. The account query
     * starts only on subscription, and globalCloudAccount is cleared first, so getters report no
     * account until the query answers.
     */
    public Single<CloudLoginResultBean> cloudLogin() {
        LogUtil.e(TAG, "cloudLogin ");
        if (cloudLoginSingle != null) {
            LogUtil.e(TAG, "云账号正在登录中， cloudLoginSingle reuse!");
            return cloudLoginSingle;
        }
        globalCloudAccount = null;
        cloudLoginSingle = Single.create(new SingleOnSubscribe<CloudLoginResultBean>() {
            @Override
            public void subscribe(SingleEmitter<CloudLoginResultBean> emitter) throws Exception {
                getAccountsByType(true, true, new LoginHandler() {
                    @Override
                    public void onLogin(CloudAccount[] mAccounts, int index) {
                        // A null array makes the same handler retry without authentication.
                        // Another null array repeats that same query.
                        if (mAccounts == null) {
                            getAccountsByType(true, false, this);
                        } else {
                            // An empty array, or an index of -1 below, is reported as
                            // ACCOUNT_INVALID followed by ACTION_LOGIN_END on EventBus. These
                            // branches do not signal the emitter.
                            if (mAccounts.length <= 0) {
                                Log.e(TAG, "aidl login, mAccounts is invalid");
                                LoginStatusBean loginStatusBean = new LoginStatusBean(LoginStatusBean.ACCOUNT_INVALID);
                                lastLoginStateBean = loginStatusBean;
                                EventBus.getDefault().post(loginStatusBean);
                                EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                                return;
                            }
                            Log.i(TAG, "onLogin: index=" + index);
                            if (index != -1) {
                                CloudAccount account = mAccounts[index];
                                globalCloudAccount = account;
                                // The user id is saved before emitting, so checkLoginState can
                                // restore this account after a restart.
                                SPUtil.put(KEY_CLOUD_USERID, globalCloudAccount.getUserId());
                                LogUtil.e(TAG, "cloudLogin" + "： success" + globalCloudAccount.getUserId());
                                emitter.onSuccess(new CloudLoginResultBean(globalCloudAccount));
                            } else {
                                Log.e(TAG, "wrong index");
                                LoginStatusBean loginStatusBean = new LoginStatusBean(LoginStatusBean.ACCOUNT_INVALID);
                                lastLoginStateBean = loginStatusBean;
                                EventBus.getDefault().post(loginStatusBean);
                                EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                            }
                        }
                    }

                    @Override
                    public void onLogout(CloudAccount[] accounts, int index) {

                    }

                    @Override
                    public void onFinish(CloudAccount[] accounts) {

                    }

                    @Override
                    public void onError(ErrorStatus errorStatus) {
                        // A null status returns without emitting.
                        if (errorStatus == null) {
                            return;
                        }
                        int errorcode = errorStatus.getErrorCode();
                        String errorreason = errorStatus.getErrorReason();
                        // Codes 31 and 30 retry through the non-AIDL path with authorisation,
                        // using this same handler. Codes 29, 34, 35 and 3002 end the Single with
                        // an error result. Any other code also ends the Single with an error
                        // result, while a null ErrorStatus emits nothing.
                        if (errorcode == 31) {
                            LogUtil.w(TAG, "没登录过，调用非AIDL登录接口重新登录" + errorcode);
                            getAccountsByType(false, true, this);
                        } else if (errorcode == 30) {
                            // AIDL鉴权登录发现ST失效，调用非AIDL鉴权登录接口
                            LogUtil.w(TAG, "如果AIDL鉴权登录发现ST失效，调用非AIDL鉴权登录接口" + errorcode);
                            getAccountsByType(false, true, this);
                        } else if (errorcode == 29) {
                            // 业务签名不正确。检查业务是否有签名，在帐号服务器是否有配置过签名
                            LogUtil.w(TAG, "业务签名不正确，检查业务是否有签名，在帐号服务器是否有配置过签名" + errorcode);
                            emitter.onSuccess(new CloudLoginResultBean(errorcode, errorStatus.toString()));
                        } else if (errorcode == 34 || errorcode == 35) {
                            //移动服务不存在，需要先调用initial接口下载
                            LogUtil.w(TAG, "移动服务不存在，需要先调用initial接口下载" + errorcode);
                            // Starts SDK initialization and also ends this Single with the error.
                            // When initialization finishes, initSdk's callback calls fullLogin
                            // again.
                            initSdk(REQ_CODE_INIT);
                            emitter.onSuccess(new CloudLoginResultBean(errorcode, errorStatus.toString()));
                        } else if (errorcode == 3002) {
                            // 3002 登录取消
                            if (loginResultHandle != null) {
                                loginResultHandle.onFailed();
                            }
                            emitter.onSuccess(new CloudLoginResultBean(errorcode, errorStatus.toString()));
                        } else {
                            LogUtil.w(TAG, "cloudLogin error " + errorcode + " " + errorreason);
                            emitter.onSuccess(new CloudLoginResultBean(errorcode, errorStatus.toString()));
                        }
                    }
                });
            }
        }).doOnEvent(new BiConsumer<CloudLoginResultBean, Throwable>() {
            // Runs on both success and error, so the next cloudLogin call builds a fresh Single.
            @Override
            public void accept(CloudLoginResultBean cloudLoginResultBean, Throwable throwable) throws Exception {
                cloudLoginSingle = null;// 登录结束，下次可单独登录
            }
        });
        return cloudLoginSingle;
    }

    /**
     * Lighter business login that sends the account's device id and type with the literal "1" as
     * the third device field. Unlike Login, it stores nothing. throttleFirst passes the first
     * response and drops any others within the next second.
     */
    public Observable<LoginResponseBean> businessLogin(CloudAccount cloudAccount) {
        return new AccountApiHelper(context).login(
                cloudAccount.getUserId(),
                cloudAccount.getSiteId(),
                cloudAccount.getServiceToken(),
                new DeviceInfoBean(
                        cloudAccount.getDeviceId(),
                        cloudAccount.getDeviceType(),
                        "1")
        )
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doOnNext(new Consumer<LoginResponseBean>() {
                    @Override
                    public void accept(LoginResponseBean fullLoginResponseBean) throws Exception {
                    }
                });
    }


    /**
     * Full Login
     */
    public Observable<FullLoginResponseBean> Login(CloudAccount cloudAccount) {
        // Cleared first, so getJwt and the related getters return empty while the request is
        // pending and after a failure.
        fullLoginResponseBean = null;
        // Sends the account's user id, site id, service token, device type and device id, the
        // literal "1", and the current push token.
        return new AccountApiHelper(context).login(
                cloudAccount.getUserId(),
                cloudAccount.getSiteId(),
                cloudAccount.getServiceToken(),
                cloudAccount.getDeviceType(),
                cloudAccount.getDeviceId(),
                "1", HuaweiPushUtil.getPushToken())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .doOnNext(new Consumer<FullLoginResponseBean>() {
                    @Override
                    public void accept(FullLoginResponseBean fullLoginResponseBean) throws Exception {
                        // doOnNext runs before the subscriber's onNext, so the getters already see
                        // the new response there. Responses with isSuccess false are stored too.
                        HwAccountManager.this.fullLoginResponseBean = fullLoginResponseBean;
                    }
                });
    }

    /**
     * Runs the whole sign-in: posts ACTION_LOGGING, gets the cloud account, then runs the business
     * login. Results come only as events: a LoginStatusBean for most outcomes, and
     * ACTION_LOGIN_END after each result handled here.
     */
    public void fullLogin() {
        EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGGING));
        cloudLogin().subscribe(new Consumer<CloudLoginResultBean>() {
            @Override
            public void accept(final CloudLoginResultBean cloudLoginResultBean) throws Exception {
                final CloudAccount cloudAccount = cloudLoginResultBean.cloudAccount;
                if (cloudAccount != null) {
                    LogUtil.e(TAG, "云账号登录成功： " + cloudAccount.getLoginUserName() + " " + cloudAccount.getUserId());
                    // Getting a cloud account resets the shared failure counter, even if the
                    // business login then fails.
                    setLoginFailCount((byte) 0);
                    HwAccountManager.this.Login(cloudAccount).subscribe(new SimpleObserver<FullLoginResponseBean>() {
                        @Override
                        public void onNext(FullLoginResponseBean fullLoginResponseBean) {
                            // isSuccess with a JWT becomes STATUS_FULL_LOGIN. isSuccess with an
                            // empty JWT posts no status and leaves lastLoginStateBean unchanged.
                            // isSuccess false becomes SERVER_ERROR carrying the cloud account.
                            // ACTION_LOGIN_END follows in all three cases.
                            if (fullLoginResponseBean.isSuccess()) {
                                if (TextUtils.isEmpty(fullLoginResponseBean.getJwt())) {
                                    LogUtil.e(TAG, "bad login request , do nothing...");
                                } else {
                                    LogUtil.e(TAG, "业务登录成功： " + fullLoginResponseBean.getUserInfo().getUserName());
                                    lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_FULL_LOGIN);
                                    lastLoginStateBean.setCloudAccount(cloudAccount);
                                    lastLoginStateBean.setBusinessAccout(fullLoginResponseBean);
                                    EventBus.getDefault().post(lastLoginStateBean);
                                }
                            } else {
                                LogUtil.e(TAG, "业务登录失败： " + fullLoginResponseBean.getResultCode() + " ");
                                lastLoginStateBean = new LoginStatusBean(LoginStatusBean.SERVER_ERROR);
                                lastLoginStateBean.setCloudAccount(cloudAccount);
                                EventBus.getDefault().post(lastLoginStateBean);
                            }
                            EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(TAG, "业务登录失败：" + e.getLocalizedMessage());
                            // ApiException code 9 is checked first and becomes
                            // AUTHENTICATION_FAILURE. A code accepted by isAuthFail signs the user
                            // out fully. Any other ApiException code leaves lastLoginStateBean
                            // unchanged, and that previous state is posted again. Errors of any
                            // other type become SERVER_ERROR, keeping the cloud account.
                            if (e instanceof ApiException) {
                                final int code = ((ApiException) e).code;
                                if (code == 9) {
                                    lastLoginStateBean = new LoginStatusBean(LoginStatusBean.AUTHENTICATION_FAILURE);
                                } else if (BaseResponseBean.isAuthFail(code)) {
                                    // clearAccountData already sets a not-logged-in bean and posts
                                    // ACTION_LOGOUT; the line below replaces that bean with an
                                    // equal new one.
                                    clearAccountData();
                                    lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
                                }
                            } else {
                                lastLoginStateBean = new LoginStatusBean(LoginStatusBean.SERVER_ERROR);
                                lastLoginStateBean.setCloudAccount(cloudAccount);
                            }
                            EventBus.getDefault().post(lastLoginStateBean);
                            EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                        }
                    });
                } else {
                    LogUtil.e(TAG, "云账号登录失败： " + cloudLoginResultBean.errorCode + " " + cloudLoginResultBean.msg);
                    // 3002 maps to STATUS_CANCEL_LOGIN, 3003 to AUTHENTICATION_FAILURE, and any
                    // other code, such as 29 or 34, to CLOUD_LOGIN_FAILED.
                    LoginStatusBean loginStatusBean = (cloudLoginResultBean.errorCode == 3002) ? new LoginStatusBean(LoginStatusBean.STATUS_CANCEL_LOGIN) :
                            (cloudLoginResultBean.errorCode == 3003) ? new LoginStatusBean(LoginStatusBean.AUTHENTICATION_FAILURE) :
                                    new LoginStatusBean(LoginStatusBean.CLOUD_LOGIN_FAILED);
                    lastLoginStateBean = loginStatusBean;
                    EventBus.getDefault().post(lastLoginStateBean);
                    EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                }
            }
        });
    }

    /**
     * Registers LogoutHelperActivity with the SDK as the screen to open when the account signs
     * out.
     */
    public void setLogoutIntent(Context context) {
        Intent intent = new Intent(context,
                LogoutHelperActivity.class);//退出的intent指向LogoutHelperActivity
        CloudAccountManager.setLogoutIntent(context, intent, 1, new CloudRequestHandler() {
            @Override
            public void onFinish(Bundle result) {
                if (result != null) {
                    boolean isSuccess = result.getBoolean("isSuccess");
                }
            }

            @Override
            public void onError(ErrorStatus errorStatus) {
            }
        });
    }

    /**
     * Static flag set from outside. checkLoginState only logs and resets it, and the same check
     * runs whether or not it is set.
     */
    private static boolean flagMayLogout = false;

    /**
     * 设置可能已登出的标记
     */
    public static void setFlagMayLogout(boolean LOGOUT) {
        flagMayLogout = LOGOUT;
    }

    /**
     * Never returns null: before any login outcome it creates and caches a STATUS_NOT_LOGIN bean.
     */
    public LoginStatusBean getLastLoginState() {
        if (lastLoginStateBean == null) {
            lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
        }
        return lastLoginStateBean;
    }


    /**
     * Verifies the held account's service token with the SDK. It ends the emitter with
     * STATUS_FULL_LOGIN when a business JWT is also held, STATUS_CLOUD_LOGIN when none is, and
     * STATUS_NOT_LOGIN on error. It needs globalCloudAccount to be non-null, which both callers in
     * checkLoginState ensure.
     */
    private void checkServiceToken(SingleEmitter<LoginStatusBean> emitter) {
        globalCloudAccount.serviceTokenAuth(context, tokenType, globalCloudAccount.getServiceToken(),
                globalCloudAccount.getSiteId(), new CloudRequestHandler() {
                    @Override
                    public void onFinish(Bundle result) {
                        LogUtil.d(TAG, "checkServiceToken: serviceTokenAuth isSuccess：  " + result.getBoolean("isSuccess"));
                        LogUtil.e(TAG, "checkServiceToken: serviceTokenAuth Ok： 云账号已登录 " + globalCloudAccount.getLoginUserName());
                        // Each successful check saves the user id again, keeping preferences in
                        // step with the verified account.
                        SPUtil.put(KEY_CLOUD_USERID, globalCloudAccount.getUserId());
                        if (fullLoginResponseBean != null && !TextUtils.isEmpty(fullLoginResponseBean.getJwt())) {
                            LogUtil.e(TAG, "checkServiceToken: serviceTokenAuth Ok： 业务已登录 " + fullLoginResponseBean.getUserInfo().getUserName());
                            lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_FULL_LOGIN);
                            lastLoginStateBean.setCloudAccount(globalCloudAccount);
                            lastLoginStateBean.setBusinessAccout(fullLoginResponseBean);
                            emitter.onSuccess(lastLoginStateBean);
                            LogUtil.e(TAG, "初始化账号： 业务账号登录成功：" + fullLoginResponseBean.getUserInfo().getUserName());
                        } else {
                            LogUtil.e(TAG, "checkServiceToken: serviceTokenAuth Ok： 业务未登录 " + globalCloudAccount.getLoginUserName());
                            lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_CLOUD_LOGIN);
                            lastLoginStateBean.setCloudAccount(globalCloudAccount);
                            emitter.onSuccess(lastLoginStateBean);
                        }
                        // Only this success path posts ACTION_LOGIN_END; the error path below
                        // emits without it.
                        EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                    }

                    @Override
                    public void onError(ErrorStatus errorStatus) {
                        LogUtil.e(TAG, "serviceTokenAuth: ERROR! " + globalCloudAccount.getLoginUserName());
                        // Error 5 is only logged and all account data is kept, while code 30, code
                        // 23 and any other code clear it. Every case then emits STATUS_NOT_LOGIN.
                        if (errorStatus.getErrorCode() == 5) {
                            LogUtil.e(TAG, "serviceTokenAuth: ERROR! " + errorStatus.getErrorReason());
                        } else {
                            if (errorStatus.getErrorCode() == 30) {
                                LogUtil.e(TAG, "checkLoginState: 云账号 serviceToken 过期, 清空账号");
                            } else if (errorStatus.getErrorCode() == 23) {
                                LogUtil.e(TAG, "checkLoginState: 云账号 鉴权失败" + errorStatus.toString());
                                LogUtil.e(TAG, "checkLoginState: 云账号 sso+service+is+unavailable");
                            } else {
                                LogUtil.e(TAG, "checkLoginState: 云账号 鉴权失败 其他原因" + errorStatus.toString());
                            }
                            if (getCloudUserId() != null) {
                                clearAccountData();
                            }
                        }
                        lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
                        emitter.onSuccess(lastLoginStateBean);
                    }
                });
    }

    /**
     * Restores or rejects a saved session without any UI, subscribing on the io scheduler. The
     * stored cloud user id is the gate. If it is empty, the state is not logged in straight away.
     * Otherwise the held account, or the SDK's account if its id matches, has its service token
     * checked.
     */
    public Single<LoginStatusBean> checkLoginState(Context context) {
        return Single.create(new SingleOnSubscribe<LoginStatusBean>() {

            @Override
            public void subscribe(SingleEmitter<LoginStatusBean> emitter) throws Exception {
                // No stored id means no session was saved, so no SDK call is made.
                if (TextUtils.isEmpty(getCloudUserId())) {
                    LogUtil.e(TAG, "checkLoginState: 未存储账号信息，未登录");
                    lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
                    emitter.onSuccess(new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN));
                    return;
                }
                if (flagMayLogout) {
                    LogUtil.d(TAG, "可能需要鉴权serviceToken");
                    flagMayLogout = false;
                }

                final String wfCloudUserId = getCloudUserId();
                LogUtil.d(TAG, "checkLoginState: 云账号 id: " + wfCloudUserId);
                if (globalCloudAccount != null) {
                    LogUtil.w(TAG, "checkLoginState: 云账号实例 cloundAccount 存在");
                    checkServiceToken(emitter);
                } else {
                    // With no account in memory, asks the SDK for its current account with AIDL
                    // and authentication.
                    getAccountsByType(true, true, new LoginHandler() {
                        @Override
                        public void onLogin(CloudAccount[] mAccounts, int index) {
                            boolean sameAccount = false;
                            if (mAccounts != null && mAccounts.length >= 1 && index != -1) {
                                CloudAccount account = mAccounts[index];
                                // The account is adopted only when the SDK's chosen account has
                                // the stored user id. A different id means the device has switched
                                // accounts, and the session is cleared below.
                                if (account.getUserId().equals(getCloudUserId())) {
                                    globalCloudAccount = account;
                                    sameAccount = true;
                                    LogUtil.e(TAG, "getAccountsByType： success " + globalCloudAccount.getUserId());
                                    checkServiceToken(emitter);
                                    return;
                                } else {
                                    LogUtil.e(TAG, "checkLoginState: getAccountsByType: 系统已切换账号，云账号失效");
                                }
                            }
                            // Reached for a null or empty array, an index of -1, or a different
                            // user. Signs out fully and emits STATUS_NOT_LOGIN.
                            if (!sameAccount) {
                                LogUtil.e(TAG, "checkLoginState: getAccountsByType: 云账号退出登录或失效");
                                if (getCloudUserId() != null) {
                                    clearAccountData();
                                }
                                lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
                                emitter.onSuccess(lastLoginStateBean);
                            }
                        }

                        @Override
                        public void onLogout(CloudAccount[] accounts, int index) {

                        }

                        @Override
                        public void onFinish(CloudAccount[] accounts) {
                        }

                        @Override
                        public void onError(ErrorStatus errorStatus) {
                            if (errorStatus == null) {
                                return;
                            }
                            int errorcode = errorStatus.getErrorCode();
                            String errorreason = errorStatus.getErrorReason();
                            LogUtil.e(TAG, "checkLoginState: getAccountsByType: Error 云未登录" + wfCloudUserId + " " + errorcode + " " + errorreason);
                            // As in checkServiceToken, error 5 keeps the saved account and every
                            // other code clears it. Both cases then emit STATUS_NOT_LOGIN.
                            if (errorStatus.getErrorCode() == 5) {
                            } else if (getCloudUserId() != null) {
                                clearAccountData();
                            }
                            lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_NOT_LOGIN);
                            emitter.onSuccess(lastLoginStateBean);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Startup entry point. Registers the logout intent, drops the in-memory sessions, then checks
     * the saved login. Any cloud-level success triggers a fresh business login, so a new JWT is
     * requested every time. Failures of that business login are only logged.
     */
    public void initAccount(final Context context) {
        LogUtil.e(TAG, "初始化账号... ");
        setLogoutIntent(context);
        globalCloudAccount = null;
        fullLoginResponseBean = null;
        // The check uses the application context; the passed context is used only for the logout
        // intent.
        checkLoginState(context.getApplicationContext()).subscribe(new Consumer<LoginStatusBean>() {
            @Override
            public void accept(LoginStatusBean loginStatusBean) throws Exception {
                switch (loginStatusBean.status) {
                    case LoginStatusBean.STATUS_NOT_LOGIN:
                        globalCloudAccount = null;
                        fullLoginResponseBean = null;
                        LogUtil.e(TAG, "初始化账号：访客");
                        break;
                    case LoginStatusBean.STATUS_CLOUD_LOGIN:
                    // Cleared again here, and Login also clears it, so getters stay empty until
                    // the new response arrives.
                    case LoginStatusBean.STATUS_FULL_LOGIN: {
                        fullLoginResponseBean = null;
                        Login(globalCloudAccount).subscribe(new SimpleObserver<FullLoginResponseBean>() {
                            @Override
                            public void onNext(FullLoginResponseBean response) {
                                fullLoginResponseBean = response;
                                // On success only ACTION_LOGIN_END is posted, not the status bean
                                // itself. Failures post neither.
                                if (fullLoginResponseBean != null && fullLoginResponseBean.isSuccess() && !TextUtils.isEmpty(fullLoginResponseBean.getJwt())) {
                                    lastLoginStateBean = new LoginStatusBean(LoginStatusBean.STATUS_FULL_LOGIN);
                                    lastLoginStateBean.setCloudAccount(globalCloudAccount);
                                    lastLoginStateBean.setBusinessAccout(fullLoginResponseBean);
                                    EventBus.getDefault().post(new AccountAction(AccountAction.ACTION_LOGIN_END));
                                    LogUtil.e(TAG, "初始化账号： 业务账号登录成功：" + fullLoginResponseBean.getUserInfo().getUserName());
                                } else {
                                    LogUtil.e(TAG, "初始化账号： 业务账号登录失败：" + String.valueOf(fullLoginResponseBean));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtil.e(TAG, "初始化账号： 业务账号登录失败：" + e.getMessage());
                            }
                        });
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * State reported after login attempts. status holds either a login stage (0 to 3) or a failure
     * reason (1004 to 1008) in the same field, so checks compare against specific constants.
     * cloudAccount and businessAccout are filled only by the outcomes that set them.
     */
    public class LoginStatusBean {
        public static final int ACCOUNT_INVALID = 1004;
        public static final int AUTHENTICATION_FAILURE = 1006;
        public static final int SERVER_ERROR = 1007;
        public static final int CLOUD_LOGIN_FAILED = 1008;

        public static final int STATUS_NOT_LOGIN = 0;
        public static final int STATUS_CLOUD_LOGIN = 1;
        public static final int STATUS_FULL_LOGIN = 2;
        public static final int STATUS_CANCEL_LOGIN = 3;

        int status = STATUS_NOT_LOGIN;
        CloudAccount cloudAccount;
        FullLoginResponseBean businessAccout;

        public LoginStatusBean(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public CloudAccount getCloudAccount() {
            return cloudAccount;
        }

        public void setCloudAccount(CloudAccount cloudAccount) {
            this.cloudAccount = cloudAccount;
        }

        public FullLoginResponseBean getBusinessAccout() {
            return businessAccout;
        }

        public void setBusinessAccout(FullLoginResponseBean businessAccout) {
            this.businessAccout = businessAccout;
        }
    }

    /**
     * Result of cloudLogin, built through exactly one of the two constructors. Either cloudAccount
     * is set and errorCode stays 0, or cloudAccount is null and the bean holds the SDK error code
     * and status text. fullLogin branches on whether cloudAccount is null.
     */
    class CloudLoginResultBean {
        CloudAccount cloudAccount;
        int errorCode;
        String msg;

        CloudLoginResultBean(CloudAccount mCloudAccount) {
            this.cloudAccount = mCloudAccount;
        }

        public CloudLoginResultBean(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }
    }
}
