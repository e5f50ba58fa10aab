/*
 * Main-thread handler that turns a what == -1 message into a confirm on a new
 * HongbaoDialogListener, built from the shared manager and the Context carried in msg.obj.
 */
package com.app.wantoutiao.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 红包弹框显示 3 秒后（what == -1）用户仍未确认时，按确认处理：关闭弹框并带 RESULT_OK 返回
 */
class UserInfoHandler extends Handler {

    final UserInfoManager manager;

    UserInfoHandler(UserInfoManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            // msg.obj must be a Context, or this cast throws.
            new HongbaoDialogListener(manager, (Context) msg.obj).onConfirm();
        }
    }
}
