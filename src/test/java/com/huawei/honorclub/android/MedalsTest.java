/*
 * Exercises the medal centre, the medal detail screen and claiming, with member Dev signed in
 * during setUp. Started intents are caught with Host.nextStarted, and the target activities are
 * built by Robolectric from those intents, so each screen gets what the previous one sent.
 * openMedal does this for a medal in the third group of the centre's list and waits until the
 * detail's claim button has text. The tests check the obtained count and the latest medal after a
 * claim, the me tab's medal list, that an unreached medal cannot be claimed, and that a second
 * claim of the same medal is refused.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.forum.activity.DialogMedalActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MedalsCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/**
 * Job: the medal centre (user/medal/list) lists the medals; a medal opens its detail in
 * DialogMedalActivity (user/medal/detail), and claiming it (user/medal/receive) is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class MedalsTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Dev wrote five topics: the "Writer" medal waits to be claimed at level 2.
        Member.signIn(Member.DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCentreListsMedalsAndAClaimIsStored() {
        MainActivity main = Member.openMeTab();
        View medalRow = main.findViewById(R.id.ll_medal);
        assertTrue(Host.waitUntil(() -> medalRow.getVisibility() == View.VISIBLE));
        // The result is dropped so that the intent read after the tap belongs to that tap.
        Host.nextStarted();
        Member.tap(medalRow);
        Intent intent = Host.nextStarted();
        assertEquals(MedalsCenterActivity.class.getName(), intent.getComponent().getClassName());
        // The centre is built from the caught intent instead of being followed from the main
        // screen.
        MedalsCenterActivity centre = Robolectric.buildActivity(MedalsCenterActivity.class, intent).setup().get();
        TextView count = centre.findViewById(R.id.textView_medalsCenter_count);
        // Before the claim, none of the 4 medals is obtained.
        assertTrue(Host.waitUntil(() -> "0 / 4 medals obtained".equals(count.getText().toString())));
        assertTrue(Host.texts(centre).contains("Writer 2"));

        DialogMedalActivity detail = openMedal(centre, 0);
        assertEquals("Writer 2", ((TextView) detail.findViewById(R.id.medal_title)).getText().toString());
        assertEquals("Post topics to level up.", ((TextView) detail.findViewById(R.id.medal_details)).getText().toString());
        TextView claim = detail.findViewById(R.id.tv_receive);
        claim.performClick();
        assertTrue(Host.waitUntil(() -> detail.getString(R.string.dialog_receive_success).equals(ShadowToast.getTextOfLatestToast())));
        // After a successful claim the button no longer takes clicks.
        assertFalse(claim.isClickable());

        // The centre loads again after the claim: the medal is lit and is the latest one.
        assertTrue(Host.waitUntil(() -> "1 / 4 medals obtained".equals(count.getText().toString())));
        // The latest-medal label shows the name without the level number that list items carry,
        // for example "Writer" rather than "Writer 2".
        assertEquals("Writer", ((TextView) centre.findViewById(R.id.textView_medalsCenter_lastMedalName)).getText().toString());
        MainActivity again = Member.openMeTab();
        RecyclerView shown = again.findViewById(R.id.rv_medal);
        // On a newly opened me tab, the medal list holds exactly the one claimed medal.
        assertTrue(Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) shown.getAdapter()).getData().size() == 1));
    }

    @Test
    public void onlyAReachedMedalIsClaimedAndOnlyOnce() {
        // Here the centre is built directly, without an intent from the me tab.
        MedalsCenterActivity centre = Robolectric.buildActivity(MedalsCenterActivity.class).setup().get();
        TextView count = centre.findViewById(R.id.textView_medalsCenter_count);
        // The count text being filled shows that the first load is done.
        assertTrue(Host.waitUntil(() -> count.getText().length() > 0));
        // "Regular" counts check-ins; Dev has none yet.
        DialogMedalActivity popular = openMedal(centre, 2);
        TextView notYet = popular.findViewById(R.id.tv_receive);
        // An unreached medal shows the not-yet text, and its button cannot be clicked.
        assertEquals(popular.getString(R.string.medal_detail_uncontinued), notYet.getText().toString());
        assertFalse(notYet.isClickable());

        // Two details of the same medal: the second claim is refused by the server.
        DialogMedalActivity first = openMedal(centre, 0);
        // Both details load before either claim, so both start with a clickable claim button.
        DialogMedalActivity second = openMedal(centre, 0);
        first.findViewById(R.id.tv_receive).performClick();
        assertTrue(Host.waitUntil(() -> first.getString(R.string.dialog_receive_success).equals(ShadowToast.getTextOfLatestToast())));
        second.findViewById(R.id.tv_receive).performClick();
        assertTrue(Host.waitUntil(() -> second.getString(R.string.dialog_receive_failed).equals(ShadowToast.getTextOfLatestToast())));
        // After a refused claim the button stays clickable, unlike after a success.
        assertTrue(second.findViewById(R.id.tv_receive).isClickable());
    }

    /** Taps a medal of the not-yet-lit group and opens the detail it asks for. */
    private static DialogMedalActivity openMedal(MedalsCenterActivity centre, int index) {
        RecyclerView groups = centre.findViewById(R.id.recyclerview);
        // Position 2 of the outer list holds the group to tap, and its inner RecyclerView holds
        // the medals. Both view holders must already be laid out, or
        // findViewHolderForAdapterPosition returns null.
        RecyclerView medals = groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_medal_page);
        // Clears any earlier started intent, so the intent read after the click belongs to that
        // click.
        Host.nextStarted();
        medals.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent intent = Host.nextStarted();
        assertEquals(DialogMedalActivity.class.getName(), intent.getComponent().getClassName());
        DialogMedalActivity detail = Robolectric.buildActivity(DialogMedalActivity.class, intent).setup().get();
        TextView button = detail.findViewById(R.id.tv_receive);
        // The button text is filled only once the detail has loaded, and both tests read it next.
        assertTrue(Host.waitUntil(() -> button.getText().length() > 0));
        return detail;
    }
}
