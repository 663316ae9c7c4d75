package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.honorclub.android.forum.activity.IssueActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What a signed-in user does on the compose screens: sign in, open the screen the app started, pick
 * from a drop-down, tap a text, and pick gallery photos in the picker the app opened.
 */
final class Compose {
    private Compose() {
    }

    /** The consent was given earlier and the user signs in (what the app's sign-in buttons do). */
    static void signIn() {
        // The consent and its version are stored, and network use is allowed, so signing in does
        // not stop at those prompts.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
        // the user allowed the camera and storage when the app first asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The sign-in is done once a JWT is stored. The wait fails if none arrives.
        HwAccountManager.getInstance().fullLogin();
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        // Every intent started during sign-in is drained, so a later open() sees only screens
        // started after it.
        while (Host.nextStarted() != null) {
            // the protocol consent the new account is asked for is not followed here
        }
    }

    /** Taps a post kind on the "+" screen (IssueActivity) and opens the compose screen it starts. */
    static <T extends Activity> T fromIssue(int kind, Class<T> screen) {
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        // the tap comes more than a second after the last one (the screens drop quicker taps)
        com.huawei.honorclub.modulebase.util.UiEventUtil.lastClickTime = 0;
        issue.findViewById(kind).performClick();
        return open(screen);
    }

    /** Opens the normal-post composer from the View Series board's "post" button and picks the Help tag. */
    static SendNormalPostActivity fromBoard() {
        PartDetailActivity board = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "102", "View Series")).setup().get();
        assertTrue(Host.waitUntil(() -> shows(board, "Everything about the View phones.")));
        board.findViewById(R.id.ll_partDetail_sendPost).performClick();
        SendNormalPostActivity send = open(SendNormalPostActivity.class);
        assertTrue(Host.waitUntil(() -> shows(send, "Help")));
        tap(send, "Help");
        return send;
    }

    /** Opens the screen the app asked for last, checking it is the expected one. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand out the intent it took. The wait fails with
        // "nothing was started".
        assertTrue("nothing was started", Host.waitUntil(() -> (started[0] = Host.nextStarted()) != null));
        Intent intent = started[0];
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Gives the new screen a moment to finish its first loads.
        Host.run(300);
        return activity;
    }

    /** Taps Send: the composer closes with the success toast; opens the post the app shows next. */
    static PostDetailActivity send(Activity composer) {
        composer.findViewById(R.id.nav_right_view).performClick();
        // The composer finishing is the sign that the post was accepted. A failed send leaves it
        // open, and the wait fails.
        assertTrue(Host.waitUntil(composer::isFinishing));
        assertEquals(composer.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
        return open(PostDetailActivity.class);
    }

    /** Taps a drop-down (SelectPopupWindow) and picks one of its rows. */
    static void pick(Activity activity, int spinner, int position) {
        activity.findViewById(spinner).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.listview);
        // The click goes through the list with no row view, using the position as both position
        // and id.
        list.performItemClick(null, position, position);
    }

    /** Photos in the device's gallery: content uris the media store serves (JPEG of the given colours). */
    static List<LocalMedia> galleryPhotos(int... colors) {
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // The 1600 by 1200 size matches the width and height passed to parseLocalMedia below.
            Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            byte[] bytes = jpeg.toByteArray();
            long id = 700 + i;
            Uri uri = Uri.parse("content://media/external/images/media/" + id);
            // Each read gets a fresh stream over the same JPEG bytes, so the photo can be opened
            // more than once.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
            // what the picker's media loader makes of a gallery row
            picked.add(LocalMedia.parseLocalMedia(id, uri.toString(), "/storage/emulated/0/DCIM/Camera/IMG_" + id + ".jpg",
                    "IMG_" + id + ".jpg", "Camera", 0, PictureMimeType.ofImage(), "image/jpeg", 1600, 1200, bytes.length, 1, id));
        }
        return picked;
    }

    /** The picker the app opened (PictureSelector) hands back the chosen photos. */
    static void pickPhotos(Activity activity, List<LocalMedia> photos) {
        // The result goes to the request the app made last. If that request was not for
        // PictureSelectorActivity, the test fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(photos));
    }

    /** Whether a shown text holds the given one (a no-break space counts as a space). */
    static boolean shows(Activity activity, String text) {
        for (String shown : Host.texts(activity)) {
            // The space is normalised so a text shown with a no-break space still matches a
            // plain-space string.
            if (shown.replace('\u00a0', ' ').contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown view whose text is the given one. */
    static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    static void tapIn(View root, String text) {
        View view = HomeScreen.textView(root, text);
        // Fails with the missing text named instead of a NullPointerException on the click.
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }
}
