/*
 * Shows the countries from CountryUtil as a single-choice list and, when the user taps next,
 * applies the chosen country's language, rebuilds the HTTP and image-domain setup, then starts the
 * privacy-protocol check and the splash request. The protocol result, or a fallback built when the
 * check fails, decides whether the privacy agreement screen opens for result (request code 9898)
 * or the flow goes straight on. The next screen is the advice screen or the main screen, chosen by
 * the GOTOADVICE intent extra. Splash data is only stored when it arrives and is read when the
 * advice screen is launched. A back press flags the activity so that its destruction ends the
 * process.
 */
package com.huawei.honorclub.modulebase.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.adapter.SelectCountryAdapter;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.Contract.SplashContract;
import com.huawei.honorclub.modulebase.base.presenter.SplashPresenter;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.bean.BannerResponseBean;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.ActivityUtil;
import com.huawei.honorclub.modulebase.util.CountryUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.UiEventUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@ModelPanel(needLogin = false)
@Route(path = "/language/selectLanguageActivity")
public class SelectLanguageActivity extends BaseActivity implements SplashContract.View {
    private static final String TAG = "SelectLanguageActivity";
    RecyclerView recyclerView;
    CountryBean countryBean;
    SelectCountryAdapter selectCountryAdapter;
    ArrayList<CountryBean> data;
    /**
     * Read once from the GOTOADVICE extra in initData; picks the advice screen over the main
     * screen at each exit point.
     */
    private boolean goToAdvice;
    /**
     * Kept so the protocol subscription can be disposed as soon as its first result or error has
     * been handled.
     */
    private Disposable disposable;
    /**
     * Set by the protocol callbacks and cleared by shouldShowPrivacy, so each response is acted on
     * once.
     */
    private ProtocolResponseBean protocolBean;
    private LinearLayout ll_bg, ll_next;
    private Banner splashBean;
    private File bitmapAdvice;
    public static final String  INTENT_EXTRA_GOTOADVICE="GOTOADVICE";

    /**
     * Set only by onBackPressed; makes onDestroy kill the process instead of just closing this
     * screen.
     */
    private boolean isEixt=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        findViewById();
        initData();
        setOnItemListener();
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Other ways of finishing, such as navigating on, leave the flag false, so the process
        // keeps running.
        if(isEixt){
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtil.getInstance().exitSystem();
        // Set before super.onBackPressed finishes the activity, so the later onDestroy sees it.
        isEixt=true;
        super.onBackPressed();
    }

    /**
     * Does nothing until a protocol result exists. The dialog is needed only when the server flags
     * it and PrivacyUtil still reports the pact id as not agreed; otherwise it moves on at once.
     */
    private void shouldShowPrivacy() {
        if (protocolBean == null) {
            return;
        }
        // 根据协议接口的返回值判断是否弹窗
        if (protocolBean.shouldShow && PrivacyUtil.needAgreed(protocolBean.getPactId())) {
            // The agreement screen reports back through onActivityResult, which continues the same
            // advice-or-main choice.
            PrivacyUtil.getInstance().startActForResult(this, protocolBean.getPactId(), protocolBean.getPrivacyUrl(), protocolBean.getPactUrl(), protocolBean.getPactDesc());
        } else {
            if(goToAdvice){
                startAdviceActivity();
            }else{
                startMainActivity();

            }
        }
        // Clearing the result makes a second call a no-op until a new response arrives.
        protocolBean = null;
    }

