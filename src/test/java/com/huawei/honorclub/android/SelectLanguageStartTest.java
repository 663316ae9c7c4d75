/*
 * Starts the splash under a Japanese locale, which the language check reports as needing a choice,
 * and expects it to open SelectLanguageActivity. Picking the second entry and tapping next must
 * store ru-RU and clear the need to choose. The app then leads on to the privacy consent screen.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.SplashActivity;
import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;
import com.huawei.honorclub.modulebase.base.activity.SelectLanguageActivity;
import com.huawei.honorclub.modulebase.util.LanguageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

/** Job: a phone language the app doesn't know sends the splash to the country list; a choice is stored and the app goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja-rJP")
public class SelectLanguageStartTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Host.registerSplashVideos();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unknownLanguageAsksForACountryAndStoresIt() {
        // Precondition: the configured locale must already need a choice before the splash starts.
        assertTrue(LanguageUtil.shouldShowLanguageSet(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array carries the captured intent out, since a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(Host.waitUntil(() -> (started[0] = Host.nextStarted()) != null));
        Intent next = started[0];
        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());

        // The select screen is built from the splash's own intent, so it gets the same extras.
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, next).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerview_select_language);
        Host.run(200);
        // Position 1 is the second entry; once next is tapped, it must be stored as ru-RU.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.ll_activity_selectCountry_next).performClick();

        assertEquals("ru-RU", LanguageUtil.getPhoneLanguageWithoutJump(select));
        assertFalse(LanguageUtil.shouldShowLanguageSet(select));
        // The server's protocol comes next: it has not been agreed yet, so the consent opens.
        assertTrue(Host.waitUntil(() -> {
            Intent consent = Host.nextStarted();
            return consent != null && PrivacyDialogActivity.class.getName().equals(consent.getComponent().getClassName());
        }));
        assertNotNull(select);
    }
}
