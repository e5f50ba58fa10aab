/*
 * Click listener for the popup's close icon that dismisses whatever dialog DialogManager currently
 * holds.
 */
package com.app.wantoutiao.reward;

import android.view.View;

import com.app.wantoutiao.helper.DialogManager;

class ActivityDialogCloseListener implements View.OnClickListener {

    final ActivityDialogManager manager;

    ActivityDialogCloseListener(ActivityDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissDialog();
    }
}
