/*
 * Checks the daily check-in from both places that offer it, against a fresh test server for each
 * test. The me tab shows the points and a check-in text; tapping it stores the check-in, and once
 * it reads "Done" a tap opens SignActivity instead. SignActivity shows check-in tiers with a tick
 * on each tier the streak has reached, and its own button checks in. A second check-in on the same
 * day is refused with a toast. ticks counts the ticked tiers and rowText reads one tier's label,
 * and the points are checked before and after each check-in.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.SignActivity;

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
 * Job: the daily check-in from the me tab and from SignActivity (user/usersign) is stored once a
 * day, and SignActivity shows the check-in tiers (user/signconfig) with the ones the streak reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class CheckInTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkingInFromTheMeTabIsStored() {
        Member.signIn(Member.DEV);
        MainActivity main = Member.openMeTab();
        TextView checkIn = main.findViewById(R.id.tv_Checkin);
        TextView points = main.findViewById(R.id.tv_Points);
        // Waits for the stored points to load before tapping, so the tap acts on the loaded state.
        assertTrue(Host.waitUntil(() -> "120".equals(points.getText().toString())));
        assertEquals(main.getString(R.string.check_in), checkIn.getText().toString());

        Member.tap(checkIn);
        // Success changes the button text to "Done" and shows the success toast.
        assertTrue(Host.waitUntil(() -> main.getString(R.string.Done).equals(checkIn.getText().toString())));
        assertEquals(main.getString(R.string.check_in_success), ShadowToast.getTextOfLatestToast());

        // Loading again shows the stored check-in and its point; "Done" now opens the check-in page.
        MainActivity again = Member.openMeTab();
        TextView checkInAgain = again.findViewById(R.id.tv_Checkin);
        // The new tab must show 121 points, one more than the 120 before, and keep "Done".
        assertTrue(Host.waitUntil(() -> "121".equals(((TextView) again.findViewById(R.id.tv_Points)).getText().toString())
                && again.getString(R.string.Done).equals(checkInAgain.getText().toString())));
        // Drops any intent already waiting, so the one read after the tap is the page the tap
        // opened.
        Host.nextStarted();
        Member.tap(checkInAgain);
        Intent page = Host.nextStarted();
        assertEquals(SignActivity.class.getName(), page.getComponent().getClassName());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, page).setup().get();
        TextView button = sign.findViewById(R.id.textView_activitySign_sign);
        assertTrue(Host.waitUntil(() -> sign.getString(R.string.Done).equals(button.getText().toString())));
        // Once done, the page's check-in button no longer takes taps.
        assertFalse(button.isClickable());
        // A one-day streak reaches the first tier only.
        assertTrue(Host.waitUntil(() -> ticks(sign) == 1));
    }

    @Test
    public void signActivityChecksInAndASecondCheckInIsRefused() {
        // Chloe checked in on the two days before: today makes three in a row.
        Member.signIn(Member.CHLOE);
        MainActivity main = Member.openMeTab();
        TextView checkIn = main.findViewById(R.id.tv_Checkin);
        assertTrue(Host.waitUntil(() -> "640".equals(((TextView) main.findViewById(R.id.tv_Points)).getText().toString())));
        // This user opens the check-in page from the click row, not from the check-in text, which
        // is tapped later.
        Member.tap(main.findViewById(R.id.ll_click));
        Intent page = Host.nextStarted();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, page).setup().get();
        TextView button = sign.findViewById(R.id.textView_activitySign_sign);
        // Before today's check-in the page still offers it, and one tier is ticked.
        assertTrue(Host.waitUntil(() -> sign.getString(R.string.check_in).equals(button.getText().toString())));
        assertTrue(Host.waitUntil(() -> ticks(sign) == 1));
        assertEquals("1 day in a row", rowText(sign, 0));
        assertEquals("2–3 days in a row", rowText(sign, 1));

        button.performClick();
        assertTrue(Host.waitUntil(() -> sign.getString(R.string.Done).equals(button.getText().toString())));
        assertEquals(sign.getString(R.string.check_in_success), ShadowToast.getTextOfLatestToast());
        // A new screen built from the same intent loads the tiers again, and must now tick two of
        // them.
        SignActivity reopened = Robolectric.buildActivity(SignActivity.class, page).setup().get();
        assertTrue(Host.waitUntil(() -> ticks(reopened) == 2));

        // The me tab still offers the check-in it loaded earlier: the server refuses a second one today.
        Member.tap(checkIn);
        assertTrue(Host.waitUntil(() -> main.getString(R.string.already_checked).equals(ShadowToast.getTextOfLatestToast())));
        TextView points = Member.openMeTab().findViewById(R.id.tv_Points);
        // A reopened tab shows 642 points, two more than the 640 loaded at first, so the refused
        // request added nothing more.
        assertTrue(Host.waitUntil(() -> "642".equals(points.getText().toString())));
    }

    /** Tiers shown with the tick of a reached tier. */
    private static int ticks(SignActivity sign) {
        RecyclerView list = sign.findViewById(R.id.recyclerView_activitySign_content);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View tick = list.getChildAt(i).findViewById(R.id.imageView_sign_select);
            if (tick != null && tick.getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    private static String rowText(SignActivity sign, int row) {
        RecyclerView list = sign.findViewById(R.id.recyclerView_activitySign_content);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Returns null when the row has no view holder yet, so the equality check fails instead of
        // throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.textView_sign_contiuousSign)).getText().toString();
    }
}
