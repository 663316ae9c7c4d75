/*
 * Boots the app under Robolectric and checks, in one test, what its onCreate leaves behind. The
 * application singleton and the preference utility's context must both be the running application,
 * and an account manager must exist. The local network setting must be Wi-Fi plus cellular, crash
 * logs must go under the cache root, and three router paths must resolve to their activities. The
 * route helper builds an ARouter postcard for a path and completes it through LogisticsCenter,
 * which fills in the destination class from the registered route tables.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.honorclub.android.forum.Application;
import com.huawei.honorclub.android.forum.activity.AdviceActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.modulebase.base.activity.SelectLanguageActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the application starts, and its onCreate sets up preferences, accounts, routes and network settings. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void onCreateSetsUpTheApp() {
        // The runner has already created the application and run its onCreate, so the test only
        // reads the state it left.
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertSame(app, Application.getInstance());
        assertSame(app, SPUtil.getAppContext());
        assertNotNull(HwAccountManager.getInstance());
        assertEquals(NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR, NetworkSettingUtil.getLocalNetworkSetting(app));
        // The expected path is the cache root with "Crash/" appended as is, so a root of "/cache/"
        // must give "/cache/Crash/".
        assertEquals(app.getCacheRoiotPath() + "Crash/", app.getCrashLogPath());
        assertEquals(MainActivity.class, route("/app/MainActivity"));
        assertEquals(AdviceActivity.class, route("/app/AdviceActivity"));
        assertEquals(SelectLanguageActivity.class, route("/language/selectLanguageActivity"));
    }

    private static Class<?> route(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // completion fills the destination into the postcard it is given; without this call the
        // postcard only carries the path.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }
}
