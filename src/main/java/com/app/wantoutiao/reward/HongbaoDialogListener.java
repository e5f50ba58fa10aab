/*
 * Listener for the red-packet dialog opened by UserInfoManager.showHongbaoDialog; confirming
 * closes the dialog and leaves the screen with RESULT_OK.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.content.Context;

import com.app.wantoutiao.helper.DialogManager;

class HongbaoDialogListener implements DialogManager.DialogListener {
    final UserInfoManager manager;
    final Context context;

    HongbaoDialogListener(UserInfoManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        DialogManager.getInstance().dismissDialog();

        try {
            // Clears every queued callback and message on the manager's handler, including the
            // delayed one posted when the dialog opened, before leaving the screen.
            manager.handler.removeCallbacksAndMessages(null);
            ((Activity)context).setResult(Activity.RESULT_OK);
            ((Activity)context).onBackPressed();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
    }
}
