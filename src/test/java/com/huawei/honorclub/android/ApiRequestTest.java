package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.honorclub.android.forum.activity.HotPostsActivity;
import com.huawei.honorclub.android.forum.activity.SearchActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import forumserver.ForumServer;

/**
 * What reaches the server from the API helpers: a JSON POST whose body holds the helper's own keys
 * plus the common fields RequestInterceptor adds (the site of the phone language among them), with
 * the JWT of the signed-in user (empty for a guest) and the app header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class ApiRequestTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Each test starts as a guest: no account kept from an earlier test in this JVM.
        HwAccountManager.destroy();
        HwAccountManager.getInstance(RuntimeEnvironment.getApplication());
        // The phone language gives the site: "en-IN" sends site "in", "ru-RU" sends "ru".
        LanguageUtil.setPhoneLanuage(RuntimeEnvironment.getApplication(), "en-IN");
        // Consent and network use are stored as a user who agreed would have them.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ForumServer.Received awaitRequest(String route) {
        // lastReceived gives the latest request on the route; the wait fails the test if none
        // comes.
        assertTrue(Host.waitUntil(() -> server.lastReceived(route) != null));
        ForumServer.Received received = server.lastReceived(route);
        // Every helper request is checked for the JSON content type, the app header "1" and no
        // Referer.
        assertTrue(received.header("Content-Type").startsWith("application/json"));
        assertEquals("1", received.header("isHonorApp"));
        assertNull(received.header("Referer"));
        return received;
    }

    private static Set<String> keys(JsonObject body) {
        // Copied into a set, so key order in the body does not matter.
        return new HashSet<>(body.keySet());
    }

    @Test
    public void aGuestSearchSendsTheMapKeysAndTheCommonFieldsWithAnEmptyJwt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent().putExtra("isQuestionSearch", false)).setup().get();
        ((EditText) search.findViewById(R.id.editText_search_question)).setText("the");
        ForumServer.Received received = awaitRequest("search/getAllPost");

        // A guest still sends the JWT header, but empty.
        assertEquals("", received.header("JWT"));
        JsonObject body = JsonParser.parseString(received.body).getAsJsonObject();
        // No board was given, so no forumId key goes out.
        assertEquals(new HashSet<>(Arrays.asList("searchKey", "pageIndex",
                "acceptEncoding", "Content-Type", "language", "site")), keys(body));
        assertEquals("the", body.get("searchKey").getAsString());
        assertEquals(1, body.get("pageIndex").getAsInt());
        assertEquals("UTF-8", body.get("acceptEncoding").getAsString());
        assertEquals("application/json", body.get("Content-Type").getAsString());
        // language stays "us_EN" here and for "ru-RU" below; only site follows the phone language.
        assertEquals("us_EN", body.get("language").getAsString());
        assertEquals("in", body.get("site").getAsString());
    }

    @Test
    public void aSignedInListRequestCarriesTheJwtAndTheBeanFields() {
        // The country picked in the app (SelectLanguage / ModifyCountry store it this way) gives the site.
        LanguageUtil.setPhoneLanuage(RuntimeEnvironment.getApplication(), "ru-RU");
        HwAccountManager accounts = HwAccountManager.getInstance();
        accounts.fullLogin();
        // fullLogin completes later; the list is opened only once a JWT is held.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));

        Robolectric.buildActivity(HotPostsActivity.class).setup();
        ForumServer.Received received = awaitRequest("forum/topics");

        assertEquals(accounts.getJwt(), received.header("JWT"));
        JsonObject body = JsonParser.parseString(received.body).getAsJsonObject();
        // The request bean goes out field by field; fields left null (forumId, pageSize ...) are left out.
        assertEquals(new HashSet<>(Arrays.asList("sortMethod", "queryType", "pageIndex", "subForumIds", "loginUserId",
                "acceptEncoding", "Content-Type", "language", "site")), keys(body));
        assertEquals("8", body.get("sortMethod").getAsString());
        assertEquals("0", body.get("queryType").getAsString());
        assertEquals("1", body.get("pageIndex").getAsString());
        // An empty list is still sent, unlike the null fields.
        assertEquals(0, body.get("subForumIds").getAsJsonArray().size());
        // loginUserId is the signed-in user's id.
        assertEquals(accounts.getUserId(), body.get("loginUserId").getAsString());
        assertEquals("us_EN", body.get("language").getAsString());
        assertEquals("ru", body.get("site").getAsString());
    }
}
