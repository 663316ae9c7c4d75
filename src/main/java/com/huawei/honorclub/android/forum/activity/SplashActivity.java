/*
 * Plays a splash video while the advert and the privacy agreement state are resolved, then routes
 * to language selection, the agreement screen or the advert screen. Three flags record that the
 * advert step finished (isSplash), the protocol step finished (isAdvice) and the video ended
 * (animEnd). Every callback that sets one of them calls uniteDispose, which goes on only when all
 * three are true, so whichever step finishes last drives navigation. uniteDispose then uses
 * protocolBean to decide whether the agreement screen opens for a result, which returns through
 * onActivityResult. A back press or a declined agreement sets isEixt, and onDestroy then ends the
 * process after releasing the player.
 */
package com.huawei.honorclub.android.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.Contract.ProtocolContract;
import com.huawei.honorclub.modulebase.base.Contract.SplashContract;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.base.presenter.ProtocolPresenter;
import com.huawei.honorclub.modulebase.base.presenter.SplashPresenter;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.bean.BannerResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.ActivityUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModelPanel(needLogin = false)
public class SplashActivity extends BaseActivity implements SplashContract.View, ProtocolContract.View {
    
    private static final String TAG = "SplashActivity";
    
    /**
     * Set in onCreate when the language setup must be shown. uniteDispose then skips everything
     * else, and since no presenter is created in that case, the video's completion is the call
     * that triggers the jump.
     */
    private boolean isJumpToSelectCountry = false;
    
    //是否广告加载完成
    private boolean isSplash = false;
    
    // 是否协议加载完成
    private boolean isAdvice = false;
    
    // 闪屏动画结束标志
    private boolean animEnd = false;
    
    /**
     * True once the player has been prepared and started; onStart only resumes playback after
     * that.
     */
    private boolean isMediaPlayer = false;
    
    private SplashPresenter presenter;
    
    private File bitmapAdvice;
    
    /**
     * First banner from the advert response. startAdviceActivity reads it only when an advert
     * image file exists.
     */
    private Banner splashBean;
    
    /**
     * Set by getProtocol, which onCreate calls with null. uniteDispose builds or checks it, and
     * shouldShowPrivacy clears it after use.
     */
    private ProtocolResponseBean protocolBean;
    
    private ProtocolPresenter protocolPresenter;
    
    MyCallback myCallback = new MyCallback();
    
    /**
     * Set on back press or when the agreement is canceled; onDestroy then calls System.exit after
     * its cleanup.
     */
    private boolean isEixt = false;
    
    /**
     * 视频播放声明
     */
    private MediaPlayer mediaPlayer;
    
    private SurfaceView surfaceView;
    
    /**
     * Subscription created in isSignedLatestProtocol and disposed in onDestroy.
     */
    private Disposable diaposable;
    
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏操作栏 让状态栏、操作栏都不显示 动画播放全屏显示
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // SPUtil gets the application context before the checks below run.
        SPUtil.setAppContext(getApplicationContext());
        if (LanguageUtil.shouldShowLanguageSet(getApplicationContext())) {// 若该国家不在支持的列表里，则直接跳转选择语言页面
            isJumpToSelectCountry = true;
        } else {
            // 隐私模块初始化
            PrivacyUtil.getInstance(getApplicationContext());
            HwAccountManager.getInstance(getApplicationContext()).initAccount(this);
            presenter = new SplashPresenter(this, this);
            // 判断 网络 是否允许加载广告 协议没有同意的不给广告
            if (PrivacyUtil.hadAreedVersion() && NetworkSettingUtil.getNetworkPermission(this)) {
                presenter.getSplash();// 请求广告
            } else {
                // loadFail marks the advert step done without a request, so only the video and
                // protocol steps remain.
                loadFail();
            }
            
            protocolPresenter = new ProtocolPresenter(this, this);
            // Called directly with null, so the protocol step is marked done at once. uniteDispose
            // later builds protocolBean locally through initProtocolBean.
            getProtocol(null);
        }
        // initView runs in both branches, so the video is started even when the language jump is
        // pending.
        initView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(String networkEvent) {
        // Only the "login_success" event is handled. A new ProtocolPresenter asks whether that
        // user has signed the latest protocol, and the answer arrives in isSignedLatestProtocol.
        if (networkEvent.equals("login_success")) {
            protocolPresenter = new ProtocolPresenter(this, this);
            protocolPresenter.isSignedLatestProtocol(HwAccountManager.getInstance().getUserId());
        }
    }
    
    public void initView() {
        setContentView(R.layout.splash_logo);
        surfaceView = findViewById(R.id.video_view);
        // Two raw resources are referenced by numeric id, and isScreen1080x1920 picks which one
        // plays.
        String video = "android.resource://" + getPackageName() + "/2131755011";
        if (isScreen1080x1920()) {
            video = "android.resource://" + getPackageName() + "/2131755010";
        }
        play(video);
    }
    
