/*
 * Sends the user from a jump bean, a banner or a web link to an in-app screen, the browser or
 * another app. Both jumpTo overloads branch on the URL type. Type 1 opens the link with
 * ACTION_VIEW, type 2 maps an app-type letter to an activity intent, and type 3 starts a generic
 * intent on the link. jumpToDetailFromUrl classifies a link with IsUrl and checks its site against
 * the phone's country. It then shows switchLanguage's prompt, fetches the topic through
 * openByTopicType, or fills an AppJumpBean and calls jumpTo, falling back to defaultBrowser. Every
 * path that reaches jumpTo casts the Context to BaseActivity, so callers must pass a BaseActivity.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.response_bean.NewBannerBean;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.AllPartActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MyApplicationActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.AppJumpBean;
import com.huawei.honorclub.modulebase.bean.Banner;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.IsUrl;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @describe: app跳转工具类
 *
 */
public class AppJump {

    /**
     * app跳转
     *
     * @param activity
     * @param bean     跳转参数
     */
    public static void jumpTo(BaseActivity activity, AppJumpBean bean) {
        int type = bean.getUrlType();
        // Types other than 1, 2 and 3 do nothing.
        switch (type) {
            case 1:
                Uri uri;
                String url = bean.getLike();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(i);
                break;
            case 2:
                Intent intent = null;
                String appType = bean.getAppType();
                // Letter B and unknown letters leave intent null, so no screen is started.
                switch (appType) {
                    case "A":
                        intent = new Intent(activity, PartDetailActivity.class);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("forumName", bean.getForumName());
                        break;
                    case "B":
                        break;
                    case "C":
                        intent = new Intent(activity, AllPartActivity.class);
                        // C and D open the same all-forums screen; C also sets the EMUI flag to
                        // true.
                        intent.putExtra("EMUI", true);
                        break;
                    case "D":
                        intent = new Intent(activity, AllPartActivity.class);
                        break;
                    case "E":
                        intent = new Intent(activity, AllPartActivity.class);
                        // For E, the link field is passed on as the column id.
                        intent.putExtra("columnId",bean.getLike());
                        break;
                    case "F":
                        String id = bean.getValuesId();
                        // An empty or null valuesId is sent as an empty forum id, so the extra is
                        // never null.
                        if (TextUtils.isEmpty(bean.getValuesId())) {
                            id = "";
                        }
                        intent = new Intent(activity, PartDetailActivity.class);
                        intent.putExtra("forumId", id);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("forumName", bean.getForumName());
                        break;
                    case "G":
                        String postId = "";
                        if (!TextUtils.isEmpty(bean.getValuesId())) {
                            postId = bean.getValuesId();
                        }
                        if (!TextUtils.isEmpty(bean.getForumName())) {
                            // Only a forum name of exactly G-1 leads to the activity detail screen
                            // with kind 2; any other name, or none, opens the post detail screen.
                            if (bean.getForumName().equals("G-1")) {
                                intent = ActivityDetailActivity.getIntent(activity, postId, "2");
                            } else {
                                intent = PostDetailActivity.getIntent(activity, postId);
                            }
                        } else {
                            intent = PostDetailActivity.getIntent(activity, postId);
                        }
                        break;
                    case "H":
                        intent = new Intent(activity, MainActivity.class);
                        break;
                    case "I":
                        intent = new Intent(activity, UserInfoNewActivity.class);
                        intent.putExtra("userId", bean.getValuesId());
                        break;
                    case "J":
                        /*我的竞赛*/
                        if (bean instanceof NewBannerBean) {
                            NewBannerBean mNewBannerBean = (NewBannerBean) bean;
                            if (!TextUtils.isEmpty(mNewBannerBean.getValuesId())) {
                                String activityId = mNewBannerBean.getValuesId();
                                intent = new Intent(activity, MyApplicationActivity.class);
                                intent.putExtra("activityId", activityId);
                                intent.putExtra("forumId", mNewBannerBean.getForumId());
                            }
                        }
                        break;
                }
                if (intent != null) {
                    activity.startActivity(intent);
                }
                break;
            case 3:
                // The intent carries data but no action, and if no app can handle it the failure
                // is logged and otherwise swallowed.
                Intent intent1 = new Intent();
                intent1.setData(Uri.parse(bean.getLike()));
                try {
                    activity.startActivity(intent1);
                } catch (Exception e) {
                    LogUtil.e("error", "url is disable, no app to start");
                }
                break;
        }
    }

