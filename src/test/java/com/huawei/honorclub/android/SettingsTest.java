/*
 * Drives the settings screens in Robolectric against a local forum server that each test starts
 * and stops. The checks are on what lands in shared preferences through SPUtil and
 * NetworkSettingUtil, and on which activity each row starts, read back with
 * shadowOf(activity).getNextStartedActivity(). setUp first grants network permission and stores
 * the phone language "en-IN", so every screen starts from the India locale. Work the screens do
 * off the main path is given time with Host.run or polled with Host.waitUntil before anything is
 * asserted.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.adapter.NetworkSettingAdapter;
import com.huawei.honorclub.android.forum.activity.AboutActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.ModifyCountryActivity;
import com.huawei.honorclub.android.forum.activity.NetworkSettingActivity;
import com.huawei.honorclub.android.forum.activity.PushSettingsActivity;
import com.huawei.honorclub.android.forum.activity.SettingActivity;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

/** Jobs: the settings switches and rows, the network setting choices (opened from its settings row), changing country, and the about page's version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class SettingsTest {
    /**
     * Created in setUp and stopped in tearDown, so no test sees another test's server state.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
        // The stored phone language is what the settings screen turns into its country row,
        // checked as "India" below.
        LanguageUtil.setPhoneLanuage(RuntimeEnvironment.getApplication(), "en-IN");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchesAreStoredAndAppliedAndRowsOpenTheirScreens() throws Exception {
        // setup() runs the activity through create, start and resume, so its views are bound
        // before they are read.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("India", ((TextView) settings.findViewById(R.id.textView_activity_setting_selectedCountry)).getText().toString());
        SwitchButton net = settings.findViewById(R.id.net_switch);
        SwitchButton images = settings.findViewById(R.id.switchButton);
        // With nothing stored yet these are the defaults: network on, image loading off.
        assertTrue(net.isChecked());
        assertFalse(images.isChecked());

        net.setChecked(false);
        images.setChecked(true);
        // Gives the switches' change handling time to run before the stored values are read back.
        Host.run(500);
        // SPUtil.get takes a default as its second argument, so each assertion expects the
        // opposite of its default and only passes if a value was actually written.
        assertEquals(false, SPUtil.get("OPEN_NET_KEY", true));
        assertEquals(true, SPUtil.get("allowLoadImage", false));
        // The image switch is also applied to the in-memory flag, not only stored.
        assertTrue(LoadImageTools.allowLoadImage);
        // Opened again, the screen shows what was stored.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.net_switch)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.switchButton)).isChecked());

        settings.findViewById(R.id.ll_activity_setting_selectCountry).performClick();
        // getNextStartedActivity takes intents off the queue one by one, so this is the intent
        // started by the country row's click.
        assertEquals(ModifyCountryActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Push settings need a signed-in user.
        HwAccountManager.getInstance().fullLogin();
        // waitUntil returns false if the token never appears, which fails the test here rather
        // than at the push-settings click.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        // The app takes a second tap within one real second as a double tap.
        Thread.sleep(1100);
        settings.findViewById(R.id.ll_push_settings).performClick();
        assertEquals(PushSettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkChoiceIsStoredAndDecidesWhetherMobileDataIsUsed() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Member.tap(settings.findViewById(R.id.ll_activity_setting_network));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(NetworkSettingActivity.class.getName(), opened.getComponent().getClassName());
        NetworkSettingActivity screen = Robolectric.buildActivity(NetworkSettingActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_activityNetworkSetting);
        Host.run(200);
        NetworkSettingAdapter adapter = (NetworkSettingAdapter) list.getAdapter();
        // The list offers exactly two network choices.
        assertEquals(2, adapter.getItemCount());
        // Visits the rows from last to first, here position 1 and then 0. Each click must store
        // that row's networkSettingId, so the loop ends with the first row's choice stored.
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Host.run(100);
            assertEquals(adapter.getData().get(i).getNetworkSettingId(), NetworkSettingUtil.getLocalNetworkSetting(screen));
        }
        // On mobile data, Wi-Fi only forbids the network and Wi-Fi and mobile allows it.
        shadowOf(screen.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The settings are written directly here, not through the list, so only the stored value
        // and the mobile connection set above decide networkForbid.
        NetworkSettingUtil.setLocalNetworkSetting(screen, NetworkSettingUtil.NETWORK_SETTING_NO);
        assertTrue(NetworkSettingUtil.networkForbid(screen));
        NetworkSettingUtil.setLocalNetworkSetting(screen, NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR);
        assertFalse(NetworkSettingUtil.networkForbid(screen));
    }

    @Test
    public void changingCountryStoresItAndRestartsMainInItsLocale() {
        ModifyCountryActivity screen = Robolectric.buildActivity(ModifyCountryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_modifyCountry);
        // The country in use asks nothing.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the first row, the country in use, shows no dialog at all, so the latest dialog
        // is still null.
        assertEquals(null, ShadowDialog.getLatestDialog());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second row opens a confirmation dialog, and its continue button applies the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_modifyCountry_continue).performClick();

        // The second row's country is stored as the language "ru-RU".
        assertEquals("ru-RU", LanguageUtil.getPhoneLanguage(screen));
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The new MainActivity is started with FLAG_ACTIVITY_CLEAR_TASK, so it replaces the task,
        // and the country screen finishes itself.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        // A newly built activity reads the stored language into its resources configuration,
        // giving the locale language "ru".
        AboutActivity next = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Configuration config = next.getResources().getConfiguration();
        assertEquals("ru", config.getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about screen shows exactly the version string SystemUtil reports.
        assertEquals(SystemUtil.getAppVersion(about), ((TextView) about.findViewById(R.id.textView_about_version)).getText().toString());
        // Rules out the equality above passing only because both sides are empty.
        assertFalse(SystemUtil.getAppVersion(about).isEmpty());
    }
}
