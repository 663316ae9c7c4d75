/*
 * Drives three post composers end to end against a local forum server, then checks the detail
 * screen that each post opens into. Each test gets a fresh server and a signed-in session in
 * setUp, and the server is stopped in tearDown. A test picks a composer through Compose.fromIssue,
 * fills its fields and spinners, and sends it through send, which waits for the composer to finish
 * before taking the detail screen. The voting test also sets two dates through pickDate, going one
 * and two months ahead.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendPhotoPostActivity;
import com.huawei.honorclub.android.forum.activity.SendQuestionPostActivity;
import com.huawei.honorclub.android.forum.activity.SendVotingPostActivity;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;
import com.huawei.honorclub.android.widget.calendarview.monthswitchpager.view.MonthSwitchView;
import com.huawei.honorclub.android.widget.calendarview.monthswitchpager.view.MonthView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

/** Job: a photo post, a question post (with its search of similar questions) and a voting post, each sent and stored with its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostKindsTest {
    /**
     * Started anew before each test and stopped after it, so no post sent in one test is seen by
     * the next.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Signing in must come after the server is up, since the session is made against that
        // server.
        Compose.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the composer's right-hand navigation button to send the post, then requires the
     * composer to finish before the detail screen is opened; if the send fails and the screen
     * stays open, the wait fails the test.
     */
    private static PostDetailActivity send(android.app.Activity screen) {
        Member.tap(screen.findViewById(R.id.nav_right_view));
        assertTrue(Host.waitUntil(screen::isFinishing));
        return Compose.open(PostDetailActivity.class);
    }

    @Test
    public void photoPost() {
        SendPhotoPostActivity photo = Compose.fromIssue(R.id.ll_issue_photo, SendPhotoPostActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(photo, "Night")));
        Compose.tap(photo, "Night");
        ((EditText) photo.findViewById(R.id.editText_sendPost_title)).setText("Harbour lights");
        RecyclerView grid = photo.findViewById(R.id.recyclerView_sendPost_pics);
        // Tapping the picture in the grid's first cell starts the gallery pick.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_show).performClick();
        Compose.pickPhotos(photo, Compose.galleryPhotos(Color.YELLOW));
        // The grid is read again until its adapter reports two items, so the picked photo has been
        // added before sending.
        assertTrue(Host.waitUntil(() -> grid.getAdapter().getItemCount() == 2));
        PostDetailActivity detail = send(photo);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Harbour lights")));
        // a photo post (type 17) is shown as its list of pictures
        assertEquals(2, PostDetailHeaderContentView2.postDetails.get(0).getItemType());
        // The first item's value must contain the /img/up/ path, not just any text.
        assertTrue(PostDetailHeaderContentView2.postDetails.get(0).getValue().contains("/img/up/"));
    }

    @Test
    public void questionPostFindsSimilarQuestions() {
        SendQuestionPostActivity question = Compose.fromIssue(R.id.ll_issue_question, SendQuestionPostActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(question, "Category")));
        // Position 1 is picked on both spinners, and the section list that shows "Apps" is only
        // awaited after the second pick.
        Compose.pick(question, R.id.spinner_sendPost_lanmu, 1);
        Compose.pick(question, R.id.spinner_sendPost_part, 1);
        assertTrue(Host.waitUntil(() -> Compose.shows(question, "Apps")));
        Compose.tap(question, "Apps");
        ((EditText) question.findViewById(R.id.editText_sendPost_question)).setText("How do I move my photos");
        // after a second without typing, questions like it are searched and listed
        assertTrue(Host.waitUntil(() -> Compose.shows(question, "How do I move my photos to a new phone?")));
        ((EditText) question.findViewById(R.id.editText_sendPost_content)).setText("From the old phone to the new one, please.");
        PostDetailActivity detail = send(question);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "From the old phone to the new one, please.")));
        // stored as a question: the next question's search of similar questions finds it
        SendQuestionPostActivity next = Compose.fromIssue(R.id.ll_issue_question, SendQuestionPostActivity.class);
        ((EditText) next.findViewById(R.id.editText_sendPost_question)).setText("move my photos");
        // The exact text of the question just sent must appear among the search results of the
        // next composer.
        assertTrue(Host.waitUntil(() -> Host.texts(next).contains("How do I move my photos")));
    }

    @Test
    public void votingPostWithCalendarDates() {
        SendVotingPostActivity voting = Compose.fromIssue(R.id.ll_issue_voting, SendVotingPostActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(voting, "Category")));
        Compose.pick(voting, R.id.spinner_sendPost_lanmu, 0);
        Compose.pick(voting, R.id.spinner_sendPost_part, 1);
        assertTrue(Host.waitUntil(() -> Compose.shows(voting, "Help")));
        Compose.tap(voting, "Help");
        ((EditText) voting.findViewById(R.id.editText_sendPost_title)).setText("Best screen size?");
        ((EditText) voting.findViewById(R.id.editText_sendPost_content)).setText("Which size do you like to hold?");
        ((EditText) voting.findViewById(R.id.editText_voting_topic)).setText("Screen size");
        // Only the first two option rows are filled, and they are read by their order as children
        // of this layout.
        ViewGroup options = voting.findViewById(R.id.voting_option_ll);
        ((EditText) options.getChildAt(0).findViewById(R.id.editText_option)).setText("Small");
        ((EditText) options.getChildAt(1).findViewById(R.id.editText_option)).setText("Large");
        // The end date is picked one month later than the start date, so the range runs forward.
        pickDate(voting, R.id.rl_start_time, 1);
        pickDate(voting, R.id.rl_end_time, 2);
        PostDetailActivity detail = send(voting);
        // The header shows the voting topic with its choice mode, and the options are numbered
        // from 1 in the order they were entered.
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Screen size (single choice)")));
        assertTrue(Compose.shows(detail, "1. Small"));
        assertTrue(Compose.shows(detail, "2. Large"));
    }

    /** Opens the footer's calendar, goes some months on, taps a day of the third week and 10:00, and confirms. */
    private static void pickDate(android.app.Activity screen, int row, int monthsOn) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Child 1 of this view is taken as the month grid and child 2 as the time grid.
        MonthSwitchView calendar = dialog.findViewById(R.id.view_month);
        // Lets the dialog lay out first, because the touch coordinates below are taken from the
        // month view's measured size.
        Host.run(200);
        for (int i = 0; i < monthsOn; i++) {
            // Each tap on the "›" arrow moves one month forward.
            Compose.tapIn(calendar, "\u203A");
        }
        MonthView month = (MonthView) ((ViewGroup) calendar).getChildAt(1);
        // For a 700-pixel-wide month, x = 700 × 3.5 / 7 = 350, the centre of the fourth of seven
        // columns.
        float x = month.getWidth() * 3.5f / 7;
        // This works out to half the height, for example 700 − 350 = 350 for a 700-pixel-tall
        // month.
        float y = month.getHeight() - month.getHeight() * 3.5f / 7;
        // Down and up use the same time and point, so the view receives one tap with no movement.
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        GridView times = (GridView) ((ViewGroup) calendar).getChildAt(2);
        // Item 20 of the time grid is clicked directly, with 20 as both its position and its id.
        times.performItemClick(null, 20, 20);
        dialog.findViewById(R.id.tv_ok).performClick();
    }
}
