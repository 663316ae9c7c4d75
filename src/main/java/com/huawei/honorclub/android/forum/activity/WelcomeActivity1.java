/*
 * Plays a full-screen video from the app's own resources as soon as the screen is created, and
 * does nothing else.
 */
package com.huawei.honorclub.android.forum.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

@ModelPanel(needLogin = false)
public class WelcomeActivity1 extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_anim);

        videoView = findViewById(R.id.fullScreenVideoView);

        // The android.resource scheme addresses a resource by package name and numeric id.
        String uri = "android.resource://" + getPackageName() + "/2131755010";
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();

    }
}