    public void play(String path) {
        mediaPlayer = new MediaPlayer();//初始化
        mediaPlayer.reset();
        // API 21 and above set the music stream through AudioAttributes; older versions use
        // setAudioStreamType.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setAudioAttributes(attrBuilder.build());
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            mediaPlayer.setDataSource(this, Uri.parse(path));
            // The surface callback attaches the player's display once the surface is created.
            surfaceView.getHolder().addCallback(myCallback);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    LogUtil.e(TAG, "onPrepared");
                    // Playback starts as soon as preparation ends, and isMediaPlayer lets onStart
                    // resume it after a pause.
                    mediaPlayer.start();
                    isMediaPlayer = true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    LogUtil.e("play:", "onCompletion");
                    //视频播放完成回调
                    animEnd = true;
                    // The video's end is the last of the three conditions that uniteDispose may be
                    // waiting for.
                    uniteDispose();
                }
            });
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9898 is handled. OK moves on to the advert screen; canceled exits the
        // app and flags onDestroy to end the process. Other result codes do nothing.
        if (requestCode == 9898) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.e(TAG, "协议 result ok");
                startAdviceActivity();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LogUtil.e(TAG, "协议 result canceled");
                ActivityUtil.getInstance().exitSystem();
                isEixt = true;
            }
        }
    }
    
    @Override
    public void updateSignStatus(boolean isSigned) {
    }
    
    @Override
    public void loadSplashComplete(File bitmapAdvice, BannerResponseBean bean) {
        // Takes the first banner, so the response must hold at least one.
        this.splashBean = bean.getBanners().get(0);
        this.bitmapAdvice = bitmapAdvice;
        isSplash = true;
        uniteDispose();
    }
    
    @Override
    public void loadFail() {
        isSplash = true;
        uniteDispose();
    }
    
    @Override
    public void getProtocol(ProtocolResponseBean bean) {
        // 拿隐私协议的地址
        this.protocolBean = bean;
        isAdvice = true;
        uniteDispose();
    }
    
    @Override
    public void getProtocolContent(int pactId, String protocolContent) {
    
    }
    
    // 判断 是否已经同意最新协议 是否需要弹屏
    @Override
    public void isSignedLatestProtocol(boolean isAgree) {
        if (!isAgree) {
            // When the latest protocol is not agreed, the PrivacyUtil stream is subscribed before
            // check() is called. Each emitted bean with shouldShow set opens the agreement screen
            // for a result.
            diaposable = PrivacyUtil.getInstance(getApplicationContext()).getCheckProtocol().subscribe(new Consumer<ProtocolResponseBean>() {
                @Override
                public void accept(ProtocolResponseBean protocolResponseBean) throws Exception {
                    if (protocolResponseBean.shouldShow) {
                        LogUtil.e(TAG, "开始弹窗");
                        PrivacyUtil.getInstance(getApplicationContext()).startActForResult(
                                SplashActivity.this, protocolResponseBean.getPactId(),
                                protocolResponseBean.getPrivacyUrl(),
                                protocolResponseBean.getPactUrl(),
                                protocolResponseBean.getPactDesc());
                    }
                }
            });
            PrivacyUtil.getInstance(getApplicationContext()).check();// 判断协议是否需要弹屏
        }
    }
    
    /**
     * The language jump takes priority over everything else. Otherwise nothing happens until the
     * advert, protocol and video steps are all done. For example, with no agreement yet, loadFail
     * and getProtocol(null) both pass through here during onCreate without effect. The video's
     * completion then runs initProtocolBean and shouldShowPrivacy.
     */
    private void uniteDispose() {
        if (isJumpToSelectCountry) {
            LanguageUtil.jumpToSelectLanguageFromSplash(this);
            finish();
            return;
        }
        // 广告、协议加载完成且闪屏动画结束
        if (isAdvice && isSplash && animEnd) {
            if (protocolBean == null) {
                initProtocolBean();
            } else {
                checkNeedAgreed();
            }
            shouldShowPrivacy();
        }
    }
    
    /**
     * Decides shouldShow for a protocol from the server, and a null pactId never shows. When
     * needAgreed is true, network permission is turned off if no version was ever agreed, and the
     * screen is shown. Otherwise a pactId above 1 turns network permission on: "3" enables it,
     * while "1" leaves it unchanged. The pactId must parse as an integer here.
     */
    private void checkNeedAgreed() {
        String pactId = protocolBean.getPactId();
        if (pactId == null) {
            protocolBean.shouldShow = false;
            return;
        }
        boolean needAgreed = PrivacyUtil.needAgreed(pactId);
        if (needAgreed) {
            if (!PrivacyUtil.hadAreedVersion()) {
                NetworkSettingUtil.setNetworkPermission(this, false);
            }
            protocolBean.shouldShow = true;
        } else {
            if (Integer.parseInt(pactId) > 1) {
                NetworkSettingUtil.setNetworkPermission(this, true);
            }
            protocolBean.shouldShow = false;
        }
    }
    
    /**
     * Builds the bundled agreement only when neither isAgreed nor hadAreedVersion holds. Otherwise
     * it builds a bean from false and 0, and shouldShowPrivacy reads that bean's shouldShow field.
     */
    private void initProtocolBean() {
        // 写死的协议 && 没有同意过
        if (!PrivacyUtil.isAgreed() && !PrivacyUtil.hadAreedVersion()) {
            // The URL list must hold at least two entries. They are passed as index 1 then index
            // 0, with the pactId taken from string resources.
            ArrayList<String> urls = PrivacyUtil.getPrivateUrl(this);
            // 写死的隐私协议
            protocolBean = new ProtocolResponseBean(urls.get(1), urls.get(0), getString(R.string.pactId));
            // 需要同意 隐私
            protocolBean.shouldShow = true;
            
            protocolBean.status = 2;
        } else {
            // 不需要同意 隐私
            protocolBean = new ProtocolResponseBean(false, 0);
        }
    }
    
    private void startMainActivity() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }
    
    // 处理广告
    private void startAdviceActivity() {
        // AdviceActivity always opens; the advert extras are added only when an image file was
        // loaded.
        Intent intent = new Intent(this, AdviceActivity.class);
        if (bitmapAdvice != null) {// 广告图片不为空，则跳转广告页
            try {
                intent.putExtra("bitmap", bitmapAdvice.getCanonicalPath());
            } catch (IOException e) {
                // If the path can't be resolved, the error is logged and AdviceActivity still
                // opens, with skipTime and splashBean but no bitmap path.
                LogUtil.e(TAG, e.getMessage());
            }
            // A skip time of 0 becomes 3, and any other value is passed as parsed: "0" gives 3,
            // "5" gives 5. The value must be numeric.
            intent.putExtra("skipTime", Integer.parseInt(splashBean.getSkipTime()) == 0 ? 3 : Integer.parseInt(splashBean.getSkipTime()));
            intent.putExtra("splashBean", splashBean);
        }
        startActivity(intent);
        finish();
    }
    
    /**
     * 屏幕高度  == 1920
     * 1080
     *
     * @return true 选择 1080 视频 false 用 720
     */
    private boolean isScreen1080x1920() {
        // 高度和宽度
        float h = SystemUtil.getScreenHeight(this);
        float w = SystemUtil.getScreenWidth(this);
        // 视频ratio
        float video = 16f / 9f;
        // 设备ratio
        float deviceRatio = (h / w) * 1f;
        // Picks whichever of 16:9 and 2:1 is closer to the screen's height-to-width ratio.
        // 1920x1080 gives 1.778, a distance of 0 against 0.222, so the result is true. 2340x1080
        // gives 2.167, a distance of 0.389 against 0.167, so the result is false. The switch-over
        // point is about 1.889.
        if (Math.abs(deviceRatio - video) < Math.abs(deviceRatio - 2)) {
            return true;
        }
        return false;
    }
    
    private void shouldShowPrivacy() {
        // Does nothing without a bean. Otherwise it either opens the agreement screen for a result
        // or starts the advert screen. The bean is cleared afterwards, so a later uniteDispose
        // would rebuild it.
        if (protocolBean == null) return;
        if (protocolBean.shouldShow) {
            LogUtil.e(TAG, "需要弹窗");
            PrivacyUtil.getInstance().startActForResult(
                    this, protocolBean.getPactId(),
                    protocolBean.getPrivacyUrl(),
                    protocolBean.getPactUrl(),
                    protocolBean.getPactDesc());
        } else {
            LogUtil.e(TAG, "不需要弹窗");
            startAdviceActivity();
        }
        protocolBean = null;
    }
    
    class MyCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Attaches the video output to the new surface; the other callbacks need no work.
            mediaPlayer.setDisplay(holder);
        }
        
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
        }
        
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only a video that was started, is not playing and has not finished, so a
        // completed video is not replayed.
        if (isMediaPlayer && !mediaPlayer.isPlaying() && !animEnd) {
            mediaPlayer.start();
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Pauses when the screen leaves the foreground; onStart resumes it.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
    
    @Override
    protected void onDestroy() {
        // The surface callback is removed before the player is released, because surfaceCreated
        // uses mediaPlayer.
        if (null != surfaceView) {
            surfaceView.getHolder().removeCallback(myCallback);
            surfaceView.getHolder().addCallback(null);
            myCallback = null;
            surfaceView = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Disposes the protocol check subscription if isSignedLatestProtocol created one.
        if (diaposable != null && !diaposable.isDisposed()) {
            diaposable.dispose();
            diaposable = null;
        }
        // The process is ended only after the player, the bar and the subscription are released.
        if (isEixt) System.exit(0);
    }


    @Override
    public void onBackPressed() {
        // Back exits the app instead of only closing the splash, and flags onDestroy to end the
        // process.
        ActivityUtil.getInstance().exitSystem();
        isEixt = true;
        super.onBackPressed();
    }
}
