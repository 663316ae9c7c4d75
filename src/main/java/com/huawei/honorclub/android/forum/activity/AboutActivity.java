package com.huawei.honorclub.android.forum.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.Contract.ProtocolContract;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.base.activity.WebActivity;
import com.huawei.honorclub.modulebase.base.presenter.ProtocolPresenter;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.util.TextviewUtil;

import java.util.ArrayList;

@ModelPanel(needLogin = false)
public class AboutActivity extends BaseActivity implements ProtocolContract.View {

    private TextView textViewProtocol;
    private TextView textViewVersion;
    private TextView tv_message;

    private ProtocolPresenter presenter;
    private String mTermsContent;
    private String mTrivacyContent;


    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        textViewProtocol = findViewById(R.id.textView_about_protocal);
        textViewVersion = findViewById(R.id.textView_about_version);
        tv_message = findViewById(R.id.tv_message);
        // The format string receives the fixed years "2014" and "2020" as its two arguments.
        tv_message.setText(String.format(getString(R.string.copyright_2014_2018_huawei_technology_co_ltd_new), "2014", "2020"));
        textViewVersion.setText(SystemUtil.getAppVersion(this));
        // The activity is both the context and the ProtocolContract.View, so the presenter's
        // results come back through the callback methods below.
        presenter = new ProtocolPresenter(this, this);
        // Without LinkMovementMethod, clickable spans set on this view later would show but not
        // respond to taps.
        textViewProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        initView();
    }

    public void initView() {
        // Copies mEuropeCountryArray into the mEuropeCountries list so the language tag can be
        // checked with contains.
        int i = 0;
        while (true) {
            if (i >= mEuropeCountryArray.length) {
                break;
            }
            mEuropeCountries.add(mEuropeCountryArray[i]);
            i ++;
        }
        // The tag must match an entry exactly, for example "fr-FR" takes the European branch while
        // "fr-CA" does not.
        String lang = LanguageUtil.getPhoneLanguage(this);
        if (mEuropeCountries.contains(lang)) {
            getEuropeCountryProtocol();
        } else {
            // 1: terms document, 2: privacy document
            presenter.getProtocolContent(1);
            presenter.getProtocolContent(2);
            // The listener reads the content fields when a link is tapped, so it opens whatever
            // the presenter has stored by then.
            TextviewUtil.UrlClickListener onclick = new TextviewUtil.UrlClickListener() {
                @Override
                public void onClick(String item) {
                    switch (item) {
                        case "1":
                            WebActivity.startWebHtml(AboutActivity.this, mTrivacyContent);
                            break;
                        case "2":
                            WebActivity.startWebHtml(AboutActivity.this, mTermsContent);
                            break;
                    }
                }
            };

            // The two placeholders are filled with "1" and "2", the same strings the listener's
            // switch compares against.
            SpannableStringBuilder sp = TextviewUtil.makeTextLinkWithListener(String.format(getString(R.string.about_protocol_new),
                    "1", "2"), onclick, getResources().getColor(R.color.textColorMainBlue), true);
            textViewProtocol.setText(sp);
        }
    }

    @Override
    public void getProtocol(ProtocolResponseBean responseBean) {

    }

    @Override
    public void getProtocolContent(int type, String content) {
        // Type 1 stores the terms content and type 2 the privacy content; any other type is
        // ignored.
        switch (type) {
            case 1:
                mTermsContent = content;
                break;
            case 2:
                mTrivacyContent = content;
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSignStatus(boolean result) {
    }

    @Override
    public void isSignedLatestProtocol(boolean isSigned) {

    }

    private void getEuropeCountryProtocol() {
        TextviewUtil.UrlClickListener onclick = new TextviewUtil.UrlClickListener() {
            @Override
            public void onClick(String item) {
                // The clicked item is passed as both arguments of startWeb.
                WebActivity.startWeb(AboutActivity.this, item, item);
            }
        };
        String url = getString(R.string.about_protocol_new);
        // The first two entries of this list fill the link placeholders, so it needs at least two
        // entries or get throws IndexOutOfBoundsException.
        ArrayList arr = PrivacyUtil.getPrivateUrl(this);
        SpannableStringBuilder sp = TextviewUtil.makeTextLinkWithListener(String.format(url, arr.get(0), arr.get(1)), onclick,
                getResources().getColor(R.color.textColorMainBlue), true);
        textViewProtocol.setText(sp);
    }

    /**
     * Language tags in language-region form, compared against the phone language in initView.
     */
    String[] mEuropeCountryArray = new String[]{"en-GB", "fr-FR", "de-DE", "it-IT", "es-ES"};
    ArrayList mEuropeCountries = new ArrayList();
    private String privateUrl;
    private String protocalUrl;
}