    /**
     * app跳转
     *
     * @param activity
     * @param bean     跳转参数
     */
    public static void jumpTo(BaseActivity activity, Banner bean) {
        // urlType is a String here, and a value that is not numeric throws NumberFormatException
        // before any jump.
        int type = Integer.parseInt(bean.getUrlType());
        switch (type) {
            case 1:
                Uri uri;
                String url = bean.getBannerLink();
                // The tracking query is added only to links that start with one of the two
                // official base URLs, and only if it is not already present.
                if (url.startsWith(ServerLoadUtils.loadUrl("OFFICIAL_URL")) || url.startsWith(ServerLoadUtils.loadUrl("OFFICIAL_URL_RU"))) {
                    if (!url.contains("?utm_source=community&utm_medium=ownmedia&utm_campaign=hihonor")) {
                        url += "?utm_source=community&utm_medium=ownmedia&utm_campaign=hihonor";
                    }
                }
                uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(i);
                break;
            case 2:
                Intent intent = null;
                String appType = bean.getAppType();
                // Letters mean different things here than in the AppJumpBean overload: only A, F,
                // G, H and J start a screen, H opens the activity detail screen and J passes no
                // forum id.
                switch (appType) {
                    //part-->post
                    case "A":
                        intent = new Intent(activity, PartDetailActivity.class);
                        intent.putExtra("title", bean.getBannerTitle());
                        intent.putExtra("forumName", bean.getForumName());
                        break;
                    case "B":
                        break;
                    case "C":
                        break;
                    case "D":
                        break;
                    case "E":
                        break;
                    case "F":
                        String id = bean.getLinkId();
                        if (TextUtils.isEmpty(bean.getLinkId())) {
                            id = "";
                        }
                        intent = new Intent(activity, PartDetailActivity.class);
                        intent.putExtra("forumId", id);
                        intent.putExtra("title", bean.getBannerTitle());
                        intent.putExtra("forumName", bean.getForumName());
                        break;
                    //post-->post
                    case "G":
                        // linkId goes through as it is, with no empty-string fallback as in F.
                        intent = PostDetailActivity.getIntent(activity, bean.getLinkId());
                        break;
                    /*竞赛页banner跳转*/
                    case "H":
                        intent = ActivityDetailActivity.getIntent(activity, bean.getLinkId(), "2");
                        break;
                    case "I":
                        break;
                    /*活动页banner跳转*/
                    case "J":
                        String activityId = bean.getLinkId();
                        intent = new Intent(activity, MyApplicationActivity.class);
                        intent.putExtra("activityId", activityId);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    activity.startActivity(intent);
                }
                break;
            case 3:
                Intent intent1 = new Intent();
                intent1.setData(Uri.parse(bean.getBannerLink()));
                try {
                    activity.startActivity(intent1);
                } catch (Exception e) {
                    LogUtil.e("error", "url is disable, no app to start");
                }
                break;
        }
    }

