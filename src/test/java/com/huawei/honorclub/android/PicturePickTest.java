/*
 * Drives the post composer end to end against a local forum server: it picks a board and part,
 * opens the picture grid's first cell, picks two gallery photos, fills in the title and body and
 * sends. It then reads the content blocks of the post detail screen that opens next. setUp starts
 * the server and signs in before each test, and tearDown stops that server afterwards.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/** Job: pictures picked with PictureSelector are compressed and uploaded, and the upload's result goes into the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePickTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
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
    public void pickedPicturesAreUploadedIntoThePost() {
        SendNormalPostActivity send = Compose.fromIssue(R.id.ll_issue_post, SendNormalPostActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(send, "Category")));
        Compose.pick(send, R.id.spinner_sendPost_lanmu, 1);
        Compose.pick(send, R.id.spinner_sendPost_part, 0);
        // Spinner positions 1 and 0 choose a board and a part; the test then waits for the
        // Portrait text to appear before tapping it.
        assertTrue(Host.waitUntil(() -> Compose.shows(send, "Portrait")));
        Compose.tap(send, "Portrait");

        RecyclerView grid = send.findViewById(R.id.recyclerView_sendPost_pics);
        // Position 0 is the grid's only cell before any picture is picked, and clicking its image
        // opens the picker.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_show).performClick();
        Compose.pickPhotos(send, Compose.galleryPhotos(Color.RED, Color.BLUE));
        // both are compressed, uploaded and shown in the grid, with the add cell after them
        assertTrue(Host.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));

        ((EditText) send.findViewById(R.id.editText_sendPost_title)).setText("Red and blue at dusk");
        ((EditText) send.findViewById(R.id.editText_sendPost_content)).setText("Two colours from tonight.");
        // The right navigation button sends the post; the composer finishing is taken as the send
        // having gone through.
        send.findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(send::isFinishing));
        PostDetailActivity detail = Compose.open(PostDetailActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Two colours from tonight.")));
        List<String> pictures = new ArrayList<>();
        // postDetails is a static list on the header view, so it is read only after the post's
        // text shows on the detail screen.
        for (TopicDetailContent block : PostDetailHeaderContentView2.postDetails) {
            if (block.getItemType() == 2) {
                pictures.add(block.getValue());
            }
        }
        // Only the two picked photos should come back as picture blocks, and the first should
        // point under /img/up/ rather than at a gallery file; its value doubles as the failure
        // message.
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(0), pictures.get(0).contains("/img/up/"));
    }
}
