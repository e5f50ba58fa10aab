/*
 * Umeng registration callback that saves the returned device token under "umeng_token" in
 * ConfigPreferences, then queries the agent's isEnabled state.
 */
package com.app.wantoutiao.reward;

import com.app.wantoutiao.app.AppApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

class PushRegisterCallback implements IUmengRegisterCallback {

    final PushManager manager;

    PushRegisterCallback(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRegistered(String deviceToken) {
        ConfigPreferences.getInstance().putString("umeng_token", deviceToken);
        PushAgent pushAgent = PushAgent.getInstance(AppApplication.getInstance());
        boolean enabled = pushAgent.isEnabled();
    }
}
