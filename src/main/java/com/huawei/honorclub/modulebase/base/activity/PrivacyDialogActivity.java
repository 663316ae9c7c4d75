/*
 * Shows the privacy and agreement links from the intent, falling back to PrivacyUtil's bundled
 * links and the resource pact id, plus an optional update note. The agree button stores consent
 * and the numeric version through PrivacyUtil and turns network permission on. With no user id it
 * finishes at once; otherwise it shows a loading dialog and waits for ProtocolPresenter to call
 * updateSignStatus. The cancel button and the back key both go through cancel().
 */
package com.huawei.honorclub.modulebase.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.Contract.ProtocolContract;
import com.huawei.honorclub.modulebase.base.presenter.ProtocolPresenter;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.TextviewUtil;
import com.huawei.honorclub.modulebase.util.UiEventUtil;

import java.util.ArrayList;

/**
 * 隐私协议确认弹窗，由 PrivacyUtil 以请求码 9898 打开。
 * 同意：本地记录同意与协议版本，已登录时再上报签署，返回 RESULT_OK；取消或返回键：RESULT_CANCELED。
 */
@ModelPanel(needLogin = false)
public class PrivacyDialogActivity extends BaseActivity implements ProtocolContract.View, View.OnClickListener {

    private static final String KEY_PRIVACY_URL = "privacyUrl";
    private static final String KEY_PACT_URL = "pactUrl";
    private static final String KEY_PACT_ID = "pactId";
    private static final String KEY_PACT_DESC = "pactDesc";

    private String privacyUrl;
    private String pactUrl;
    private String pactId;

    private ProtocolPresenter presenter;

    /**
     * Any argument may be null or empty; onCreate then substitutes the bundled links or the
     * resource pact id, or hides the note.
     */
    public static Intent getIntent(Context context, String privacyUrl, String pactUrl, String pactId, String pactDesc) {
        Intent intent = new Intent(context, PrivacyDialogActivity.class);
        intent.putExtra(KEY_PRIVACY_URL, privacyUrl);
        intent.putExtra(KEY_PACT_URL, pactUrl);
        intent.putExtra(KEY_PACT_ID, pactId);
        intent.putExtra(KEY_PACT_DESC, pactDesc);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_dialog);
        // 必须点按钮作出选择
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        privacyUrl = intent.getStringExtra(KEY_PRIVACY_URL);
        pactUrl = intent.getStringExtra(KEY_PACT_URL);
        pactId = intent.getStringExtra(KEY_PACT_ID);
        String pactDesc = intent.getStringExtra(KEY_PACT_DESC);

        // Started without urls (PrivacyUtil.startAct()), the bundled ones are shown.
        if (TextUtils.isEmpty(privacyUrl) || TextUtils.isEmpty(pactUrl)) {
            // Index 0 is used as the privacy link and index 1 as the agreement link; only an empty
            // one is replaced, so a caller may pass either link alone.
            ArrayList<String> urls = PrivacyUtil.getPrivateUrl(this);
            privacyUrl = TextUtils.isEmpty(privacyUrl) ? urls.get(0) : privacyUrl;
            pactUrl = TextUtils.isEmpty(pactUrl) ? urls.get(1) : pactUrl;
        }
        if (TextUtils.isEmpty(pactId)) {
            pactId = getString(R.string.pactId);
        }

        TextView textViewContent = findViewById(R.id.textView_privacy_content);
        TextView textViewDesc = findViewById(R.id.textView_privacy_desc);
        findViewById(R.id.button_privacy_cancel).setOnClickListener(this);
        findViewById(R.id.button_privacy_agree).setOnClickListener(this);

        // 协议链接在 WebActivity 中打开
        TextviewUtil.UrlClickListener onclick = new TextviewUtil.UrlClickListener() {
            @Override
            public void onClick(String url) {
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                WebActivity.startWeb(PrivacyDialogActivity.this, url);
            }
        };
        textViewContent.setText(TextviewUtil.makeTextLinkWithListener(
                getString(R.string.privacy_dialog_content, privacyUrl, pactUrl), onclick,
                getResources().getColor(R.color.privacy_link_color), false));
        // Without a LinkMovementMethod the text view does not pass taps to the clickable spans.
        textViewContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 服务器下发的协议更新说明
        if (TextUtils.isEmpty(pactDesc)) {
            textViewDesc.setVisibility(View.GONE);
        } else {
            textViewDesc.setVisibility(View.VISIBLE);
            textViewDesc.setText(pactDesc);
        }

        // Created last; it is used only after the user agrees and a user id is present.
        presenter = new ProtocolPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_privacy_agree) {
            // Only agree is guarded by isClickTimeAllow; cancel always acts.
            if (!UiEventUtil.isClickTimeAllow()) {
                return;
            }
            agree();
        } else if (id == R.id.button_privacy_cancel) {
            cancel();
        }
    }

    private void agree() {
        PrivacyUtil.storeAgreed();
        // PrivacyUtil compares versions as integers, so only a numeric id is kept as the version.
        if (!TextUtils.isEmpty(pactId) && TextUtils.isDigitsOnly(pactId)) {
            // isDigitsOnly is true for an empty string, hence the empty check: "12" is stored,
            // while "v2" or an empty id stores no version.
            PrivacyUtil.storeAgreedVersion(pactId);
        }
        // 同意协议后允许联网
        NetworkSettingUtil.setNetworkPermission(this, true);

        // With no user id there is nothing to report the signature for, so the result is returned
        // at once.
        String userId = HwAccountManager.getInstance(getApplicationContext()).getUserId();
        if (TextUtils.isEmpty(userId)) {
            setResult(RESULT_OK);
            finish();
        } else {
            // The request is bound to this activity's lifecycle, so the screen stays until it
            // answers (updateSignStatus).
            showLoadingDialog();
            presenter.updateSignStatus(userId, pactId, true);
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key takes the same path as the cancel button and sets
        // RESULT_CANCELED itself.
        cancel();
    }

    @Override
    public void updateSignStatus(boolean success) {
        // Agreement is already stored locally; a failed upload is asked again at the next login check.
        dismissLoadingDialog();
        // The success flag is not read; both outcomes close with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The remaining ProtocolContract.View callbacks stay empty, as this screen only calls
     * updateSignStatus on the presenter.
     */
    @Override
    public void getProtocol(ProtocolResponseBean response) {
    }

    @Override
    public void getProtocolContent(int type, String content) {
    }

    @Override
    public void isSignedLatestProtocol(boolean signLatestProtocol) {
    }
}
