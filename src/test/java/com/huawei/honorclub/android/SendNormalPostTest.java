/*
 * Signs in against a local forum server and writes a normal post, going from the home screen's add
 * button through the issue screen into SendNormalPostActivity. After sending, the returned detail
 * screen must show the title and body, and the board's new-posts tab must list the post. A fresh
 * home screen must also show its text.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.honorclub.android.forum.activity.IssueActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import forumserver.ForumServer;

/** Job: write a normal post into a chosen board (from "+"); it is stored and shows in the board and the home feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendNormalPostTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Compose.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void normalPostGoesIntoTheChosenBoard() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1000);
        // The add button opens IssueActivity, and its post entry leads on to the normal-post
        // screen.
        home.findViewById(R.id.ll_activityMain_add).performClick();
        Compose.open(IssueActivity.class);
        SendNormalPostActivity send = Compose.fromIssue(R.id.ll_issue_post, SendNormalPostActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(send, "Category")));
        // Index 0 in both spinners picks the first category and first board; the later check in
        // board 101 expects that board to be the one picked.
        Compose.pick(send, R.id.spinner_sendPost_lanmu, 0);
        Compose.pick(send, R.id.spinner_sendPost_part, 0);
        // Tags appear once a board is picked, and "Camera" is tapped before the text is filled in.
        assertTrue(Host.waitUntil(() -> Compose.shows(send, "Camera")));
        Compose.tap(send, "Camera");
        ((EditText) send.findViewById(R.id.editText_sendPost_title)).setText("Night mode in the park");
        ((EditText) send.findViewById(R.id.editText_sendPost_content)).setText("The night mode works well in the park.");
        PostDetailActivity detail = Compose.send(send);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Night mode in the park")));
        assertTrue(Compose.shows(detail, "The night mode works well in the park."));

        PartDetailActivity board = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "101", "Phone 20 Series")).setup().get();
        Host.run(1000);
        // Switching to the board's new tab must bring the fresh post into view.
        board.findViewById(R.id.textView_partDetailActivity_new).performClick();
        assertTrue(Host.waitUntil(() -> Compose.shows(board, "Night mode in the park")));
        // A new MainActivity loads the feed again after the post was stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home feed shows the post's text under its board
        assertTrue(Host.waitUntil(() -> Compose.shows(main, "The night mode works well in the park.")));
    }
}
