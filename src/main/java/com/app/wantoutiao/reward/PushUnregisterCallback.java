/*
 * Umeng unregistration callback; it only queries PushAgent.isEnabled and persists nothing, unlike
 * the registration callback, which stores the token.
 */
package com.app.wantoutiao.reward;

import com.app.wantoutiao.app.AppApplication;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

class PushUnregisterCallback implements IUmengUnregisterCallback {

    final PushManager manager;

    PushUnregisterCallback(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUnregistered(String deviceToken) {
        PushAgent pushAgent = PushAgent.getInstance(AppApplication.getInstance());
        boolean enabled = pushAgent.isEnabled();
    }
}
