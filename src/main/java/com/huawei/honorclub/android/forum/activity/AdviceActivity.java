/*
 * Shows a downloaded ad image with a skip label that counts down once a second, then opens the
 * main screen. Every exit goes through startMainActivity: countdown expiry, the skip label, or a
 * tap on the image. A tap also passes the Banner along. The isJumped flag makes the first caller
 * win, and the removal of countDown stops further ticks. If the image path is missing or the file
 * is gone, onCreate jumps at once without building any views.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.io.File;
import java.io.Serializable;

/**
 * 闪屏后的广告页：显示 SplashActivity / SelectLanguageActivity 下载好的广告图，倒计时结束或点跳过进入首页；
 * 点广告图时把广告 Banner 交给 MainActivity（"AppJumpBean"），由它经 AppJump 跳转。没有广告图时直接进入首页。
 */
@Route(path = "/app/AdviceActivity")
@ModelPanel(needLogin = false)
public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fallback countdown length in seconds, used when the "skipTime" extra is absent or not
     * positive.
     */
    private static final int DEFAULT_SKIP_TIME = 3;

    private ImageView imageViewAdvice;
    private TextView textViewSkip;

    private Banner splashBean;
    /**
     * Seconds still shown on the skip label; each countDown tick lowers it by one.
     */
    private int remainTime;
    // 只跳转一次首页
    private boolean isJumped = false;

    /**
     * Built while the activity is constructed on the UI thread, so posted ticks run there and can
     * update the label.
     */
    private Handler handler = new Handler();

    /**
     * With remainTime 3, the label shows 3, then 2 after one second, then 1 after two seconds; at
     * three seconds it reaches 0 and the main screen opens.
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            remainTime--;
            if (remainTime <= 0) {
                startMainActivity(null);
            } else {
                showSkipText();
                // Reposts itself; the chain ends only when the count hits zero or
                // startMainActivity removes it.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bitmapPath = getIntent().getStringExtra("bitmap");
        // 没有广告图，直接进首页
        if (TextUtils.isEmpty(bitmapPath) || !new File(bitmapPath).exists()) {
            startMainActivity(null);
            return;
        }
        // Bars are hidden only on the ad path; onDestroy uses imageViewAdvice to tell whether this
        // line ran.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        setContentView(R.layout.activity_advice);
        imageViewAdvice = findViewById(R.id.imageView_advice);
        textViewSkip = findViewById(R.id.textView_advice_skip);
        imageViewAdvice.setOnClickListener(this);
        textViewSkip.setOnClickListener(this);

        // A missing or non-Banner extra leaves splashBean null, so taps on the image are ignored.
        Serializable bean = getIntent().getSerializableExtra("splashBean");
        if (bean instanceof Banner) {
            splashBean = (Banner) bean;
        }
        remainTime = getIntent().getIntExtra("skipTime", DEFAULT_SKIP_TIME);
        // For example, a skipTime of 0 or -2 becomes 3.
        if (remainTime <= 0) {
            remainTime = DEFAULT_SKIP_TIME;
        }
        LoadImageTools.loadImageFile(bitmapPath, imageViewAdvice, this);
        showSkipText();
        // The first tick comes after a full second, so the starting value stays on screen for one
        // whole second.
        handler.postDelayed(countDown, 1000);
    }

    private void showSkipText() {
        textViewSkip.setText(getString(R.string.advice_skip, remainTime));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_advice:
                // A banner without a link type has nowhere to go; the tap is ignored.
                if (splashBean != null && !TextUtils.isEmpty(splashBean.getUrlType())) {
                    startMainActivity(splashBean);
                }
                break;
            case R.id.textView_advice_skip:
                startMainActivity(null);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the main screen the same way SelectLanguageActivity does; a banner goes along as
     * "AppJumpBean", which MainActivity hands to AppJump.
     */
    private void startMainActivity(Banner banner) {
        // The countdown, the skip label and an image tap can all arrive here, for example a tap
        // just as the count reaches zero; only the first caller goes on.
        if (isJumped) {
            return;
        }
        isJumped = true;
        // Removes any pending tick so it cannot fire again after this activity finishes.
        handler.removeCallbacks(countDown);
        Postcard postcard = ARouter.getInstance().build("/app/MainActivity");
        if (banner != null) {
            postcard.withSerializable("AppJumpBean", banner);
        }
        // Both callbacks are empty, and the activity finishes afterwards whether or not the route
        // was found.
        postcard.navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onLost(Postcard postcard) {
            }
        });
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving without a jump, such as pressing back, so no tick runs on a destroyed
        // activity.
        handler.removeCallbacks(countDown);
        super.onDestroy();
        // imageViewAdvice is set only when onCreate passed the no-image return, which is also the
        // only path that initialised ImmersionBar.
        if (imageViewAdvice != null) {
            ImmersionBar.with(this).destroy();
        }
    }
}
