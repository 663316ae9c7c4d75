package com.huawei.honorclub.android;

import static org.junit.Assert.assertTrue;

import com.huawei.honorclub.android.bean.request_bean.RequestCreatePostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * What other people do on the forum before a screen is looked at, done through the app's own API
 * helpers while the device is signed in as them (DeviceAccount.signIn).
 */
final class OtherUsers {
    /**
     * Holds helpers only and is never instantiated.
     */
    private OtherUsers() {
    }

    /** A bare screen for the API helpers' lifecycle. */
    public static class Caller extends RxFragmentActivity {
    }

    /**
     * A new screen for each call, built up to resumed and never destroyed.
     */
    private static Caller host() {
        return Robolectric.buildActivity(Caller.class).setup().get();
    }

    /**
     * A value and an error land in the same reference and are told apart by type, so an emitted
     * Throwable counts as a failure.
     */
    static <T> T await(Observable<T> call) {
        AtomicReference<Object> out = new AtomicReference<>();
        call.subscribe(out::set, out::set);
        // A call that completes without emitting anything never sets the reference and fails here;
        // with several emissions, the one returned is whichever was stored last.
        assertTrue(Host.waitUntil(() -> out.get() != null));
        if (out.get() instanceof Throwable) {
            throw new AssertionError("call failed", (Throwable) out.get());
        }
        @SuppressWarnings("unchecked") T value = (T) out.get();
        return value;
    }

    /** The id of the first topic whose title holds the words. */
    static String topicId(String title) {
        RequestSearchBean search = new RequestSearchBean();
        search.setSearchKey(title);
        search.setSearchType("Topic");
        search.setPageIndex("1");
        search.setPageSize("10");
        // The title serves as the search words. When nothing matches, get(0) throws.
        return await(new ForumApiHelper(host()).newSearch(search)).getTopics().get(0).getTopicId();
    }

    /** The signed-in user comments on a topic, naming another user in it. */
    static void comment(String topicId, String text, int mentioned) {
        // The text is wrapped in a paragraph, and the mention list holds exactly one user id.
        RequestCreatePostBean post = new RequestCreatePostBean(HwAccountManager.getInstance().getUserId(), topicId,
                "<p>" + text + "</p>", Collections.singletonList(mentioned));
        await(new ForumApiHelper(host()).createPost(post));
    }

    /** The signed-in user writes a letter. */
    static void letter(String toUserId, String text) {
        await(new UserApiHelper(host()).sendLetter(HwAccountManager.getInstance().getUserId(), toUserId, text, null));
    }
}
