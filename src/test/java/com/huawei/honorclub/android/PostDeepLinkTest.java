package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

/** Job: a hihonor://app/postdetail link opens the main screen, which opens the post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class PostDeepLinkTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        HomeScreen.agreedEarlier();
    }

    @After
    public void tearDown() {
        HomeScreen.closeAll();
        server.stop();
    }

    /** What the system starts for a link tapped in a browser. */
    private static MainActivity follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // BROWSABLE plus this app's own package limits resolution to this app's activities that
        // accept links from a browser.
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity accepts the intent, which the next line
        // turns into a failure.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull(target);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // Setting the resolved component explicitly starts exactly the activity the link resolved
        // to.
        view.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        MainActivity main = HomeScreen.start(MainActivity.class, view);
        // Gives the main screen 1.5 seconds to handle the link before the caller looks at what it
        // started.
        Host.run(1500);
        return main;
    }

    private static String topicId(String title) {
        // Asks forum/hottopics with an empty body and matches the exact title; if no topic
        // matches, the test fails with the title as the message.
        for (JsonElement t : ServerMember.call(null, "forum/hottopics", new JsonObject()).getAsJsonArray("hotTopics")) {
            if (title.equals(t.getAsJsonObject().get("title").getAsString())) {
                return t.getAsJsonObject().get("topicId").getAsString();
            }
        }
        throw new AssertionError(title);
    }

    private static Intent postOpened() {
        // A one-element array lets the lambda keep the matching intent; started intents for other
        // screens are passed over.
        Intent[] post = new Intent[1];
        Host.waitUntil(() -> {
            Intent next = Host.nextStarted();
            if (next != null && PostDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                post[0] = next;
            }
            // waitUntil's result is ignored, so on timeout post[0] stays null and the caller's
            // assertNotNull reports it.
            return post[0] != null;
        });
        return post[0];
    }

    @Test
    public void aLinkOpensThePost() {
        String id = topicId("Battery tips that really work");
        follow("hihonor://app/postdetail?postid=" + id + "&site=in");
        Intent post = postOpened();
        assertNotNull(post);
        // The post id travels in the KEY_POST_ID extra, unchanged from the link's postid
        // parameter.
        assertEquals(id, post.getStringExtra("KEY_POST_ID"));
    }

    @Test
    public void aLinkOfAnotherSiteSaysSoAndOpensNothing() {
        // site=ru differs from the India locale this class runs under, while the first test's
        // site=in matches it.
        MainActivity main = follow("hihonor://app/postdetail?postid=" + topicId("Battery tips that really work") + "&site=ru");
        // Nothing is started, so no post detail opens for a topic of another site.
        assertNull(Host.nextStarted());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_message);
        assertEquals(main.getString(R.string.topic_not_match_country), message.getText().toString());
        // The main screen stays open and its feed still loads after the dialog.
        assertFalse(main.isFinishing());
        assertTrue(HomeScreen.feedLoaded(main));
    }
}
