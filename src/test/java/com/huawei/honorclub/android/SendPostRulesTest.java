/*
 * Checks the refusals the compose screens give before sending, one missing field at a time.
 * compose opens a screen from the issue menu and waits for its first form. refused taps send,
 * asserts that the screen stayed open and started nothing, and returns the toast. Each test fills
 * fields step by step and matches every message against the app's strings.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.android.forum.activity.SendPhotoPostActivity;
import com.huawei.honorclub.android.forum.activity.SendVotingPostActivity;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/** Rules the compose screens check before sending: board, title, body, tag, pictures and poll, refused with the code's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendPostRulesTest {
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

    private static <T extends Activity> T compose(int kind, Class<T> screen) {
        T activity = Compose.fromIssue(kind, screen);
        // Waits until the screen shows "Category" or "Choose a tag"; the wait's result is not
        // asserted, so the screen is returned either way.
        Host.waitUntil(() -> Compose.shows(activity, "Category") || Compose.shows(activity, "Choose a tag"));
        return activity;
    }

    /** Taps send and returns the message shown, checking nothing was sent. */
    private static String refused(Activity screen) {
        // The toast record is cleared first so an earlier message can't be taken for this one; a
        // null return means no toast at all.
        ShadowToast.reset();
        // UiEventUtil.lastClickTime is zeroed before each tap, so the taps these tests make in
        // quick succession each start from the same click time.
        UiEventUtil.lastClickTime = 0;
        screen.findViewById(R.id.nav_right_view).performClick();
        Host.run(300);
        // Staying open and starting no screen is what shows the send was refused.
        assertFalse(screen.isFinishing());
        assertNull(Host.nextStarted());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void normalPostNeedsBoardTitleBodyAndTag() {
        SendNormalPostActivity send = compose(R.id.ll_issue_post, SendNormalPostActivity.class);
        // The too-short message is filled with 5, the minimum it names.
        String tooShort = String.format(send.getString(R.string.pls_input_at_least_ltitle), 5);
        // Checks run in order: category first, then section, then the text; each pick moves on to
        // the next refusal.
        assertEquals(send.getString(R.string.toast_select_category), refused(send));
        Compose.pick(send, R.id.spinner_sendPost_lanmu, 0);
        assertEquals(send.getString(R.string.toast_select_section), refused(send));
        Compose.pick(send, R.id.spinner_sendPost_part, 0);
        Host.waitUntil(() -> Compose.shows(send, "Camera"));
        EditText title = send.findViewById(R.id.editText_sendPost_title);
        EditText body = send.findViewById(R.id.editText_sendPost_content);
        // The same too-short message answers an empty title, a two-letter one, five spaces, and
        // even a longer title while the body is still empty.
        assertEquals(tooShort, refused(send));
        title.setText("Hi");
        assertEquals(tooShort, refused(send));
        title.setText("     ");
        assertEquals(tooShort, refused(send));
        title.setText("Screen protector");
        assertEquals(tooShort, refused(send));
        // With title and body set, the missing tag is what remains.
        body.setText("Which one?");
        // the board has tags, so one must be chosen
        assertEquals(send.getString(R.string.choose_tag), refused(send));
    }

    @Test
    public void picturesAreLimitedPerBlockAndPhotoPostsNeedOne() {
        SendPhotoPostActivity photo = compose(R.id.ll_issue_photo, SendPhotoPostActivity.class);
        Compose.tap(photo, "Night");
        ((EditText) photo.findViewById(R.id.editText_sendPost_title)).setText("Harbour lights");
        ((EditText) photo.findViewById(R.id.editText_sendPost_content)).setText("Taken from the pier tonight.");
        // The photo screen has a tag, title and body but no picture, so the refusal asks for at
        // least one.
        assertEquals(String.format(photo.getString(R.string.at_least_one_pic), 1), refused(photo));
        // The photo screen is finished before the normal post screen is opened.
        photo.finish();

        SendNormalPostActivity send = compose(R.id.ll_issue_post, SendNormalPostActivity.class);
        RecyclerView grid = send.findViewById(R.id.recyclerView_sendPost_pics);
        // Tapping the first cell's image opens the picture picker, whose config must then cap
        // selection at 9.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_show).performClick();
        // the picker is asked for nine at most
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        // Nine coloured gallery pictures are picked, which fills the block.
        Compose.pickPhotos(send, Compose.galleryPhotos(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA,
                Color.YELLOW, Color.GRAY, Color.BLACK, Color.WHITE));
        // with nine pictures the block offers no further "add" cell
        Host.waitUntil(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals(9, grid.getAdapter().getItemCount());
        // The adapter's list and its item count must both stay at nine.
        assertEquals(9, ((com.huawei.honorclub.android.adapter.SendPostImgAdapter) grid.getAdapter()).getList().size());
    }

    @Test
    public void votingPostNeedsTopicOptionsAndTimes() {
        SendVotingPostActivity voting = compose(R.id.ll_issue_voting, SendVotingPostActivity.class);
        Compose.pick(voting, R.id.spinner_sendPost_lanmu, 0);
        Compose.pick(voting, R.id.spinner_sendPost_part, 0);
        Host.waitUntil(() -> Compose.shows(voting, "Camera"));
        Compose.tap(voting, "Camera");
        ((EditText) voting.findViewById(R.id.editText_sendPost_title)).setText("Best charger?");
        ((EditText) voting.findViewById(R.id.editText_sendPost_content)).setText("Fast or cool?");
        // Voting checks come after tag, title and body: topic first, then options, then start
        // time.
        assertEquals(voting.getString(R.string.voting_topic_empty_tips), refused(voting));
        ((EditText) voting.findViewById(R.id.editText_voting_topic)).setText("Charger");
        // With the topic set but no options, the option message is filled with "1".
        assertEquals(String.format(voting.getString(R.string.voting_topic_option_tips), "1"), refused(voting));
        android.view.ViewGroup options = voting.findViewById(R.id.voting_option_ll);
        ((EditText) options.getChildAt(0).findViewById(R.id.editText_option)).setText("Fast");
        ((EditText) options.getChildAt(1).findViewById(R.id.editText_option)).setText("Cool");
        // With two options filled, the start time is the next thing asked for.
        assertEquals(voting.getString(R.string.voting_topic_start_time_tips), refused(voting));
    }
}
