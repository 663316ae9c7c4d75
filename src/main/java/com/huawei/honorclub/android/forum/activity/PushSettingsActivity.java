package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.forum.Contract.SettingsContract;
import com.huawei.honorclub.android.forum.presenter.SettingsPresenter;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.suke.widget.SwitchButton;

/**
 * 设置 - 推送设置：消息推送开关，状态保存在服务器（user/pushmsg, user/pushmsg/edit）。
 */
@ModelPanel(needLogin = true)
public class PushSettingsActivity extends BaseActivity implements SettingsContract.View {

    /**
     * msgPush values sent and read back: "1" on, "0" off.
     */
    private static final String PUSH_ON = "1";
    /**
     * Any value read back other than PUSH_ON is treated as off.
     */
    private static final String PUSH_OFF = "0";

    private NavigationBar navigationBar;
    private SwitchButton switchPush;
    private SettingsPresenter presenter;
    // Set while the switch is changed from code, so the change is not sent back to the server.
    private boolean isUpdatingSwitch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settings);
        navigationBar = findViewById(R.id.navigationBar);
        switchPush = findViewById(R.id.switchButton_push);
        navigationBar.setTitleText(getString(R.string.push_settings_title));

        presenter = new SettingsPresenter(this, this);
        switchPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Changes made through setSwitch are skipped, so only a tap by the user sends a
                // request.
                if (isUpdatingSwitch) {
                    return;
                }
                // The dialog is closed again in setPushResult, on success and on failure.
                showLoadingDialog();
                presenter.setPushNotification(isChecked ? PUSH_ON : PUSH_OFF);
            }
        });
        // Until the server answers the switch shows off; a failed read leaves it so.
        presenter.getPushNotificationSetting();
    }

    private void setSwitch(boolean checked) {
        // The flag is true only while setChecked runs, so only a listener call made inside it is
        // skipped.
        isUpdatingSwitch = true;
        switchPush.setChecked(checked);
        isUpdatingSwitch = false;
    }

    @Override
    public void getPushNotificationSetting(String message) {
        // Any reply other than "1", including null, shows the switch as off.
        setSwitch(PUSH_ON.equals(message));
    }

    @Override
    public void setPushResult(boolean success) {
        dismissLoadingDialog();
        if (success) {
            showToast(getString(R.string.push_settings_success));
        } else {
            // The server kept the old setting, so the switch goes back.
            setSwitch(!switchPush.isChecked());
            showToast(getString(R.string.push_settings_failed));
        }
    }
}
