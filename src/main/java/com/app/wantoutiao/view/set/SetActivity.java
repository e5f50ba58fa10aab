/*
 * Settings screen with a push switch backed by the PUSH_ENABLED preference, which defaults to on,
 * and a row that opens the system notification settings.
 */
package com.app.wantoutiao.view.set;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.app.wantoutiao.R;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.reward.PushManager;

/**
 * 设置：推送开关和系统通知设置
 */
public class SetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_set);
        setTitleText("\u8bbe\u7f6e");
        CompoundButton pushSwitch = (CompoundButton) findViewById(R.id.set_push_switch);
        // The state is set before the listener is attached, so setting up the switch does not
        // register or unregister push.
        pushSwitch.setChecked(ConfigPreferences.getInstance().getBoolean(PrefKeys.PUSH_ENABLED, true));
        pushSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.set_notification).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on writes no preference here; only the off branch stores
        // PUSH_ENABLED.
        if (isChecked) {
            PushManager.getInstance().registerPush();
        } else {
            PushManager.getInstance().unregisterPush();
            // unregisterPush 不改开关状态，这里记下关闭，下次启动不再注册
            ConfigPreferences.getInstance().putBoolean(PrefKeys.PUSH_ENABLED, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click this activity receives opens the notification settings; set_notification is
        // the only view it is registered on.
        PushManager.openNotificationSettings(this);
    }
}
