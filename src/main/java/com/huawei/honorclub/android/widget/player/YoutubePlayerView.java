/*
 * Turns a video id and player options into an inline HTML page that builds a YT.Player, and relays
 * that player's events to a YouTubeListener. initialize configures the WebView, installs
 * PlayerBridge under the name the page calls, and loads the page. The page passes every value to
 * PlayerBridge as a string, and the bridge hops onto the main thread, keeps playerState and calls
 * the listener if one is still set. pause and stop call functions defined in that page, which act
 * only once its player exists. onDestroy detaches the listener first so calls already queued are
 * dropped.
 */
package com.huawei.honorclub.android.widget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays one YouTube video in a WebView through the YouTube IFrame player API. initialize loads a
 * small page holding the player for the video id; the page reports the player's events back
 * through a JavaScript bridge to the YouTubeListener, and pause/stop drive the player.
 */
public class YoutubePlayerView extends WebView {

    private static final String BRIDGE_NAME = "YTBridge";
    /**
     * Given to loadDataWithBaseURL so the inline page runs with this origin.
     */
    private static final String BASE_URL = "https://www.youtube.com";

    // youtu.be/ID, youtube.com/watch?v=ID, /embed/ID, /v/ID, /shorts/ID
    private static final Pattern VIDEO_URL_PATTERN = Pattern.compile(
            "(?:youtu\\.be/|youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/))([A-Za-z0-9_-]{11})");
    /**
     * Used with matches(), so bare input must be exactly 11 id characters; the link pattern is
     * used with find() and accepts text around the link.
     */
    private static final Pattern VIDEO_ID_PATTERN = Pattern.compile("[A-Za-z0-9_-]{11}");

    /**
     * The player's states, as the IFrame API numbers them.
     */
    public enum STATE {
        /**
         * NONE is not an API code; it marks no state reported yet or a code toState does not know.
         */
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED, NONE
    }