    /**
     * This screen is finished before routing, so back from the main screen does not return here.
     * Both navigation callbacks are empty.
     */
    private void startMainActivity() {
        finish();
        ARouter.getInstance().build("/app/MainActivity")
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onLost(Postcard postcard) {
                    }
                });
    }


    /**
     * Extras are attached only when a splash image file was received; otherwise the advice route
     * opens with none.
     */
    private void startAdviceActivity() {
        finish();
        Postcard build = ARouter.getInstance().build("/app/AdviceActivity");
        if (bitmapAdvice != null) {
            try {
                // A skip time of "0" becomes 3, while "5" stays 5. If getCanonicalPath throws,
                // none of the three extras are added, because it is the first call in the chain.
                build.withString("bitmap", bitmapAdvice.getCanonicalPath()).withInt("skipTime", Integer.parseInt(splashBean.getSkipTime()) == 0 ? 3 : Integer.parseInt(splashBean.getSkipTime())).withSerializable("splashBean", splashBean);
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        build.navigation();
    }

    /**
     * Only a RESULT_OK from request 9898 moves on; a cancelled agreement leaves the user on this
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9898: 隐私协议页面的请求码
        if (requestCode == 9898 && resultCode == RESULT_OK) {
            if(goToAdvice){
                startAdviceActivity();
            }else {
                startMainActivity();

            }
        }
    }


    /**
     * The same list instance backs the adapter and the click handlers, so selection flags set on
     * its CountryBean items are what the adapter draws.
     */
    private void initData() {
        data = CountryUtil.getCountries(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        selectCountryAdapter = new SelectCountryAdapter(this, R.layout.item_select_country, data);
        selectCountryAdapter.bindToRecyclerView(recyclerView);

        goToAdvice=getIntent().getBooleanExtra(INTENT_EXTRA_GOTOADVICE,false);

    }

    /**
     * The status bar height is added to the top padding because ImmersionBar lets the layout
     * extend under the status bar.
     */
    private void findViewById() {
        ll_bg = findViewById(R.id.ll_bg);
        ll_next = findViewById(R.id.ll_activity_selectCountry_next);
        recyclerView = findViewById(R.id.recyclerview_select_language);
        ll_bg.setPadding(ll_bg.getPaddingLeft(), ll_bg.getPaddingTop()
                + ImmersionBar.getStatusBarHeight(this), ll_bg.getPaddingRight(),
                ll_bg.getPaddingBottom());
    }

    private void setOnItemListener() {
        selectCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one row selected. Tapping position 2 in a four-item list leaves
                // the flags as false, false, true, false.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(position).setSelected(true);
                    } else {
                        data.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops taps that come too soon after the previous one, so a double tap does not
                // start the flow twice.
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }


                // isSelectedCountry also stores the selected item in countryBean; with nothing
                // selected the tap is ignored.
                if (isSelectedCountry()) {
                    if (countryBean == null) {
                        return;
                    }


                    //改变应用语言设置
                    LanguageUtil.setPhoneLanuage(SelectLanguageActivity.this, countryBean.getCountry());
                    //刷新网络请求配置
                    HttpManager.newInstance(SelectLanguageActivity.this);
                    //更新图片域名
                    LoadImageTools.newPicDomain(SelectLanguageActivity.this);

                    // Both requests start on each accepted tap; the splash result must arrive
                    // before the protocol step reaches startAdviceActivity to be included.
                    getProtocol();
                    getAdvice();
                }


            }
        });
    }

    private void getAdvice() {
        SplashPresenter splashPresenter = new SplashPresenter(this, this);
        splashPresenter.getSplash();
    }

    private void getProtocol() {
        // Initialises the singleton with the application context before the no-argument
        // getInstance is used.
        PrivacyUtil.getInstance(getApplicationContext());
        PrivacyUtil.getInstance().getCheckProtocol()
                .timeout(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProtocolResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ProtocolResponseBean protocolResponseBean) {
                        // Handled on the main thread because of observeOn, which the navigation in
                        // shouldShowPrivacy needs.
                        protocolBean = protocolResponseBean;
                        shouldShowPrivacy();

                        //取消请求
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout after 3 seconds also lands here. Without a recorded agreement,
                        // a local protocol is built from the bundled URLs and the pactId string
                        // and forced to show; with one, a non-showing protocol lets the flow
                        // continue.
                        if (!PrivacyUtil.isAgreed()) {
                            //未同意则弹协议
                            ArrayList<String> privateUrl = PrivacyUtil.getPrivateUrl(SelectLanguageActivity.this);
                            protocolBean = new ProtocolResponseBean(privateUrl.get(1), privateUrl.get(0), getString(R.string.pactId));
                            protocolBean.shouldShow = true;
                            protocolBean.status = 2;
                        } else {
                            protocolBean = new ProtocolResponseBean(false, 0);
                        }

                        shouldShowPrivacy();
                        //取消请求
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        PrivacyUtil.getInstance().check();
    }

    private boolean isSelectedCountry() {
        for (CountryBean countryBean : data) {
            if (countryBean.isSelected()) {
                this.countryBean = countryBean;
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first banner is kept, so the response must hold at least one banner; get(0) on an
     * empty list throws.
     */
    @Override
    public void loadSplashComplete(File bitmap, BannerResponseBean resultBean) {
        splashBean = resultBean.getBanners().get(0);
        bitmapAdvice = bitmap;
    }

    /**
     * Leaves the splash fields unset, so the advice screen opens without image or skip-time
     * extras.
     */
    @Override
    public void loadFail() {

    }

}
