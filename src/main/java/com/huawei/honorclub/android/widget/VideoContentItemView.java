/*
 * Shows an embedded YouTube player for a post and manages its fullscreen mode through a
 * WebChromeClient. setDataWithImg and setDataWithVideo both parse a video id from the URL, set up
 * YTParams and initialise the player with that client. onShowCustomView adds the fullscreen view
 * to the activity's decor view, saving the system UI flags and orientation it then changes.
 * onHideCustomView and closeFullScreen undo those changes. onPause and onDestroy are for the host
 * to call.
 */
package com.huawei.honorclub.android.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.forum.viewInterface.IBaseContentItemView;
import com.huawei.honorclub.android.widget.player.YTParams;
import com.huawei.honorclub.android.widget.player.YoutubePlayerView;

import java.util.ArrayList;

public class VideoContentItemView extends FrameLayout implements IBaseContentItemView {
    /**
     * This is set by every constructor except the single-argument one.
     */
    private Context mContext;
    private YoutubePlayerView playerView;
    private View mVideoProgressView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    private View mCustomView;
    private View mVideoFullScreenBack;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // This runs while the view is being constructed, so the view's context must be an Activity
        // or the cast throws.
        Activity mActivity = (Activity) getContext();

        @Override
        public View getVideoLoadingProgressView() {
            // The loading view is inflated once and reused on later calls.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                mVideoProgressView = inflater.inflate(R.layout.video_layout_loading, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            view.setBackgroundColor(getResources().getColor(R.color.black));
            // 1. Stash the current state
            mCustomView = view;
            // The current UI flags and orientation are saved so onHideCustomView can put them back
            // exactly.
            mOriginalSystemUiVisibility = mActivity.getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = mActivity.getRequestedOrientation();

            // 2. Stash the custom view callback
            mCustomViewCallback = callback;

            // 3. Add the custom view to the view hierarchy
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            // The fullscreen view is added to the decor view as a top-level overlay, so it covers
            // the whole window and not just this item.
            decor.addView(mCustomView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            if (mVideoFullScreenBack != null) {
                mVideoFullScreenBack.setVisibility(View.VISIBLE);
            }
            // 4. Change the state of the window
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Fullscreen video is forced into landscape, and the saved orientation is restored on
            // hide.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // 1. Remove the custom view
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            // The custom view is cleared so that closeFullScreen and the guard in onShowCustomView
            // see that fullscreen has ended.
            decor.removeView(mCustomView);
            mCustomView = null;

            if (mVideoFullScreenBack != null) {
                mVideoFullScreenBack.setVisibility(View.GONE);
            }

            // 2. Restore the state to it's original form
            mActivity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);

            mActivity.setRequestedOrientation(mOriginalOrientation);

            // 3. Call the custom view callback
            if (mCustomViewCallback != null) {
                // The callback tells the web view that fullscreen is over. It is then cleared so
                // it is called only once.
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
        }
    };

    public VideoContentItemView(Context context) {
        super(context);
    }

    public VideoContentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public VideoContentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @TargetApi(21)
    public VideoContentItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    @Override
    public void setData(TopicDetailContent detailContent) {
    }

    /**
     * 设置包含数据
     *
     * @param detailContent 数据
     * @param sources       资源
     */
    @Override
    public void setDataWithImg(TopicDetailContent detailContent, ArrayList sources) {
        // An empty URL returns early and leaves playerView unchanged.
        String videoUrl = detailContent.getValue();
        // An empty URL leaves playerView unset.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        String videoId = YoutubePlayerView.parseIDfromVideoUrl(videoUrl);
        playerView = findViewById(R.id.youtubePlayerView);
        playerView.setAutoPlayerHeight(mContext);
        mVideoFullScreenBack = findViewById(R.id.detail_video_back);
        // YTParams holds the player options: autoplay off, controls shown, fullscreen allowed and
        // the JavaScript API on. Here autohide is set to 2 and rel, showinfo and disablekb to 0, 0
        // and 1.
        YTParams ytParams = new YTParams();
        ytParams.setAutoplay(0);
        ytParams.setAutohide(2);
        ytParams.setRel(0);
        ytParams.setShowinfo(0);
        ytParams.setEnablejsapi(1);
        ytParams.setDisablekb(1);
        ytParams.setControls(1);
        ytParams.setFs(1);

        playerView.initialize(videoId, ytParams, new YoutubePlayerCallBack(playerView), mWebChromeClient);
        // Right after initialising, onPause pauses a player that reports PLAYING and stops one
        // that reports BUFFERING.
        onPause();
    }

    @Override
    public void setDataWithVideo(Context context, String videoUrl) {
        String videoId = YoutubePlayerView.parseIDfromVideoUrl(videoUrl);

        playerView = findViewById(R.id.youtubePlayerView);
        playerView.setAutoPlayerHeight(mContext);
        mVideoFullScreenBack = findViewById(R.id.detail_video_back);
        YTParams ytParams = new YTParams();
        ytParams.setAutoplay(0);
        ytParams.setAutohide(2);
        ytParams.setRel(0);
        ytParams.setShowinfo(0);
        ytParams.setEnablejsapi(1);
        ytParams.setDisablekb(1);
        ytParams.setControls(1);
        ytParams.setFs(1);

        playerView.initialize(videoId, ytParams, new YoutubePlayerCallBack(playerView), mWebChromeClient);
        onPause();
    }

    public void onPause() {
        // Before any data is set, or after onDestroy, there is no player and this does nothing.
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerState() == YoutubePlayerView.STATE.PLAYING) {
            playerView.pause();
        } else if (playerView.getPlayerState() == YoutubePlayerView.STATE.BUFFERING) {
            playerView.stop();
        }
    }

    public void onDestroy() {
        if (playerView != null) {
            playerView.onDestroy();
            // The reference is cleared so later onPause or onDestroy calls are no-ops.
            playerView = null;
        }
    }

    /**
     * Returns true only when fullscreen is showing with a live callback and has now been closed.
     * The caller can use this to decide whether a back press was handled.
     */
    public boolean closeFullScreen() {
        if (mCustomView != null && mCustomViewCallback != null) {
            mWebChromeClient.onHideCustomView();
            return true;
        }
        return false;
    }

    /**
     * A listener for player events. Every method is currently empty, so player events cause no
     * action here.
     */
    private class YoutubePlayerCallBack implements YoutubePlayerView.YouTubeListener {
        private YoutubePlayerView mYoutubeView;

        YoutubePlayerCallBack(YoutubePlayerView youtubePlayerView) {
            this.mYoutubeView = youtubePlayerView;
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onStateChange(YoutubePlayerView.STATE state) {
            if (state == YoutubePlayerView.STATE.PLAYING) {
            }
        }

        @Override
        public void onPlaybackQualityChange(String arg) {

        }

        @Override
        public void onPlaybackRateChange(String arg) {

        }

        @Override
        public void onError(String arg) {

        }

        @Override
        public void onApiChange(String arg) {

        }

        @Override
        public void onCurrentSecond(double second) {

        }

        @Override
        public void onDuration(double duration) {

        }

        @Override
        public void logs(String log) {

        }

    }
}