    /**
     * The player's events.
     */
    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String arg);

        void onPlaybackRateChange(String arg);

        void onError(String arg);

        void onApiChange(String arg);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    /**
     * Bridge calls are re-posted here, so playerState and the listener are touched only on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YouTubeListener youTubeListener;
    private STATE playerState = STATE.NONE;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The video id in a YouTube link, the text itself when it already is an id, or null.
     */
    public static String parseIDfromVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        // After trimming, a link is tried first: for youtube.com/watch?feature=x&v=abcDEF12345 the
        // optional (.*&) part skips feature=x& and group 1 is abcDEF12345; only the 11 id
        // characters are taken.
        String url = videoUrl.trim();
        Matcher matcher = VIDEO_URL_PATTERN.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return VIDEO_ID_PATTERN.matcher(url).matches() ? url : null;
    }

    /**
     * Makes the player as tall as a 16:9 video across the screen.
     */
    public void setAutoPlayerHeight(Context context) {
        Context ctx = context != null ? context : getContext();
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        // Integer math truncates: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        int height = screenWidth * 9 / 16;
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet in a layout has no params, so new ones spanning the parent's width are
        // made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    /**
     * Loads the player for the video. The params are the IFrame API's playerVars (autoplay,
     * controls, fs, ...); the chrome client handles full screen.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(String videoId, YTParams params, YouTubeListener listener, WebChromeClient webChromeClient) {
        // The listener is set first so the no-id log below reaches it, and the state resets for
        // the new video.
        this.youTubeListener = listener;
        this.playerState = STATE.NONE;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets media start without a tap, so autoplay in the player options can take effect.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // Removing first lets initialize be called again on the same view and replace the bridge.
        removeJavascriptInterface(BRIDGE_NAME);
        addJavascriptInterface(new PlayerBridge(), BRIDGE_NAME);
        // A null client keeps whatever chrome client was set before.
        if (webChromeClient != null) {
            setWebChromeClient(webChromeClient);
        }
        if (TextUtils.isEmpty(videoId)) {
            log("no video id");
            return;
        }
        loadDataWithBaseURL(BASE_URL, buildPlayerPage(videoId, params), "text/html", "utf-8", null);
    }

    static String buildPlayerPage(String videoId, YTParams params) {
        Gson gson = new Gson();
        // Gson escapes quotes, '<' and '>', so the values cannot break out of the script.
        String id = gson.toJson(videoId);
        // A null params object becomes an empty playerVars object, so no option is passed.
        String playerVars = params == null ? "{}" : gson.toJson(params);
        // The page reports ready and duration at once; state code 1 (playing) starts a one-second
        // timer that reports the current time and re-reports duration, and every other state stops
        // it. startTimer clears any running timer first, so at most one runs.
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden}"
                + "#player{width:100%;height:100%}</style></head><body><div id=\"player\"></div>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
                + "var player;var timer;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:" + id + ",playerVars:" + playerVars + ",events:{"
                + "onReady:function(e){" + BRIDGE_NAME + ".onReady();" + BRIDGE_NAME + ".onDuration(String(player.getDuration()));},"
                + "onStateChange:function(e){" + BRIDGE_NAME + ".onStateChange(String(e.data));"
                + "if(e.data==1){startTimer();" + BRIDGE_NAME + ".onDuration(String(player.getDuration()));}else{stopTimer();}},"
                + "onPlaybackQualityChange:function(e){" + BRIDGE_NAME + ".onPlaybackQualityChange(String(e.data));},"
                + "onPlaybackRateChange:function(e){" + BRIDGE_NAME + ".onPlaybackRateChange(String(e.data));},"
                + "onError:function(e){" + BRIDGE_NAME + ".onError(String(e.data));},"
                + "onApiChange:function(e){" + BRIDGE_NAME + ".onApiChange(String(e.data));}}});}"
                + "function startTimer(){stopTimer();timer=setInterval(function(){"
                + BRIDGE_NAME + ".onCurrentSecond(String(player.getCurrentTime()));},1000);}"
                + "function stopTimer(){if(timer){clearInterval(timer);timer=null;}}"
                + "function onVideoPause(){if(player&&player.pauseVideo){player.pauseVideo();}}"
                + "function onVideoStop(){if(player&&player.stopVideo){player.stopVideo();}}"
                + "</script></body></html>";
    }

    public STATE getPlayerState() {
        return playerState;
    }

    public void pause() {
        evaluateJavascript("onVideoPause()", null);
    }

    public void stop() {
        evaluateJavascript("onVideoStop()", null);
    }

    /**
     * Stops the video and frees the WebView; the view is not usable afterwards.
     */
    public void onDestroy() {
        // Order matters: the video is stopped while the page still exists, the listener is cleared
        // so posts already queued find it null, pending posts are dropped, and the view leaves its
        // parent before destroy().
        stop();
        youTubeListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(BRIDGE_NAME);
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    private void log(String message) {
        if (youTubeListener != null) {
            youTubeListener.logs(message);
        }
    }

    static STATE toState(String code) {
        // Codes arrive as strings from String(e.data), and null is handled like an unknown code:
        // "2" gives PAUSED, while "4" or "abc" gives NONE.
        switch (code == null ? "" : code) {
            case "-1":
                return STATE.UNSTARTED;
            case "0":
                return STATE.ENDED;
            case "1":
                return STATE.PLAYING;
            case "2":
                return STATE.PAUSED;
            case "3":
                return STATE.BUFFERING;
            case "5":
                return STATE.CUED;
            default:
                return STATE.NONE;
        }
    }

    private static double toDouble(String value) {
        try {
            // A value the page could not turn into a number, such as "undefined", or a null value
            // gives 0 instead of throwing inside the main-thread runnable.
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Called by the page on the WebView's own thread; everything is passed on on the main thread.
     */
    private class PlayerBridge {
        @JavascriptInterface
        public void onReady() {
            post(listener -> listener.onReady());
        }

        @JavascriptInterface
        public void onStateChange(String code) {
            // Unlike the other bridge methods this bypasses post(), so playerState is updated even
            // when no listener is set.
            mainHandler.post(() -> {
                playerState = toState(code);
                if (youTubeListener != null) {
                    youTubeListener.onStateChange(playerState);
                }
            });
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String arg) {
            post(listener -> listener.onPlaybackQualityChange(arg));
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String arg) {
            post(listener -> listener.onPlaybackRateChange(arg));
        }

        @JavascriptInterface
        public void onError(String arg) {
            post(listener -> listener.onError(arg));
        }

        @JavascriptInterface
        public void onApiChange(String arg) {
            post(listener -> listener.onApiChange(arg));
        }

        @JavascriptInterface
        public void onCurrentSecond(String second) {
            post(listener -> listener.onCurrentSecond(toDouble(second)));
        }

        @JavascriptInterface
        public void onDuration(String duration) {
            post(listener -> listener.onDuration(toDouble(duration)));
        }

        @JavascriptInterface
        public void logs(String log) {
            post(listener -> listener.logs(log));
        }

        private void post(ListenerCall call) {
            mainHandler.post(() -> {
                // The listener is read when the runnable runs, not when it is posted, so calls
                // queued before onDestroy are dropped.
                if (youTubeListener != null) {
                    call.run(youTubeListener);
                }
            });
        }
    }

    /**
     * Lets each bridge method hand its listener call to post() as a lambda.
     */
    private interface ListenerCall {
        void run(YouTubeListener listener);
    }
}