    /**
     * 根据网页地址跳转到相关详情页
     *
     * @param context
     * @param url
     */
    public static void jumpToDetailFromUrl(Context context, String url) {
        // Unlike the banner overload, the tracking check uses contains, so the official URL may
        // appear anywhere in the link.
        if (url.contains(ServerLoadUtils.loadUrl("OFFICIAL_URL")) && !url.contains("?utm_source=community&utm_medium=ownmedia&utm_campaign=hihonor")) {
            url += "?utm_source=community&utm_medium=ownmedia&utm_campaign=hihonor";
        }
        IsUrl mIsUrl = IsUrl.getAppUrl();
        IsUrl.countryAttribute countryAttributeNew = mIsUrl.getCountryAttribute(url);
        // Links whose country IsUrl cannot read go straight to the browser.
        if (!TextUtils.isEmpty(mIsUrl.getCountryOfUrl(url))) {
            String site = mIsUrl.getSiteName(url);
            // Links for the ru country skip the site-match check and are always handled in the
            // app.
            boolean isRu = mIsUrl.getCountryOfUrl(url).equals("ru");
            CountryBean countryBean = LanguageUtil.getCountryBean(context,
                    LanguageUtil.getPhoneLanguageWithoutJump(context));
            // When the link's site matches neither the phone country's site nor its URL country
            // name, the user is prompted and no jump happens.
            if (!isRu && !isMatchSit(site, countryBean)) {
                /*語言不一致*/
                switchLanguage(context, url);
                return;
            }
            //类型和跳转链接
            AppJumpBean mAppJumpBean = new AppJumpBean();
            // Type 2 sends jumpTo to the in-app branch, and the link is stored so the browser
            // fallback can still use it.
            mAppJumpBean.setUrlType("2");
            mAppJumpBean.setLike(url);
            /*能获取site并且语言一致则判断是那种类型*/
            if (countryAttributeNew != null && !TextUtils.isEmpty(countryAttributeNew.getType())) {
                // F sets no app type, so forum links fall through to the browser below.
                if (countryAttributeNew.getType().equals("F")) {//partDetail
                } else if (countryAttributeNew.getType().equals("G")) {//postDetail
                    // Post links need a network lookup, so control passes to openByTopicType and
                    // ends here.
                    openByTopicType(context, url);
                    return;
                } else if (countryAttributeNew.getType().equals("H")) {//activityDetail
                    mAppJumpBean.setAppType("H");
                } else if (countryAttributeNew.getType().equals("I")) {//userinformation
                    String userId = mIsUrl.getUserIdNew(url);
                    // A user link whose id cannot be read leaves the app type empty and opens in
                    // the browser.
                    if (!TextUtils.isEmpty(userId)) {
                        mAppJumpBean.setAppType("I");
                        mAppJumpBean.setValuesId(userId);
                    }
                }
            }
            /*跳转浏览器的情况*/
            if (TextUtils.isEmpty(mAppJumpBean.getAppType())) {
                defaultBrowser(context, url);
            } else {
                jumpTo((BaseActivity) context, mAppJumpBean);
            }
        } else {
            /*默认浏览器打开*/
            defaultBrowser(context, url);
        }
    }

    /**
     * 判断是否在支持的站点内
     *
     * @param site        站点名称
     * @param countryBean 站点bean
     * @return
     */
    private static boolean isMatchSit(String site, CountryBean countryBean) {
        // For example, site uk matches a bean whose site is uk, or whose non-empty URL country
        // name is uk; an empty site or a null bean never matches.
        return !TextUtils.isEmpty(site) && countryBean != null
                && (TextUtils.equals(site, countryBean.getSite())
                || (!TextUtils.isEmpty(countryBean.getUrlCountryName()) && TextUtils.equals(site, countryBean.getUrlCountryName())));
    }

    /**
     * 默认浏览器打开
     *
     * @param context
     * @param url
     */
    private static void defaultBrowser(Context context, String url) {
        AppJumpBean mAppJumpBean = new AppJumpBean();
        mAppJumpBean.setUrlType("1");
        mAppJumpBean.setLike(url);
        jumpTo((BaseActivity) context, mAppJumpBean);
    }

