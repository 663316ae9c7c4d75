package com.huawei.honorclub.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the post-detail tests share: the consent already given, signing in as one of the server's
 * seeded people, and reading the server as a second client would (to find a topic's id).
 */
final class PostDetailFixtures {
    private PostDetailFixtures() {
    }

    /**
     * An earlier run agreed to the protocol and allowed the network; nobody is signed in (the
     * account manager is a static that would otherwise carry the last test's session over).
     */
    static void agreed() {
        HwAccountManager.destroy();
        HwAccountManager.getInstance(RuntimeEnvironment.getApplication());
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    /**
     * Signs in as the seeded person whose cloud account is cloudUserId ("cloud-1001" Ava the admin,
     * "cloud-1002" Ben the moderator, "cloud-1003" Chloe, "cloud-1004" Dev): the sign-in stand-in
     * keeps its one account in its own preferences, and user/login maps the cloud id to the user.
     */
    static String signInAs(String cloudUserId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("cloudservice_local_account", Context.MODE_PRIVATE).edit()
                .putString("userId", cloudUserId)
                .putString("loginUserName", cloudUserId)
                .putString("deviceId", "0123456789abcdef")
                .putString("serviceCountryCode", "IN")
                .putInt("siteId", 1)
                .commit();
        HwAccountManager.getInstance().fullLogin();
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())
                && HwAccountManager.getInstance().getLastLoginState().getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));
        while (Host.nextStarted() != null) {
            // screens the sign-in opened by itself (consent, medals) are not followed here
        }
        return HwAccountManager.getInstance().getUserId();
    }

    /**
     * Lets a second of wall-clock time pass (the app running meanwhile): UiEventUtil refuses a tap
     * that comes within a second of the last one, by System.currentTimeMillis.
     */
    static void aSecondLater() {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start <= UiEventUtil.THREDHOLD) {
            Host.run(100);
        }
    }

    static PostDetailActivity open(String topicId) {
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.getIntent(RuntimeEnvironment.getApplication(), topicId)).setup().get();
        // the comment bar shows once the topic and its first page have come
        assertTrue(Host.waitUntil(() -> Host.texts(screen).contains(screen.getString(R.string.write_comment))));
        Host.run(300);
        return screen;
    }

    /** The view with this id in the row of the comment at data index, once it is laid out. */
    static View row(PostDetailActivity screen, int index, int viewId) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int position = adapter.getHeaderLayoutCount() + index;
        list.scrollToPosition(position);
        Host.run(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    /** Whether some text on the screen starts with this one (a title carries its badges after it). */
    static boolean shows(Activity screen, String text) {
        for (String shown : Host.texts(screen)) {
            if (shown.replace("\u200B", "").startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** The content of the popup menu shown last (a comment's or the topic's options). */
    static View popup() {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** Taps the confirm button of the question the screen asks last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.button_dialog_modifyCountry_continue).performClick();
    }

    /** The texts shown inside one view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (String text : Host.texts(view)) {
            out.add(text.replace("\u200B", ""));
        }
        return out;
    }

    /** The forum server stand-in's address on this machine's loopback. */
    static String base() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + Host.PORT + "/";
    }

    static JsonObject call(String path, JsonObject body, String jwt) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (jwt != null) {
            c.setRequestProperty("JWT", jwt);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The id of the topic with this exact title, through the server's search. */
    static String topicId(String title) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("searchKey", title);
        q.addProperty("pageSize", 50);
        for (JsonElement e : call("forum/search/topics", q, null).getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (title.equals(t.get("topicTitle").getAsString().replaceAll("<[^>]*>", ""))) {
                return t.get("topicId").getAsString();
            }
        }
        throw new IllegalStateException("no topic " + title);
    }

    /** The first page of the topic's comments as the server now has it. */
    static JsonObject comments(String topicId) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("topicId", topicId);
        q.addProperty("pageIndex", 1);
        return call("forum/postdetail", q, HwAccountManager.getInstance().getJwt());
    }

    /** The topic as the server now has it, seen by the signed-in user. */
    static JsonObject topic(String topicId) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("topicId", topicId);
        q.addProperty("loginUserId", HwAccountManager.getInstance().getUserId());
        return call("forum/topicdetail", q, HwAccountManager.getInstance().getJwt());
    }
}
