/*
 * Shows a picker of post types, where each row opens one compose screen and the close icon or the
 * background dismisses the picker. onCreate wires every row to onClick and hides the snapshot row
 * when ServerLoadUtils.isWesternEurope is true. onClick first chooses the target Intent, then
 * applies the click throttle and the login check, and only then starts the compose screen and
 * closes itself.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;
import com.huawei.honorclub.modulebase.util.UiEventUtil;

/**
 * 首页"+"：选择发帖类型（普通帖、投票帖、问答帖、快照），进入对应的发帖页面。
 */
@ModelPanel(needLogin = false)
public class IssueActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        findViewById(R.id.ll_issue_post).setOnClickListener(this);
        findViewById(R.id.ll_issue_voting).setOnClickListener(this);
        findViewById(R.id.ll_issue_question).setOnClickListener(this);
        View photo = findViewById(R.id.ll_issue_photo);
        photo.setOnClickListener(this);
        // Western Europe has the store instead of the snapshot section, so no snapshot post there.
        if (ServerLoadUtils.isWesternEurope(this)) {
            photo.setVisibility(View.GONE);
        }
        findViewById(R.id.imageView_issue_close).setOnClickListener(this);
        findViewById(R.id.rl_issue_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null only on the close and default branches, and both return before the Intent
        // would be used.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_issue_post:
                intent = new Intent(this, SendNormalPostActivity.class);
                intent.putExtra("title", getString(R.string.post));
                break;
            case R.id.ll_issue_voting:
                intent = new Intent(this, SendVotingPostActivity.class);
                // The voting screen gets the same R.string.post title as the normal post; the
                // question screen gets R.string.qa and the photo screen gets no title extra.
                intent.putExtra("title", getString(R.string.post));
                break;
            case R.id.ll_issue_question:
                intent = new Intent(this, SendQuestionPostActivity.class);
                intent.putExtra("title", getString(R.string.qa));
                break;
            case R.id.ll_issue_photo:
                intent = new Intent(this, SendPhotoPostActivity.class);
                break;
            case R.id.imageView_issue_close:
            // Close icon and background tap share this branch and skip the throttle and login
            // check, so dismissing works at once.
            case R.id.rl_issue_bg:
                finish();
                return;
            default:
                return;
        }
        // Checked after the switch, so a throttled tap on a post row does nothing at all and the
        // picker stays open.
        if (!UiEventUtil.isClickTimeAllow()) {
            return;
        }
        // The compose screens need a login; without one the login starts and this screen stays.
        if (!loginJudge()) {
            return;
        }
        startActivity(intent);
        // The picker is finished only after the compose screen has been started, so a refused
        // login or throttled tap leaves it on screen.
        finish();
    }
}