    /**
     * 是否是话题或者其他类型
     *
     * @param context
     */
    private static void openByTopicType(final Context context, String url) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        // The loading dialog is shown before the id check, so every exit path below has to dismiss
        // it.
        loadingDialog.showDialog();
        loadingDialog.setMessage(context.getResources().getString(R.string.wait));
        IsUrl mIsUrl = IsUrl.getAppUrl();
        final String topicId = mIsUrl.getTopicIdNew(url);
        if (TextUtils.isEmpty(topicId)) {
            loadingDialog.dismissDialog();
            return;
        }
        ForumApiHelper forumApiHelper = new ForumApiHelper(context);
        // The subscription is not tied to a lifecycle here, so the callbacks can run after the
        // calling screen has gone.
        forumApiHelper.getTopicDetail(topicId).subscribe(new Observer<TopicDetail>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TopicDetail topicDetail) {
                loadingDialog.dismissDialog();
                topicDetail.getTopicType();
                // Once any topic detail arrives, the jump is always to the post screen; no forum
                // name is set, so the G branch of jumpTo picks PostDetailActivity.
                AppJumpBean mAppJumpBean = new AppJumpBean();
                mAppJumpBean.setAppType("G");
                mAppJumpBean.setUrlType("2");
                mAppJumpBean.setValuesId(topicId);
                jumpTo((BaseActivity) context, mAppJumpBean);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed and the user stays where they are.
                loadingDialog.dismissDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 语言切换
     *
     * @param context
     * @param url
     */
    private static void switchLanguage(final Context context, final String url) {
        // The dialog reuses the country-change layout: the left button opens the link in the
        // browser and the right one only closes the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_country, null);
        final GlobalDialog globalDialog = new GlobalDialog(context, view);
        TextView mDes = view.findViewById(R.id.textView_dialog_modifyCountry);
        mDes.setText(R.string.topic_not_match_country);
        mDes.setTextSize(16);
        globalDialog.showDialog();
        TextView btnLeft = view.findViewById(R.id.button_dialog_modifyCountry_cancel);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(R.string.open_browser);
        TextView btnRight = view.findViewById(R.id.button_dialog_modifyCountry_continue);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.close);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalDialog.dismissDialog();
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 reaches jumpTo's browser branch, so the link leaves the app despite the
                // site mismatch.
                AppJumpBean mAppJumpBean = new AppJumpBean();
                mAppJumpBean.setUrlType("1");
                mAppJumpBean.setLike(url);
                jumpTo((BaseActivity) context, mAppJumpBean);
            }
        });
    }

    /**
     * 根据帖子id和site跳转详情
     *
     * @param context
     * @param topicId
     */
    public static void jumpToDetailbyId(final Context context, final String topicId, String site) {
        /*语言不一致*/
        if (!site.equals(LanguageUtil.getCountryBean(context, LanguageUtil.getPhoneLanguageWithoutJump(context)).getSite())) {
            View jumpContentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
            final GlobalDialog globalDialog = new GlobalDialog(context, jumpContentView);
            TextView jumpDialogMessage = jumpContentView.findViewById(R.id.textView_dialog_message);
            jumpDialogMessage.setText(R.string.topic_not_match_country);
            globalDialog.showDialogCenter();
            //确定按钮
            jumpContentView.findViewById(R.id.textView_dialog_button_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    globalDialog.dismissDialog();
                }
            });
            return;
        }
        // From here on the flow matches openByTopicType, except that the topic id is supplied
        // directly instead of parsed from a link.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showDialog();
        loadingDialog.setMessage(context.getResources().getString(R.string.wait));
        ForumApiHelper forumApiHelper = new ForumApiHelper(context);
        forumApiHelper.getTopicDetail(topicId).subscribe(new Observer<TopicDetail>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TopicDetail topicDetail) {
                loadingDialog.dismissDialog();
                topicDetail.getTopicType();
                AppJumpBean mAppJumpBean = new AppJumpBean();
                mAppJumpBean.setAppType("G");
                mAppJumpBean.setUrlType("2");
                mAppJumpBean.setValuesId(topicId);
                // The fetched detail is not used for routing; the jump always goes to post detail
                // with the given topic id.
                jumpTo((BaseActivity) context, mAppJumpBean);
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup only closes the dialog.
                loadingDialog.dismissDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
